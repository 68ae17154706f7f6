/*
 * Lists device images grouped by parent directory in a one-column grid, with multi-select for
 * deleting or renaming folders and a button for a new folder. onResume starts loader 101 when
 * write-storage permission allows; onLoadFinished groups the MediaStore rows into folders and sets
 * a fresh FolderGridAdapter. The adapter draws each row and holds the selection array, while
 * FolderClickListener and a long press drive selectionMode and the two toolbars. DeleteFoldersTask
 * and RenameFolderTask change files off the main thread, start a media rescan and then clear the
 * selection. Static fields keep folder paths and cut or copy state beyond any one fragment
 * instance.
 */
package gallery;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.zallerix.toitokvideoplayer.R;

import dialogs.DeleteDialog;
import dialogs.NewFolderDialog;
import dialogs.RenameDialog;
import app.media.MediaUtils;
import app.model.MediaFolder;
import scanner.DeleteScanListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFolderFragment extends Fragment
        implements LoaderManager.LoaderCallbacks {
    /**
     * Set by FolderClickListener to the tapped folder's list just before an ad is shown; it keeps
     * that list object, so later reloads, which build new lists, do not change it.
     */
    public static ArrayList<String> openedFolderPaths = new ArrayList();
    public static ArrayList<String> cachedPaths = new ArrayList();
    /** What Paste does with cachedPaths: 0 nothing cached, 1 move (after Cut), 2 copy (after Copy). */
    public static int pasteMode = 0;
    /**
     * Glide request for the bundled thumb drawable, used as the thumbnail request of every row
     * image so it shows until the real image arrives.
     */
    public RequestBuilder<Drawable> placeholderRequest;
    public GridView gridView;
    public FolderGridAdapter adapter;
    public RequestOptions requestOptions;
    /**
     * Replaced, not cleared, on each load; getCount, getItem and getView read this field directly,
     * so a new list shows once an adapter is set or notified.
     */
    public ArrayList<MediaFolder> folders = new ArrayList<>();
    /**
     * True while taps toggle selection instead of opening a folder; a long press sets it, and a
     * zero count in FolderClickListener or clearSelection resets it.
     */
    public Boolean selectionMode = false;
    public RelativeLayout selectionToolbar, defaultToolbar;
    public TextView selectionCountText, titleText;
    public ImageView deleteButton, renameButton, newFolderButton;

    public GalleryFolderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery_sub_fragment_images, container, false);



        try {
            newFolderButton = (ImageView) root.findViewById(R.id.mImgNewFolder);
            selectionToolbar = (RelativeLayout) root.findViewById(R.id.toolbar);
            defaultToolbar = (RelativeLayout) root.findViewById(R.id.default_toolbar);
            selectionCountText = (TextView) root.findViewById(R.id.tv_count);
            deleteButton = (ImageView) root.findViewById(R.id.iv_delete);
            renameButton = (ImageView) root.findViewById(R.id.iv_rename);
            gridView = (GridView) root.findViewById(R.id.gridView);
            titleText = (TextView) root.findViewById(R.id.mTxtTitle);
            ImageView mImgMode =  (ImageView) root.findViewById(R.id.mImgMode);


            gridView.setNumColumns(1);

              // DiskCacheStrategy.ALL caches source and resized data, and Integer.MIN_VALUE is
              // Glide's original-size value, so the placeholder loads at full size without any
              // transformation.
              requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .dontTransform();

            placeholderRequest = Glide.with(getActivity()).load(R.drawable.thumb).apply(requestOptions);
            // Every adapter built in this fragment passes true, so getView and FolderViewHolder
            // take their grid branches.
            adapter = new FolderGridAdapter( true);
            gridView.setAdapter(adapter);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new DeleteDialog(new DeleteDialog.DeleteListener() {
                            @Override
                            public void onCancel(View view, Dialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onDelete(View view, Dialog dialog) {
                                try {
                                    // The task finds its folders itself through
                                    // getSelectedFolders, so no arguments are passed; the dialog
                                    // closes after the task is started.
                                    new DeleteFoldersTask().execute(new String[0]);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show(getParentFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The rename button is shown when exactly one folder is selected, so
                        // get(0) is that folder and paths its image list.
                        final ArrayList<String> paths = adapter.getSelectedFolders().get(0).paths;

                        // Only folders under the external storage root may be renamed, judged by
                        // the first image path plus a slash, e.g. root /storage/emulated/0 accepts
                        // /storage/emulated/0/Pictures/a.jpg; other folders get the toast.
                        if (paths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {

                            RenameDialog renameDialog = new RenameDialog(new RenameDialog.RenameListener() {
                                @Override
                                public void onRename(View v, Dialog dialog, String newName) {
                                    try {
                                        new RenameFolderTask(paths, newName).execute(new String[0]);
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            Bundle bundle = new Bundle();
                            // The dialog starts from the folder's current name, the parent of the
                            // first image, e.g. Trips for .../Trips/a.jpg.
                            bundle.putString("filename", new File(paths.get(0)).getParentFile().getName());
                            renameDialog.setArguments(bundle);
                            renameDialog.show(getParentFragmentManager(), "");
                            // Returning here keeps the refusal toast for folders outside storage.
                            return;
                        }

                        Toast.makeText(getActivity(), "Can't edit this folder", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            newFolderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        new NewFolderDialog(new DialogListener(GalleryFolderFragment.this)).show(getParentFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            titleText.setTypeface(MediaUtils.loadAppFont(getActivity()));

        }  catch (Exception  e) {
            e.printStackTrace();
        }

        return root;
    }



    @Override
    public void onPause(){
        Log.e("Tag","FragmentPause");
        try {
            // Leaving the screen drops any selection: the default toolbar returns and
            // clearSelection empties the array, ends selection mode and redraws.
            selectionToolbar.setVisibility(View.GONE);
            defaultToolbar.setVisibility(View.VISIBLE);
            if(adapter!=null){
                adapter.clearSelection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();

    }

    @Override
    public void onResume() {

        super.onResume();
        boolean hasLoaderStarted = true;

        // Below Android M storage permission comes with installation, so only M and later need the
        // runtime check; without the grant no loader starts and the current list stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            hasLoaderStarted = false;
        }


        if (hasLoaderStarted) {
            // initLoader reuses a loader that already has id 101, so coming back to the fragment
            // can deliver its existing cursor instead of a new query.
            LoaderManager.getInstance(this).initLoader(101, null, this);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        switch (i) {
            case 101:
                folders = new ArrayList<>();
                // All image rows of external storage, newest taken first; each folder keeps that
                // order, so paths.get(0), the cover, is the folder's newest image.
                return new CursorLoader(getActivity(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null, // Return all rows
                        null, "datetaken DESC");


        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursorobj) {


        Cursor cursor = (Cursor) cursorobj;
        folders = new ArrayList<>();
        try {


            // DATA holds each image's file path; folders are keyed by its parent directory's
            // absolute path.
            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();

            // Group the image paths by their parent directory
            do {

                try {
                    String path = cursor.getString(columnIndex);
                    File parentFile = new File(cursor.getString(columnIndex)).getParentFile();
                    boolean found = false;

                    int pos = 0;
                    int i = 0;
                    // Linear search comparing paths ignoring case, so /x/DCIM/Camera and
                    // /x/dcim/camera land in one folder; the work grows with rows times folders.
                    while (i < folders.size()) {
                        try {

                            if (folders.get(i).name.equalsIgnoreCase(parentFile.getAbsolutePath())) {
                                found = true;
                                pos = i;
                                break;
                            }
                            i++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // Appending builds a new list rather than adding in place. A list reference
                    // taken earlier, such as openedFolderPaths, never sees rows added later.
                    if (found) {
                        try {
                            ArrayList<String> tempPaths = new ArrayList<>();
                            tempPaths.addAll(folders.get(pos).paths);
                            tempPaths.add(path);
                            folders.get(pos).paths = tempPaths;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ArrayList<String> tempPaths = new ArrayList<>();
                        tempPaths.add(path);
                        // A parent not seen before starts a new folder named by its absolute path,
                        // with this image as its first path.
                        folders.add(new MediaFolder(parentFile.getAbsolutePath(), tempPaths));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (cursor.isLast()) {
                        System.gc();
                        adapter = new FolderGridAdapter(true);
                        gridView.setAdapter(adapter);
                    }
                }


            }

            while (cursor.moveToNext());

            System.gc();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A new adapter is set after every load instead of a notify, which also starts an
            // empty selection array.
            adapter = new FolderGridAdapter(true);
            gridView.setAdapter(adapter);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }


    public class FolderGridAdapter extends BaseAdapter {
        /**
         * Keyed by row position, not by folder, so marks only stay meaningful while folders keeps
         * its order; positions never put read as false.
         */
        public SparseBooleanArray selectedItems;
        public boolean gridMode = true;

        public FolderGridAdapter(boolean gridMode) {
            this.selectedItems = new SparseBooleanArray();
            this.gridMode = gridMode;
        }

        /**
         * Walks positions 0 to getCount()-1 and collects each folder marked true, in list order;
         * e.g. marks at 0 and 2 of three rows give folders 0 and 2.
         */
        public ArrayList<MediaFolder> getSelectedFolders() {
            ArrayList<MediaFolder> selectedFolders = new ArrayList<>();

            int i = 0;
            while (true) {
                boolean selected = true;
                try {
                    if (i < getCount()) {
                        if (!selectedItems.get(i)) {
                            selected = false;
                        }

                        if (selected) {
                            try {
                                selectedFolders.add(folders.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        i = i + 1;
                    } else {
                        return selectedFolders;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The image request uses Glide's defaults; requestOptions is applied only to
         * placeholderRequest, which shows until this image loads.
         */
        private void loadThumbnail(String path, ImageView target) {
            RequestBuilder<Drawable> request = Glide.with(getActivity()).load(path);
            request = request.thumbnail(placeholderRequest);
            request.into(target);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            View itemView;
            // A recycled row brings its holder in its tag, so every view below is set again on
            // each call; otherwise the old folder's content would remain.
            if (convertView == null) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.gallery_photoitemnew, null);
                holder = new FolderViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                holder = (FolderViewHolder) convertView.getTag();
                itemView = convertView;
            }


            MediaFolder folder = folders.get(position);
            try {
                ArrayList<String> folderPaths = folder.paths;

                holder. countText.setVisibility(View.VISIBLE);
                if (!gridMode) {

                    throw new NullPointerException();

                } else {



                    // Cover and four small views take the first paths; with fewer than five the
                    // last one available repeats, e.g. four paths show 0,1,2,3,3 and three show
                    // 0,1,2,2,2.
                    if (folderPaths.size() >= 5) {


                        loadThumbnail(folderPaths.get(0), holder.coverImage);
                        loadThumbnail(folderPaths.get(1), holder.thumbnail2);
                        loadThumbnail(folderPaths.get(2), holder.thumbnail3);
                        loadThumbnail(folderPaths.get(3), holder.thumbnail4);
                        loadThumbnail(folderPaths.get(4), holder.thumbnail5);

                    } else if (folderPaths.size() >= 4) {

                        loadThumbnail(folderPaths.get(0), holder.coverImage);
                        loadThumbnail(folderPaths.get(1), holder.thumbnail2);
                        loadThumbnail(folderPaths.get(2), holder.thumbnail3);
                        loadThumbnail(folderPaths.get(3), holder.thumbnail4);
                        loadThumbnail(folderPaths.get(3), holder.thumbnail5);

                    } else if (folderPaths.size() >= 3) {

                        loadThumbnail(folderPaths.get(0), holder.coverImage);
                        loadThumbnail(folderPaths.get(1), holder.thumbnail2);
                        loadThumbnail(folderPaths.get(2), holder.thumbnail3);
                        loadThumbnail(folderPaths.get(2), holder.thumbnail4);
                        loadThumbnail(folderPaths.get(2), holder.thumbnail5);

                    } else if (folderPaths.size() > 0) {


                        loadThumbnail(folderPaths.get(0), holder.coverImage);
                        loadThumbnail(folderPaths.get(folderPaths.size()-1), holder.thumbnail2);
                        loadThumbnail(folderPaths.get(folderPaths.size()-1), holder.thumbnail3);
                        loadThumbnail(folderPaths.get(folderPaths.size()-1), holder.thumbnail4);
                        loadThumbnail(folderPaths.get(folderPaths.size()-1), holder.thumbnail5);

                    }else {


                        loadThumbnail(folderPaths.get(0), holder.coverImage);
                        loadThumbnail(folderPaths.get(0), holder.thumbnail2);
                        loadThumbnail(folderPaths.get(0), holder.thumbnail3);
                        loadThumbnail(folderPaths.get(0), holder.thumbnail4);
                        loadThumbnail(folderPaths.get(0), holder.thumbnail5);
                    }

                }
                holder.nameText.setText(new File(folder.name).getName());
                // Shown as a plus sign and the image count, e.g. +12.
                holder.countText.setText("+"+folder.paths.size());
                // The overlay is hidden first and shown again only for a marked row, so recycled
                // rows never keep an old mark.
                if (selectionMode) {
                    holder.selectOverlay.setVisibility(View.GONE);
                    if (selectedItems.get(position)) {
                        holder.selectOverlay.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.selectOverlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            // New listeners on each bind capture this call's position and holder, so a recycled
            // row acts on the row it now shows.
            itemView.setOnClickListener(new FolderClickListener(this, position, holder));
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The first long press enables selection mode and redraws all rows;
                    // performClick then runs FolderClickListener, which now toggles this row, so
                    // it becomes the first selection with a count of 1.
                    if (!selectionMode) {
                        getFragment().selectionMode = true;
                        try {
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    v.performClick();
                    return true;
                }
            });
            return itemView;
        }

        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Lets FolderClickListener and the long-press listener reach the fragment's fields and
         * views.
         */
        GalleryFolderFragment getFragment() {
            return GalleryFolderFragment.this;
        }

        /**
         * Empties the marks, ends selection mode and redraws so every overlay hides; callers set
         * the toolbars themselves.
         */
        public void clearSelection() {
            try {
                this.selectedItems.clear();
                GalleryFolderFragment.this.selectionMode = Boolean.FALSE;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds one row's views, looked up once when the row is inflated and kept in its tag.
         */
        public class FolderViewHolder {

            public ImageView coverImage, thumbnail2, thumbnail3, thumbnail4, thumbnail5, selectIcon;
            public TextView nameText, countText;
            public RelativeLayout selectOverlay;

            public FolderViewHolder(View v2) {
                try {
                    thumbnail2 = (ImageView) v2.findViewById(R.id.img2);
                    thumbnail3 = (ImageView) v2.findViewById(R.id.img3);
                    thumbnail4 = (ImageView) v2.findViewById(R.id.img4);
                    thumbnail5 = (ImageView) v2.findViewById(R.id.img5);
                    coverImage = (ImageView) v2.findViewById(R.id.squareImageView_width);
                    selectIcon = (ImageView) v2.findViewById(R.id.iv_select);
                    nameText = (TextView) v2.findViewById(R.id.tv_directory_name);
                    countText = (TextView) v2.findViewById(R.id.tvcount_images);
                    CardView cv=(CardView)v2.findViewById(R.id.cardview);
                    selectOverlay = (RelativeLayout) v2.findViewById(R.id.mRelSelect);
                    if (!gridMode) {
                        try {

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                            params.height = (int) (displayMetrics.heightPixels / 1.5d);
                            throw new NullPointerException();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Deletes the image files of the selected folders under the external storage root, starts a
     * rescan of what was removed and then clears the selection. The progress dialog is
     * indeterminate and cannot be cancelled.
     */
    public class DeleteFoldersTask extends AsyncTask {
        /**
         * Holds only paths whose delete() returned true; these are the paths handed to the media
         * scanner.
         */
        public ArrayList<String> deletedPaths = new ArrayList<>();
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Delete", "Delete your files", true, false);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                ArrayList<String> paths = new ArrayList<>();
                // Collects files only; the folder directories themselves are not deleted here.
                ArrayList<MediaFolder> selectedFolders = GalleryFolderFragment.this.adapter.getSelectedFolders();
                for (int i = 0; i < selectedFolders.size(); i++) {
                    // A folder counts only if its first path is under the storage root, and each
                    // file is checked again before deletion.
                    if (selectedFolders.get(i).paths.get(0).startsWith(Environment.getExternalStorageDirectory() + "/")) {
                        paths.addAll(selectedFolders.get(i).paths);
                    }
                }
                for (int i2 = 0; i2 < paths.size(); i2++) {
                    File file = new File(paths.get(i2));
                    if (paths.get(i2).startsWith(Environment.getExternalStorageDirectory() + "/") && file.delete()) {
                        this.deletedPaths.add(file.getAbsolutePath());
                    }
                }
                try {
                    // scanFile returns at once and reports through DeleteScanListener, which
                    // receives this task; rescanning removed paths lets MediaStore drop their
                    // rows.
                    MediaScannerConnection.scanFile(GalleryFolderFragment.this.getActivity(), this.deletedPaths.toArray(new String[this.deletedPaths.size()]), null, new DeleteScanListener(this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }



        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            try {
                // This can run before the scan has finished, since scanFile only starts it.
                progressDialog.dismiss();
                selectionToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                adapter.clearSelection();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renames the directory that holds the first image to newName within the same parent, then
     * rescans old and new locations so MediaStore follows the move.
     */
    public class RenameFolderTask extends AsyncTask {
        public ArrayList<String> paths;
        public ProgressDialog progressDialog;
        /**
         * Old directory first, then the new one if the rename worked, then a new and an old path
         * for each image.
         */
        public List<String> scanPaths = new ArrayList<>();
        public String newName;

        public RenameFolderTask(ArrayList<String> arrayList, String str) {
            this.paths = arrayList;
            this.newName = str;
        }



        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(getActivity(), "Rename", "Rename your files", true, false);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {
                File parentFile = new File(this.paths.get(0)).getParentFile();
                this.scanPaths.add(parentFile.getAbsolutePath());
                // The target is a sibling of the old directory, e.g. /x/Pictures/Trips renamed to
                // Holiday becomes /x/Pictures/Holiday.
                File file = new File(parentFile.getParent() + "/" + this.newName);
                if (parentFile.renameTo(new File(parentFile.getParent() + "/" + this.newName))) {
                    try {
                        this.scanPaths.add(file.getAbsolutePath());
                        Log.e("====", "Rename");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both paths are queued for each image whether or not the rename worked, e.g.
                // /x/Pictures/Holiday/a.jpg and /x/Pictures/Trips/a.jpg.
                for (int i = 0; i < this.paths.size(); i++) {
                    try {
                        File file2 = new File(this.paths.get(i));
                        this.scanPaths.add(file.getAbsolutePath() + "/" + file2.getName());
                        this.scanPaths.add(this.paths.get(i));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // The scan runs on after this method returns and reports to
                // MediaScanCompletedListener, which receives this task.
                MediaScannerConnection.scanFile(GalleryFolderFragment.this.getActivity(), this.scanPaths.toArray(new String[this.scanPaths.size()]), null, new MediaScanCompletedListener(this));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return null;
        }



        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            try {
                // As with deletion, the selection is cleared and the default toolbar restored
                // without waiting for the scan.
                progressDialog.dismiss();
                selectionToolbar.setVisibility(View.GONE);
                defaultToolbar.setVisibility(View.VISIBLE);
                adapter.clearSelection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
