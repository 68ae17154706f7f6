/*
 * Shows a folder's images as swipeable, zoomable pages and acts on the page in view: share, delete
 * or rename. The list is copied in onCreate from the grid's static path list, so removals and
 * renames made here reach the grid only through its static pending lists and needsRefresh flag.
 * The adapter reads the same paths list that the click handlers change, and each change is
 * followed by notifyDataSetChanged so the pages are rebuilt.
 */
package com.zallerix.toitokvideoplayer.Gallery.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import dialogs.DeleteDialog;
import dialogs.RenameDialog;

/**
 * Swipeable, zoomable full-screen view of a folder's images, opened on "currentposition" of
 * GalleryGridActivity.viewerImagePaths. Works on its own copy of that list and reports deletes
 * and renames back through the grid's pending lists and needsRefresh.
 */
public class GalleryImageViewerAcrivity extends AppCompatActivity implements View.OnClickListener {
    public ArrayList<String> paths;
    public ViewPager pager;
    public ImagePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_image_viewer);
        // Copying keeps removals here from changing GalleryGridActivity.viewerImagePaths; index i
        // of this list is page i of the pager.
        paths = new ArrayList<>(GalleryGridActivity.viewerImagePaths);
        pager = findViewById(R.id.viewer_pager);
        adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        // Starts on the tapped image without a scroll animation; a missing extra opens the first
        // page.
        pager.setCurrentItem(getIntent().getIntExtra("currentposition", 0), false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_rename).setOnClickListener(this);
    }

    /**
     * True only for paths inside the primary external storage directory; the trailing slash stops
     * a sibling whose name merely begins with that directory's name from matching. Delete and
     * rename refuse every other path, such as one on a removable card.
     */
    public boolean isInternal(String path) {
        return path.startsWith(Environment.getExternalStorageDirectory() + "/");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // With no images left there is no current page, and paths.get would throw.
        if (paths.isEmpty()) {
            return;
        }
        // Position and path are captured now, so the dialog callbacks below act on the page that
        // was in view when the button was tapped.
        final int position = pager.getCurrentItem();
        final String path = paths.get(position);
        if (view.getId() == R.id.iv_share) {
            try {
                // Shares through the app's FileProvider authority; getUriForFile throws for a file
                // outside the provider's configured paths, and the catch below absorbs that.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.iv_delete) {
            if (!isInternal(path)) {
                Toast.makeText(this, "Sd Card File can't delete", Toast.LENGTH_SHORT).show();
                return;
            }
            new DeleteDialog(new DeleteDialog.DeleteListener() {
                @Override
                public void onDelete(View v, Dialog dialog) {
                    // Only a successful delete updates the grid's pending lists and this list; a
                    // failed one just closes the dialog.
                    if (new File(path).delete()) {
                        GalleryGridActivity.pendingRemovePaths.add(path);
                        GalleryGridActivity.needsRefresh = true;
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
                        paths.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                    // Deleting the last image leaves nothing to show, so the viewer closes.
                    if (paths.isEmpty()) {
                        finish();
                    }
                }

                @Override
                public void onCancel(View v, Dialog dialog) {
                    dialog.dismiss();
                }
            }).show(getSupportFragmentManager(), "");
        } else if (view.getId() == R.id.iv_rename) {
            if (!isInternal(path)) {
                Toast.makeText(this, "Can't Rename Sd-card File", Toast.LENGTH_SHORT).show();
                return;
            }
            final File original = new File(path);
            String name = original.getName();
            // Position of the last dot, used both to prefill the dialog with the name minus its
            // extension and to put the old extension back on the new name.
            final int dot = name.lastIndexOf('.');
            RenameDialog dialog = new RenameDialog(new RenameDialog.RenameListener() {
                @Override
                public void onRename(View v, Dialog dialog, String newName) {
                    // Keeps the old extension in the same folder: renaming IMG_1.jpg to beach
                    // gives beach.jpg, while a name with no dot gets nothing added.
                    File renamed = new File(original.getParent(), newName + (dot >= 0 ? original.getName().substring(dot) : ""));
                    // An existing target is refused before renameTo is tried, so no file is
                    // overwritten.
                    if (renamed.exists() || !original.renameTo(renamed)) {
                        Toast.makeText(GalleryImageViewerAcrivity.this, "Can't rename to " + renamed.getName(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // To the grid a rename is a removal of the old path plus an addition of the
                    // new one.
                    GalleryGridActivity.pendingRemovePaths.add(path);
                    GalleryGridActivity.pendingAddPaths.add(renamed.getAbsolutePath());
                    GalleryGridActivity.needsRefresh = true;
                    // Both paths are scanned so the media store drops the old entry and picks up
                    // the new file.
                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path, renamed.getAbsolutePath()}, null, null);
                    paths.set(position, renamed.getAbsolutePath());
                    adapter.notifyDataSetChanged();
                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("filename", dot >= 0 ? name.substring(0, dot) : name);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes the ViewPager discard and rebuild every page on
         * notifyDataSetChanged, so a deleted or renamed image does not stay on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_viewpager_item, container, false);
            GestureImageView imageView = view.findViewById(R.id.media_photo_image);
            // Lets a zoomed image pan within its bounds before the pager takes over the swipe.
            imageView.getController().enableScrollInViewPager(pager);
            Glide.with(GalleryImageViewerAcrivity.this).load(paths.get(position)).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
