/*
 * Robolectric tests for the vault albums. Device photos and videos are written to external storage
 * and listed in a FakeMediaStore provider. The tests then click through AlbumActivity,
 * GalleryActivity, AlbumPhotoActivity, FullScreenViewActivity and the folder pickers. Hidden files
 * are checked in the album directories from MediaUtils.getTempFile, their original paths in
 * VaultDatabase, and their media rows by count. setUp runs AsyncTask work on the calling thread
 * and registers the fake store under the "media" authority, so the device helpers must run after
 * it. Each test starts from the album screen returned by setUpVault.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.follow;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.idle;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.row;
import static com.zallerix.toitokvideoplayer.Gallery.vault.activity.VaultTestSupport.setUpVault;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.Screens;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.gallery.adapter.AlbumAdapter;
import app.media.MediaUtils;
import database.VaultDatabase;
import repository.ImageRepository;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VaultAlbumTest {
    /**
     * Fake media store made in setUp. devicePhoto and deviceMedia add rows to it, and tests count
     * its rows per store to see which files were taken out.
     */
    private VaultTestSupport.FakeMediaStore media;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Screens.forgetFileProviderRoots();
        // AsyncTask work runs inline on the calling thread instead of an executor pool, so file
        // moves started by a click have finished when the next assertion runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag is static, so it is reset here to keep a value set elsewhere from changing how
        // the repository behaves in these tests.
        ImageRepository.isRecoveryMode = false;
        // Registers the fake under the "media" authority, which is the one the real MediaStore
        // content URIs use.
        media = Robolectric.setupContentProvider(VaultTestSupport.FakeMediaStore.class, "media");
    }

    /** A photo on the device, listed by the media store in the given bucket. */
    private File devicePhoto(String path, String bucket, String content) throws IOException {
        // Photos always go to the "images" store with type image/jpeg.
        return deviceMedia("images", path, bucket, "image/jpeg", content);
    }

    /**
     * Writes the content as UTF-8 under external storage, creating parent folders first, and then
     * lists the file in the given store. The file is on disk before its media row exists.
     */
    private File deviceMedia(String store, String path, String bucket, String mime, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        media.add(store, file.getPath(), bucket, mime);
        return file;
    }

    /**
     * Reads a whole file back as UTF-8, the same charset the helpers used to write it.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Calls onResume directly and then idles. Tests call this after changing album directories so
     * that the lists show the change.
     */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /**
     * Finds an album's index in the static list by name and returns -1 if no album has that name.
     * Tests locate rows this way instead of by fixed position.
     */
    private static int album(String name) {
        for (int i = 0; i < AlbumActivity.albums.size(); i++) {
            if (name.equals(AlbumActivity.albums.get(i).name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Invokes the latest popup menu's listener with its first item, as a tap would. In these
     * tests, the first item is the one that deletes an album.
     */
    private static void pickMenuItem() {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        idle();
    }

    /**
     * Taps the positive button of the latest AlertDialog, then idles so the confirmed action
     * finishes before the next check.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The photo/video button opens the device gallery, and follow hands back the activity started
     * by it.
     */
    private static GalleryActivity openDeviceGallery(AlbumActivity albums) {
        albums.findViewById(R.id.fab_photo_video).performClick();
        return follow(albums, GalleryActivity.class);
    }

    /** Hides the device folder listed first in the vault's gallery screen. */
    private static GalleryActivity hideFirstFolder(AlbumActivity albums) {
        GalleryActivity gallery = openDeviceGallery(albums);
        // The long-press selects the first folder, and the iv_unhide button then moves that
        // folder's files into the vault.
        row(gallery.recyclerView, 0).performLongClick();
        gallery.findViewById(R.id.iv_unhide).performClick();
        idle();
        return gallery;
    }

    private static AlbumPhotoActivity openAlbum(AlbumActivity albums, String name) {
        // Resuming first refreshes the album list, so album(name) and the row index agree with
        // directories made since the screen opened.
        resume(albums);
        row(albums.recyclerView, album(name)).performClick();
        return follow(albums, AlbumPhotoActivity.class);
    }

    @Test
    public void albumsStartWithPhotosAndVideosAndRefuseDuplicateOrNonEmptyChanges() throws IOException {
        AlbumActivity albums = setUpVault();
        // A fresh vault holds exactly the two default albums.
        assertEquals(new HashSet<>(Arrays.asList("Photos", "Videos")), names());

        albums.findViewById(R.id.fab_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folderName)).setText("Trip");
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving a new name creates its directory under the vault, adds the album and closes the
        // dialog.
        assertTrue(MediaUtils.getTempFile("Trip").isDirectory());
        assertEquals(new HashSet<>(Arrays.asList("Photos", "Videos", "Trip")), names());
        assertFalse(dialog.isShowing());

        // The same name again is refused with a toast, and the dialog stays open so another name
        // can be typed.
        albums.findViewById(R.id.fab_folder).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folderName)).setText("Trip");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("Directory already exists!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // One file in Photos makes it non-empty, so the delete is refused and its directory stays.
        Files.write(new File(MediaUtils.getTempFile("Photos"), "kept.jpg").toPath(), new byte[]{1});
        resume(albums);
        row(albums.recyclerView, album("Photos")).findViewById(R.id.im_more).performClick();
        pickMenuItem();
        assertEquals("Sorry! Folder has files!!", ShadowToast.getTextOfLatestToast());
        assertTrue(MediaUtils.getTempFile("Photos").exists());

        // The empty Trip album is deleted once the dialog is confirmed, which removes its
        // directory.
        row(albums.recyclerView, album("Trip")).findViewById(R.id.im_more).performClick();
        pickMenuItem();
        confirm();
        assertFalse(MediaUtils.getTempFile("Trip").exists());
        assertEquals(new HashSet<>(Arrays.asList("Photos", "Videos")), names());
    }

    /**
     * Collects album names into a set, so the assertions ignore the order of the list.
     */
    private static HashSet<String> names() {
        HashSet<String> names = new HashSet<>();
        for (model.AlbumItem item : AlbumActivity.albums) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void hidingADeviceFolderMovesItIntoItsAlbumAndUnhidePutsItBack() throws IOException {
        AlbumActivity albums = setUpVault();
        File a = devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        File b = devicePhoto("DCIM/Trip/b.jpg", "Trip", "B");
        GalleryActivity gallery = openDeviceGallery(albums);
        // Both photos share one bucket, so a single folder is listed with a count of 2. The count
        // text ends with a space.
        assertEquals("Trip", ((TextView) row(gallery.recyclerView, 0).findViewById(R.id.txt_folderName)).getText().toString());
        assertEquals("2 ", ((TextView) row(gallery.recyclerView, 0).findViewById(R.id.txt_folderPic)).getText().toString());
        row(gallery.recyclerView, 0).performLongClick();
        gallery.findViewById(R.id.iv_unhide).performClick();
        idle();

        // Hiding moves each file into the Trip album under its own name. Each original path is
        // recorded in VaultDatabase, keyed by the name without its extension, for example a.jpg
        // under "a", and both media rows are removed.
        File trip = MediaUtils.getTempFile("Trip");
        assertFalse(a.exists());
        assertEquals("A", read(new File(trip, "a.jpg")));
        assertEquals("B", read(new File(trip, "b.jpg")));
        VaultDatabase db = new VaultDatabase(albums);
        assertEquals(a.getPath(), db.getEntry("a").originalPath);
        assertEquals(b.getPath(), db.getEntry("b").originalPath);
        assertEquals(0, media.count("images"));
        // The gallery then finishes with result code 444.
        assertEquals(444, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());

        AlbumPhotoActivity photos = openAlbum(albums, "Trip");
        assertEquals(2, photos.recyclerView.getAdapter().getItemCount());
        // The long-press selects row 0 and the tap adds row 1, so unhide acts on both files.
        row(photos.recyclerView, 0).performLongClick();
        row(photos.recyclerView, 1).performClick();
        photos.findViewById(R.id.iv_unhide).performClick();
        idle();
        // Unhide writes each file back to its original path, empties the album directory and drops
        // both vault entries.
        assertEquals("A", read(a));
        assertEquals("B", read(b));
        assertEquals(0, trip.list().length);
        assertNull(db.getEntry("a"));
        assertNull(db.getEntry("b"));
    }

    @Test
    public void theSheetSwitchesTheDeviceFoldersBetweenAllPhotosAndVideos() throws IOException {
        AlbumActivity albums = setUpVault();
        devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        deviceMedia("video", "Movies/Clips/v.mp4", "Clips", "video/mp4", "V");
        GalleryActivity gallery = openDeviceGallery(albums);
        // The first screen lists both the photo folder and the video folder with mediaType at 1.
        // After picking videos it is 3, after photos 2, and each of those leaves one folder.
        assertEquals(1, ImageRepository.mediaType);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());

        // Tapping the title opens the folder sheet. Its view exists only after idle, which is why
        // the sheet entry is clicked after it.
        gallery.findViewById(R.id.txt_title).performClick();
        idle();
        gallery.selectFolderSheet.getView().findViewById(R.id.v_sheet_videos).performClick();
        idle();
        assertEquals(3, ImageRepository.mediaType);
        assertEquals("Videos", gallery.titleText.getText().toString());
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals("Clips", gallery.folders.get(0).name);

        // The down arrow opens the same sheet as the title.
        gallery.findViewById(R.id.iv_down).performClick();
        idle();
        gallery.selectFolderSheet.getView().findViewById(R.id.v_sheet_photos).performClick();
        idle();
        assertEquals(2, ImageRepository.mediaType);
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        assertEquals("Trip", gallery.folders.get(0).name);

        // leaving while the folders load does not stop the load
        gallery.findViewById(R.id.txt_title).performClick();
        idle();
        gallery.selectFolderSheet.getView().findViewById(R.id.v_sheet_all).performClick();
        // Pause and resume come right after All is picked and before any idle, while the load is
        // still pending.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(gallery);
        resume(gallery);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void longPressingASelectedFolderTwiceStillLetsATapUnselectIt() throws IOException {
        AlbumActivity albums = setUpVault();
        devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        GalleryActivity gallery = openDeviceGallery(albums);
        row(gallery.recyclerView, 0).performLongClick();
        // The same row is long-pressed twice. A single tap afterwards must still unselect it,
        // which ends select mode and hides the menu bar.
        row(gallery.recyclerView, 0).performLongClick();
        row(gallery.recyclerView, 0).performClick();
        assertFalse(gallery.selectMode);
        assertEquals(android.view.View.GONE, gallery.menuLayout.getVisibility());
    }

    @Test
    public void sameNamedFilesInOneAlbumAreNotOverwritten() throws IOException {
        AlbumActivity albums = setUpVault();
        // Two files named same.jpg live in different folders but report the same bucket, so the
        // gallery shows them as one folder.
        File first = devicePhoto("DCIM/Trip/same.jpg", "Trip", "first");
        File second = devicePhoto("Pictures/Trip/same.jpg", "Trip", "second");
        hideFirstFolder(albums);

        // Only one file lands in the album and the other stays on the device. Between them both
        // contents still exist, so neither file was written over the other.
        File[] hidden = MediaUtils.getTempFile("Trip").listFiles();
        assertEquals(1, hidden.length);
        File left = first.exists() ? first : second;
        assertTrue(left.exists());
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(Arrays.asList(read(hidden[0]), read(left))));
    }

    @Test
    public void aFileWithoutExtensionIsHiddenAndUnhiddenLikeTheOthers() throws IOException {
        AlbumActivity albums = setUpVault();
        File a = devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        // A file without an extension is listed like the photo and must be moved and restored
        // under the same name.
        File notes = devicePhoto("DCIM/Trip/notes", "Trip", "N");
        hideFirstFolder(albums);
        assertEquals("N", read(new File(MediaUtils.getTempFile("Trip"), "notes")));
        assertFalse(notes.exists());

        AlbumPhotoActivity photos = openAlbum(albums, "Trip");
        row(photos.recyclerView, 0).performLongClick();
        row(photos.recyclerView, 1).performClick();
        photos.findViewById(R.id.iv_unhide).performClick();
        idle();
        assertEquals("N", read(notes));
        assertEquals("A", read(a));
    }

    @Test
    public void recycledAlbumRowsShowTheirOwnCountAndPicture() throws IOException {
        AlbumActivity albums = setUpVault();
        MediaUtils.ensureTempDir("Trip");
        resume(albums);
        AlbumAdapter adapter = (AlbumAdapter) albums.recyclerView.getAdapter();
        // every album is empty: row 1 shows the video picture, the others the photo picture
        row(albums.recyclerView, 1);
        AlbumAdapter.AlbumViewHolder holder = (AlbumAdapter.AlbumViewHolder) albums.recyclerView.findViewHolderForAdapterPosition(1);
        // Rebinding that holder to position 0 must swap the video picture for the photo picture.
        // Comparing constant states checks that it is the same drawable resource.
        adapter.onBindViewHolder(holder, 0);
        assertSame(albums.getDrawable(R.drawable.v_ic_photo_thumb).getConstantState(), holder.thumbnail.getDrawable().getConstantState());

        // One file gives Trip a count of 1. Rebinding the same holder to Photos must reset the
        // count to 0 rather than keep the 1.
        Files.write(new File(MediaUtils.getTempFile("Trip"), "t.jpg").toPath(), new byte[]{1});
        resume(albums);
        adapter = (AlbumAdapter) albums.recyclerView.getAdapter();
        row(albums.recyclerView, album("Trip"));
        holder = (AlbumAdapter.AlbumViewHolder) albums.recyclerView.findViewHolderForAdapterPosition(album("Trip"));
        assertEquals("1", holder.count.getText().toString());
        adapter.onBindViewHolder(holder, album("Photos"));
        assertEquals("0", holder.count.getText().toString());
    }

    @Test
    public void albumSelectionDeletesAndShareSendsTheSelection() throws IOException {
        AlbumActivity albums = setUpVault();
        devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        devicePhoto("DCIM/Trip/b.jpg", "Trip", "B");
        hideFirstFolder(albums);
        AlbumPhotoActivity photos = openAlbum(albums, "Trip");
        // Both paths are taken before any change, because deletion shrinks imagePaths.
        File doomed = new File(photos.imagePaths.get(0));
        String kept = photos.imagePaths.get(1);

        row(photos.recyclerView, 0).performLongClick();
        // Share sends the selection as content URIs from the app's file provider. The one selected
        // row gives exactly one stream.
        photos.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals("com.zallerix.toitokvideoplayer.provider", streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath().endsWith(doomed.getName()));

        // a second long press on the same file does not select it twice
        row(photos.recyclerView, 0).performLongClick();
        photos.findViewById(R.id.iv_delete).performClick();
        confirm();
        // Delete removes only the selected file, together with its vault entry and its path in the
        // list.
        assertFalse(doomed.exists());
        assertTrue(new File(kept).exists());
        assertNull(new VaultDatabase(photos).getEntry(doomed.getName().replace(".jpg", "")));
        assertEquals(1, photos.imagePaths.size());
    }

    @Test
    public void aSecondUnhideOrDeleteOnOneScreenTouchesOnlyTheSelectedFile() throws IOException {
        AlbumActivity albums = setUpVault();
        for (String name : new String[]{"w", "x", "y", "z"}) {
            devicePhoto("DCIM/Trip/" + name + ".jpg", "Trip", name);
        }
        hideFirstFolder(albums);
        AlbumPhotoActivity photos = openAlbum(albums, "Trip");
        // The file at row 1 at the start is the one that must survive all three actions.
        File kept = new File(photos.imagePaths.get(1));
        String keptTitle = kept.getName().replace(".jpg", "");
        VaultDatabase db = new VaultDatabase(photos);

        // each pass removes the row before a selected one, so the row it shifts onto is never touched
        row(photos.recyclerView, 0).performLongClick();
        photos.findViewById(R.id.iv_unhide).performClick();
        idle();
        // Trace with starting rows 0 to 3. Unhiding row 0 leaves rows 1,2,3. Row 1 is now the old
        // row 2, and unhiding it leaves 1,3. Row 1 is then the old row 3, and deleting it leaves
        // 1. Each pass must act only on its new selection.
        row(photos.recyclerView, 1).performLongClick();
        photos.findViewById(R.id.iv_unhide).performClick();
        idle();
        row(photos.recyclerView, 1).performLongClick();
        photos.findViewById(R.id.iv_delete).performClick();
        confirm();
        // Only the file that started at row 1 remains, still holding its own content and its vault
        // entry.
        assertEquals(Arrays.asList(kept.getPath()), photos.imagePaths);
        assertEquals(keptTitle, read(kept));
        assertNotNull(db.getEntry(keptTitle));
    }

    @Test
    public void fullScreenViewUnhidesOrDeletesOneFileAndReportsBack() throws IOException {
        AlbumActivity albums = setUpVault();
        File a = devicePhoto("DCIM/Trip/a.jpg", "Trip", "A");
        File b = devicePhoto("DCIM/Trip/b.jpg", "Trip", "B");
        hideFirstFolder(albums);
        AlbumPhotoActivity photos = openAlbum(albums, "Trip");

        // Which original file row 0 holds depends on the album order, so it is matched by name.
        String shown = new File(photos.imagePaths.get(0)).getName();
        File origin = shown.equals("a.jpg") ? a : b;
        row(photos.recyclerView, 0).performClick();
        FullScreenViewActivity full = follow(photos, FullScreenViewActivity.class);
        assertEquals(shown, ((TextView) full.findViewById(R.id.txt_title)).getText().toString());

        // Share is wrapped in a chooser, and the inner ACTION_SEND intent carries one stream.
        full.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(full).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Unhide acts at once, with no dialog. It restores the file to its origin and finishes
        // with result code 141.
        full.findViewById(R.id.iv_unhide).performClick();
        assertTrue(origin.exists());
        assertEquals(141, shadowOf(full).getResultCode());
        assertTrue(full.isFinishing());
        // The code is handed back to the album screen as an activity result, after which its list
        // drops to one path.
        shadowOf(photos).receiveResult(full.getIntent(), 141, shadowOf(full).getResultIntent());
        idle();
        assertEquals(1, photos.imagePaths.size());

        File other = new File(photos.imagePaths.get(0));
        row(photos.recyclerView, 0).performClick();
        full = follow(photos, FullScreenViewActivity.class);
        // Delete needs a confirmation. It removes the file and its entry, and finishes with code
        // 121, after which the album screen shows its empty-folder image.
        full.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertFalse(other.exists());
        assertNull(new VaultDatabase(full).getEntry(other.getName().replace(".jpg", "")));
        assertEquals(121, shadowOf(full).getResultCode());
        shadowOf(photos).receiveResult(full.getIntent(), 121, shadowOf(full).getResultIntent());
        idle();
        assertEquals(0, photos.imagePaths.size());
        assertEquals(android.view.View.VISIBLE, photos.findViewById(R.id.iv_emptyFolder).getVisibility());
    }

    @Test
    public void pickedItemsAreHiddenIntoTheChosenAlbum() throws IOException {
        AlbumActivity albums = setUpVault();
        File c = devicePhoto("DCIM/Trip/c.jpg", "Trip", "C");
        File d = devicePhoto("DCIM/Trip/d.jpg", "Trip", "D");
        GalleryActivity gallery = openDeviceGallery(albums);
        row(gallery.recyclerView, 0).performClick();
        ImageDisplayActivity picker = follow(gallery, ImageDisplayActivity.class);
        // The picker lists both photos of the tapped folder. One tap selects one photo, and the
        // button label shows the count in brackets.
        assertEquals(2, picker.gridAdapter.getItemCount());
        row(picker.recyclerView, 0).performClick();
        assertEquals("ADD TO VAULT(1)", ((TextView) picker.findViewById(R.id.txt_photos)).getText().toString());
        picker.findViewById(R.id.rl_bottom).performClick();
        SelectFolderActivity target = follow(picker, SelectFolderActivity.class);

        // Album order in the target list is not fixed, so the labels are read and the Photos row
        // is found by name.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < target.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recycler).getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(target.findViewById(R.id.recycler), i).findViewById(R.id.txt_folderName)).getText().toString());
        }
        row(target.findViewById(R.id.recycler), labels.indexOf("Photos")).performClick();
        idle();
        // Only the picked file moves into Photos. Its media row is removed, leaving one row, and
        // the screen ends with code 222.
        assertEquals("C", read(new File(MediaUtils.getTempFile("Photos"), "c.jpg")));
        assertFalse(c.exists());
        assertTrue(d.exists());
        assertEquals(c.getPath(), new VaultDatabase(target).getEntry("c").originalPath);
        assertEquals(1, media.count("images"));
        assertEquals(222, shadowOf(target).getResultCode());
    }

    @Test
    public void cameraPhotoGoesIntoTheAlbumPicked() throws IOException {
        AlbumActivity albums = setUpVault();
        albums.findViewById(R.id.fab_camera).performClick();
        // The capture intent must carry an output URI. The test writes the photo itself at the
        // path built from imageFileName under "Vault Image", where the camera output is expected.
        Intent capture = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        File shot = new File(Environment.getExternalStorageDirectory(), "Vault Image/" + albums.imageFileName);
        Files.write(shot.toPath(), "shot".getBytes(StandardCharsets.UTF_8));
        shadowOf(albums).receiveResult(capture, Activity.RESULT_OK, null);

        SelectFolderImgActivity target = follow(albums, SelectFolderImgActivity.class);
        assertEquals(shot.getPath(), target.getIntent().getStringExtra("data"));
        androidx.recyclerview.widget.RecyclerView list = target.findViewById(R.id.recycler);
        // Row order is not fixed, so the Videos row is chosen from row 0's label: index 0 if it
        // reads Videos, otherwise 1. Sending a photo to Videos shows that the picked album is
        // used.
        int videos = ((TextView) row(list, 0).findViewById(R.id.txt_folderName)).getText().toString().equals("Videos") ? 0 : 1;
        row(list, videos).performClick();
        idle();
        assertFalse(shot.exists());
        assertEquals("shot", read(new File(MediaUtils.getTempFile("Videos"), shot.getName())));
        // The vault key is the file name up to its last dot, so a name such as x.jpg is keyed as
        // x.
        String base = shot.getName().substring(0, shot.getName().lastIndexOf('.'));
        assertEquals(shot.getPath(), new VaultDatabase(target).getEntry(base).originalPath);
        assertTrue(target.isFinishing());
    }
}
