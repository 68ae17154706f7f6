/*
 * Shows one vault image full screen and offers unhide, share and delete actions on it. onCreate
 * reads an album title and a position from the launching intent, asks ImageRepository for that
 * album's image paths, loads the entry at that position with Glide and derives the shown file name
 * and MIME type from its path. The unhide and share handlers read the static
 * ImageRepository.imagePaths list at the same position. Unhiding moves the file out of the vault,
 * drops its VaultDatabase record, returns the position to the caller and finishes. Sharing passes
 * a FileProvider URI through a chooser built by createShareChooser.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.listeners.DeleteFileConfirmListener;
import app.listeners.FinishOnClickListener;
import app.listeners.FullScreenDismissListener;

import com.zallerix.toitokvideoplayer.R;

import com.bumptech.glide.Glide;

import model.VaultImageEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.media.MediaUtils;

import database.VaultDatabase;

import repository.ImageRepository;

public class FullScreenViewActivity extends AppCompatActivity {
    public ImageRepository imageRepository;
    public ImageView unhideButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    /**
     * Index into the album's path list, taken from the "postion" extra in onCreate and handed back
     * to the caller as the result of an unhide.
     */
    public int position;
    public String albumTitle;
    public ImageView imageView;
    public String fileName;
    /**
     * Derived from the file extension in onCreate and used as the share intent's type; it is null
     * when MimeTypeMap does not know the extension.
     */
    public String mimeType;
    public TextView titleView;
    /**
     * Looked up by a vault file's base name to find the VaultImageEntry whose originalPath is
     * where an unhidden image goes back to.
     */
    public VaultDatabase vaultDb;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gallery_v_activity_fullscreen_view);
        this.unhideButton = (ImageView) findViewById(R.id.iv_unhide);
        this.shareButton = (ImageView) findViewById(R.id.iv_share);
        this.deleteButton = (ImageView) findViewById(R.id.iv_delete);
        this.imageView = (ImageView) findViewById(R.id.iv_image);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new FinishOnClickListener(this));
        this.vaultDb = new VaultDatabase(this);
        this.imageRepository = new ImageRepository(getApplicationContext());
        // The extra key is read as "postion", so the launching intent must use that exact key
        // along with "title"; an intent with no extras makes getExtras() return null here.
        this.position = getIntent().getExtras().getInt("postion");
        this.albumTitle = getIntent().getExtras().getString("title");
        // The path list is fetched again for the load, the file name and the MIME type, and
        // position must be a valid index into it each time.
        Glide.with(this).load(this.imageRepository.getImagePaths(this.albumTitle, this).get(this.position)).placeholder(R.drawable.v_ic_photo_thumb).into(this.imageView);
        // Keeps the text after the last '/', e.g. "/vault/Album/IMG_1.jpg" gives "IMG_1.jpg"; a
        // path with no '/' is kept whole because lastIndexOf returns -1 and -1 + 1 is 0.
        this.fileName = this.imageRepository.getImagePaths(this.albumTitle, this).get(this.position).substring(this.imageRepository.getImagePaths(this.albumTitle, this).get(this.position).lastIndexOf("/") + 1);
        // getFileExtensionFromUrl takes the extension from the path, e.g. "jpg", which MimeTypeMap
        // then maps to "image/jpeg".
        this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this.imageRepository.getImagePaths(this.albumTitle, this).get(this.position)));
        this.titleView.setText(this.fileName);
        this.unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the static shared path list with this activity's position.
                String str = ImageRepository.imagePaths.get(FullScreenViewActivity.this.position);
                final File file = new File(str);
                file.getParentFile();
                file.getParent();
                file.length();
                String substring = str.substring(str.lastIndexOf("/") + 1);
                // The name without its extension is the vault database key, e.g. "IMG_1.jpg" gives
                // "IMG_1". A name with no '.' is kept whole.
                final String substring2 = substring.lastIndexOf('.') > 0 ? substring.substring(0, substring.lastIndexOf('.')) : substring;
                // Extension after the last '.', e.g. "jpg"; if the path has no '.', the index is 0
                // and the whole path is kept.
                String substring3 = str.substring(str.lastIndexOf(".") + 1);
                // A non-null entry holds the recorded original location; with no entry the image
                // goes to a fixed public folder instead.
                VaultImageEntry entry = FullScreenViewActivity.this.vaultDb.getEntry(substring2);
                if (entry != null) {
                    final File file2 = new File(str);
                    final File file3 = new File(entry.originalPath);
                    // When the original location is on removable storage, the image is renamed
                    // into "Gallery Vault Images" on primary external storage, keeping its base
                    // name and extension.
                    if (Environment.isExternalStorageRemovable(file3)) {
                        if (file2.exists()) {
                            File file4 = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/");
                            if (!file4.exists()) {
                                // Creates the folder and any missing parent folders before the
                                // rename targets it.
                                file4.mkdirs();
                            }
                            file2.renameTo(new File(file4 + "/" + substring2 + "." + substring3));
                            // Scanning the new path lets the media store index the restored image;
                            // the completion callback does nothing.
                            MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{file4 + "/" + substring2 + "." + substring3}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String str, Uri uri) {
                                }
                            });
                            FullScreenViewActivity.this.vaultDb.deleteEntry(substring2);
                        }
                    } else if (file2.exists()) {
                        try {
                            MediaUtils.moveFile(file2, file3, FullScreenViewActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{file3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String str, Uri uri) {
                            }
                        });
                        FullScreenViewActivity.this.vaultDb.deleteEntry(substring2);
                    }
                    // The record is removed here whether or not a branch above ran, so the image
                    // leaves the vault records even when its vault file no longer exists.
                    FullScreenViewActivity.this.vaultDb.deleteEntry(substring2);
                    // Runs only when the vault file is still present after the branches above,
                    // e.g. after renameTo returned false, and then tries the recorded original
                    // path.
                    if (file2.exists()) {
                        try {
                            MediaUtils.moveFile(file2, file3, FullScreenViewActivity.this);
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{file3.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String str, Uri uri) {
                            }
                        });
                        FullScreenViewActivity.this.vaultDb.deleteEntry(substring2);
                    }
                } else {
                    // With no record, the image goes to the public folder under its full file
                    // name; this is the handler's only branch that shows a toast.
                    File file5 = new File(Environment.getExternalStorageDirectory() + "/Gallery Vault Images/" + file.getName());
                    if (file.exists()) {
                        try {
                            MediaUtils.moveFile(file, file5, FullScreenViewActivity.this);
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                        MediaScannerConnection.scanFile(FullScreenViewActivity.this, new String[]{file5.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String str, Uri uri) {
                            }
                        });
                        FullScreenViewActivity.this.vaultDb.deleteEntry(substring2);
                        Toast.makeText(FullScreenViewActivity.this, "Image moved.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached after every branch, including when no file existed, so the caller gets
                // the position as a string under "result" with result code 141.
                String valueOf = String.valueOf(FullScreenViewActivity.this.position);
                Intent intent = new Intent();
                intent.putExtra("result", valueOf);
                FullScreenViewActivity.this.setResult(141, intent);
                FullScreenViewActivity.this.finish();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FullScreenViewActivity fullScreenViewActivity = FullScreenViewActivity.this;
                    // The authority must be the package name plus ".provider"; a file outside the
                    // provider's configured roots makes getUriForFile throw, and the catch below
                    // turns that into a toast.
                    Uri uri = FileProvider.getUriForFile(fullScreenViewActivity, fullScreenViewActivity.getPackageName() + ".provider", new File(ImageRepository.imagePaths.get(FullScreenViewActivity.this.position)));
                    // The app's own package is passed as excluded, so the chooser does not offer
                    // sharing back into this app.
                    FullScreenViewActivity.this.startActivity(FullScreenViewActivity.this.createShareChooser(new Intent(Intent.ACTION_SEND).setType(FullScreenViewActivity.this.mimeType).putExtra(Intent.EXTRA_STREAM, uri), new String[]{"com.zallerix.toitokvideoplayer"}));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FullScreenViewActivity.this, "Something Went Wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenViewActivity fullScreenViewActivity = FullScreenViewActivity.this;
                Objects.requireNonNull(fullScreenViewActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(fullScreenViewActivity);
                builder.setTitle("Delete");
                // The delete itself happens only in the positive-button listener after the user
                // confirms; this click only builds and shows the dialog.
                DeleteFileConfirmListener deleteFileConfirmListener = new DeleteFileConfirmListener(fullScreenViewActivity);
                builder.setMessage("Are you sure you want to delete file?");
                builder.setPositiveButton("yes", deleteFileConfirmListener);
                FullScreenDismissListener fullScreenDismissListener = new FullScreenDismissListener(fullScreenViewActivity);
                builder.setNegativeButton("no", fullScreenDismissListener);
                builder.create().show();
            }
        });
    }

    // Builds a share chooser that leaves out activities of the given packages.
    public Intent createShareChooser(Intent intent, String[] strArr) {
        // arrayList3 collects one map per eligible activity; arrayList2 collects the intents built
        // from those maps, each aimed at a single activity.
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        PackageManager packageManager = getPackageManager();
        // The query copies only the action and type, e.g. ACTION_SEND with "image/jpeg", to find
        // activities that accept that kind of share.
        Intent intent3 = new Intent(intent.getAction());
        intent3.setType(intent.getType());
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent3, 0);
        if (!queryIntentActivities.isEmpty()) {
            for (ResolveInfo next : queryIntentActivities) {
                // Skips entries with no activityInfo and any whose package appears in strArr.
                if (!(next.activityInfo == null || Arrays.asList(strArr).contains(next.activityInfo.packageName))) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("packageName", next.activityInfo.packageName);
                    hashMap.put("className", next.activityInfo.name);
                    hashMap.put("simpleName", String.valueOf(next.activityInfo.loadLabel(packageManager)));
                    arrayList3.add(hashMap);
                }
            }
            if (!arrayList3.isEmpty()) {
                int size = arrayList3.size();
                for (int i = 0; i < size; i++) {
                    HashMap hashMap2 = (HashMap) arrayList3.get(i);
                    // Each clone keeps the original's type and stream extra and is pinned to one
                    // activity by package and class name.
                    Intent intent4 = (Intent) intent.clone();
                    intent4.setPackage((String) hashMap2.get("packageName"));
                    intent4.setClassName((String) hashMap2.get("packageName"), (String) hashMap2.get("className"));
                    arrayList2.add(intent4);
                }
                // The last targeted intent becomes the chooser's main target and the rest go into
                // EXTRA_INITIAL_INTENTS, e.g. three apps give one main intent plus two initial
                // ones; removing it from the list first keeps it from appearing twice.
                Intent createChooser = Intent.createChooser((Intent) arrayList2.remove(arrayList2.size() - 1), "share");
                createChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) arrayList2.toArray(new Parcelable[0]));
                return createChooser;
            }
        }
        // Used when no activity matched or every match was excluded; this plain chooser over the
        // original intent does not filter out strArr.
        return Intent.createChooser(intent, "share");
    }
}
