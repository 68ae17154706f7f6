/*
 * Lists the device's images and videos from the media store in a four-column grid grouped under
 * day headers, and opens a tapped item in a zoomable full-screen pager. Two cursor loaders, one
 * per table, feed onLoadFinished, which waits until both have delivered and then merges them into
 * mediaList. It sorts that list and copies it into the static mediaItems with a day string, then
 * rebuilds the grid, header and pager adapters. The grid and the static pager adapter both index
 * mediaItems by position, so every delete or rename edits that list and then rebuilds the headers
 * and adapters from it. A long press or the select button switches to selection mode, where the
 * bottom bar deletes, shares or groups the checked items into a moment; the pager's own buttons
 * delete or rename the item on screen.
 */
package gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.alexvasilkov.gestures.transition.GestureTransitions;
import com.alexvasilkov.gestures.transition.ViewsTransitionAnimator;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zallerix.toitokvideoplayer.Gallery.MainActivity;
import com.zallerix.toitokvideoplayer.R;

import app.header.HeaderAdapter;
import app.media.MediaUtils;
import app.model.DateComparator;
import app.model.VideoEntry;
import database.MomentDatabase;
import dialogs.DeleteDialog;
import dialogs.MomentDialog;
import dialogs.RenameDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Shows the device's images and videos in a date-sectioned grid and opens them
 * in a full-screen pager.
 */
public class GalleryFragment extends Fragment
        implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public ImageView renameViewerButton;
    public LinearLayout optionMenu;
    public TextView photosTitle;
    public TextView selectButton;
    public ImageView memoriesButton;
    public ImageView cancelButton;
    public View fullBackground;
    public ViewPager viewPager;
    public ImageView deleteViewerButton;
    /**
     * Latest cursor from the video loader, kept so that a later delivery from the image loader can
     * merge with it; it is null until that loader first delivers, and its loader owns it.
     */
    public Cursor videoCursor = null;
    public TextView countText;
    public ImageView shareButton;
    public ImageView deleteButton;
    public LinearLayout bottomBar;
    public RelativeLayout toolbar;
    /**
     * Static, and read by GridAdapter.getView to decide whether to show check marks; it is set by
     * setSelectionMode and reset in onCreateView.
     */
    public static Boolean isSelectionMode = false;
    public GridAdapter gridAdapter;
    public PhotoPagerAdapter pagerAdapter;
    public ViewsTransitionAnimator<Integer> viewerAnimator;
    public GalleryHost activity;
    public RequestOptions requestOptions;
    /**
     * Static so the static PhotoPagerAdapter can use it as the thumbnail of every load it starts,
     * just as the grid does.
     */
    public static RequestBuilder<Drawable> thumbRequest;
    /**
     * The merged, sorted list that both the grid and the pager index by position. It is static so
     * the static pager adapter can read it. Each merge replaces it, and delete and rename edit it
     * in place.
     */
    public static ArrayList<VideoEntry> mediaItems = new ArrayList<>();
    /**
     * Working list that the merge fills from both cursors before sorting; it is emptied at the
     * start of each merge and when the image loader is created.
     */
    public ArrayList<VideoEntry> mediaList = new ArrayList<>();
    /**
     * Counts deliveries that are skipped while isReloading is set; it returns to 0 after the
     * second one.
     */
    public int loadCount = 0;
    public static Boolean isReloading = false;
    /**
     * Latest cursor from the image loader, kept for the same reason as videoCursor and null until
     * the first delivery.
     */
    public Cursor imageCursor = null;
    public HeaderAdapter headerAdapter;
    /**
     * Sections collected for the next HeaderAdapter; every builder hands them over as an array and
     * then starts again from a new empty list.
     */
    public ArrayList<HeaderAdapter.HeaderSection> dateHeaders = new ArrayList<>();
    public GridView gridView;
    /**
     * State for uniqueFile. renameAttempts counts its calls and renameIndex is the next number to
     * try in the (n) tag; both must be zeroed before each rename.
     */
    public int renameAttempts = 0;
    public int renameIndex = 0;

    /**
     * Used when the framework recreates the fragment; activity is then taken from the attached
     * activity in onCreateView.
     */
    public GalleryFragment() {
    }

    /**
     * Lets the creator hand the host in directly, so onCreateView skips the lookup.
     */
    public GalleryFragment(GalleryHost activity) {
        this.activity = activity;
    }

    /**
     * Inflates the layout, binds every view and prepares the shared Glide placeholder request.
     * When storage permission is granted, it also starts the two media loaders whose results later
     * fill the grid. It returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_demo_screen, container, false);
        // The cast requires the attached activity to implement GalleryHost and throws
        // ClassCastException otherwise.
        if (activity == null) {
            activity = (GalleryHost) getActivity();
        }

        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setNumColumns(4);
        toolbar = (RelativeLayout) view.findViewById(R.id.toolbar);
        // Reset because the flag is static and outlives the old view; a new view must start with
        // the check marks hidden.
        isSelectionMode = false;
        fullBackground = view.findViewById(R.id.demo_full_background);
        viewPager = (ViewPager) view.findViewById(R.id.demo_pager);
        TextView title = (TextView) view.findViewById(R.id.demo_pager_title);
        optionMenu = (LinearLayout) view.findViewById(R.id.lv_optionmenu);
        deleteViewerButton = (ImageView) view.findViewById(R.id.iv_delete_viewr);
        renameViewerButton = (ImageView) view.findViewById(R.id.iv_rename_viwer);
        selectButton = (TextView) view.findViewById(R.id.tv_select);
        photosTitle = (TextView) view.findViewById(R.id.tv_photos);
        cancelButton = (ImageView) view.findViewById(R.id.tv_cancel);
        countText = (TextView) view.findViewById(R.id.tv_count);
        bottomBar = (LinearLayout) view.findViewById(R.id.lv_bottom);
        shareButton = (ImageView) view.findViewById(R.id.iv_share);
        deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        memoriesButton = (ImageView) view.findViewById(R.id.tv_memories);

        // One option set for the placeholder: every stage is cached on disk, no transformation is
        // applied, and Integer.MIN_VALUE is Glide's original-size value, so the image is not
        // resized.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontTransform();

        thumbRequest = Glide.with(getActivity())
                .load(R.drawable.thumb)
                .apply(requestOptions);


        // Loaders start only when storage permission is granted. On Android M and later it is
        // checked at runtime, and a check that throws counts as not granted, which leaves the grid
        // empty and the toolbar without its scroll-to-top tap. Earlier versions grant it at
        // install time, so it is assumed there.
        boolean permissionsGranted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = true;
                }
            } catch (Exception ignored) {
            }
        } else {
            permissionsGranted = true;
        }

        if (permissionsGranted) {
            // Ids 1000 and 1100 select the image and video queries in onCreateLoader and tell the
            // results apart in onLoadFinished. initLoader reuses a running loader with the same
            // id, so the callbacks reattach instead of querying again.
            LoaderManager.getInstance(this).initLoader(1000, null, this);
            LoaderManager.getInstance(this).initLoader(1100, null, this);
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gridView.smoothScrollToPosition(0);
                }
            });
        }

        deleteViewerButton.setOnClickListener(this);
        renameViewerButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        memoriesButton.setOnClickListener(this);

        photosTitle.setTypeface(MediaUtils.loadAppFont(getActivity()));

        return view;
    }


    /**
     * Both queries pass a null projection, so every column comes back, including the _ID and
     * DATE_TAKEN that the merge reads. Both sort newest first, and any other id yields no loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderID, Bundle args) {
        Uri contentUri;

        Log.e("Tag", "created");
        switch (loaderID) {
            case 1000:
                // Only the image loader clears the accumulated lists when it is created.
                dateHeaders.clear();
                mediaList.clear();
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                return new CursorLoader(
                        getActivity(),    // Parent activity context
                        contentUri,     // Table to query
                        null,     // Projection to return
                        null,            // No selection clause
                        null,            // No selection arguments
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"             // Default sort order
                );
            case 1100:
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                return new CursorLoader(
                        getActivity(),    // Parent activity context
                        contentUri,     // Table to query
                        null,     // Projection to return
                        null,            // No selection clause
                        null,            // No selection arguments
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"             // Default sort order
                );
            default:
                // An invalid id was passed in
                return null;
        }

    }

    /**
     * Merges the two tables into one date-sorted list and rebuilds everything that shows it. A
     * delivery is kept in imageCursor or videoCursor by loader id. The merge runs only once both
     * are non-null; after that, each delivery from either table merges again with the other's
     * latest cursor. The order is: read rows, sort, format day strings and collect header
     * sections, then build the grid, header and pager adapters and a new viewer animator.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // While isReloading is set, deliveries are only counted and never merged or stored.
        // Example: loadCount goes 0 to 1, then 1 to 2, at which point the flag and the counter
        // reset and the next delivery merges as usual.
        if (isReloading) {
            loadCount += 1;
            if (loadCount == 2) {
                isReloading = false;
                loadCount = 0;
            }
        } else {
            switch (loader.getId()) {
                case 1000:
                    // An id other than the two loaders' ids returns before any merge.
                    imageCursor = cursor;
                    break;
                case 1100:
                    videoCursor = cursor;
                    break;
                default:
                    return;
            }


            if (imageCursor == null || videoCursor == null) {
                // If query results are not ready, return and wait for next callback.
                return;
            }

            // Continue to join and process the results. Each merge starts from an empty list,
            // because a loader delivers again whenever its media store table changes.
            mediaList.clear();

            try {
                // moveToFirst returns false on an empty cursor, yet the do body still runs once.
                // Reading a column then throws, the inner catch logs it, and moveToNext ends the
                // loop, so an empty table adds nothing.
                imageCursor.moveToFirst();
                do {
                    try {
                        // Each row becomes a content URI built by appending its _ID to the table
                        // URI, plus its DATE_TAKEN in milliseconds and the marker "1". The video
                        // loop below uses "2", which both adapters test to show a play icon. A row
                        // that fails to read is logged and skipped without ending the loop.
                        mediaList.add(new VideoEntry(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imageCursor.getString(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID))),
                                imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)),
                                "1"
                        ));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } while (imageCursor.moveToNext());

            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }


            }


            // Neither cursor is closed here: its loader owns it and closes it once it delivers a
            // new one, so the next merge can read the one that did not change. The entries keep
            // only a URI, a date and the marker, not cursor positions.
            if (videoCursor != null) {
                try {
                    videoCursor.moveToFirst();
                    do {
                        try {

                            mediaList.add(new VideoEntry(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + videoCursor.getString(videoCursor.getColumnIndex(MediaStore.MediaColumns._ID))),
                                    videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)),
                                    "2"
                            ));


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } while (videoCursor.moveToNext());
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }


            try {
                // DateComparator sets the order. The header pass below starts a section only when
                // the day string changes, so one day forms a single section only if the sort
                // leaves its entries adjacent.
                Collections.sort(mediaList, new DateComparator());

                // Replaced rather than appended to, so repeated merges never duplicate entries in
                // the list the adapters read.
                mediaItems = new ArrayList<>();

                String time = "";
                for (int i = 0; i < mediaList.size(); i++) {
                    // The pattern dd-MM-yyyy uses the default time zone, so items fall in one
                    // group when their taken times share a local calendar day. The same string is
                    // stored as each entry's title.
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String timeStem = dateFormat.format(new Date(mediaList.get(i).dateAdded));
                    Log.e("====", "joinCursors: " + timeStem);
                    mediaItems.add(new VideoEntry(mediaList.get(i).uri, timeStem, mediaList.get(i).dateAdded, mediaList.get(i).mediaType));

                    // time starts empty, so item 0 always opens a section. Example: days A, A, B
                    // give sections at positions 0 and 2, each holding the index of its first item
                    // and its day string.
                    if (!time.equalsIgnoreCase(timeStem)) {

                        dateHeaders.add(new HeaderAdapter.HeaderSection(i, timeStem));
                        time = timeStem;
                    }
                }

                try {
                    // A fresh grid adapter on each merge starts with no selection flags.
                    gridAdapter = new GridAdapter(getActivity());


                    headerAdapter = new HeaderAdapter(getActivity(), gridAdapter, R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);
                    headerAdapter.attachTo(gridView);
                    // The sections go to the adapter as an array before rebuildSections, and the
                    // list is then replaced, so the next merge or edit collects from empty without
                    // touching the array the adapter holds.
                    headerAdapter.sections = dateHeaders.toArray(new HeaderAdapter.HeaderSection[0]);
                    headerAdapter.rebuildSections();
                    gridView.setAdapter(headerAdapter);
                    dateHeaders = new ArrayList<>();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                // The pager adapter and the animator are rebuilt on each merge as well. The new
                // adapter starts inactive, so the pager shows no pages until a grid tap activates
                // it.
                pagerAdapter = new PhotoPagerAdapter(getActivity());
                viewPager.setAdapter(pagerAdapter);
                pagerAdapter.pagerListener = new PagerOwnerCallback(this);

                // Setting-up view pagers controller and binder to control scroll state of the pager and its
                // children (zoomable images). This helper is different from simple pager controller and can
                // only be used with pagers, and affect contents of the attached pager.
                initPagerHelpers();
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }
    }

    /**
     * Called when a loader's cursor stops being usable. Everything built from the merge is dropped
     * and the grid is left without an adapter until the next delivery; imageCursor and videoCursor
     * are not cleared here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Log.e("Tag", "reset");
        try {

            headerAdapter = null;
            mediaList = new ArrayList<>();
            mediaItems = new ArrayList<>();
            gridAdapter = null;
            dateHeaders = new ArrayList<>();
            gridView.setAdapter(null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Receives the viewer animator's position: 0 when the viewer is fully closed, 1 when fully
     * open, and values in between during the zoom. The dark background fades with the offset and
     * is hidden at 0. The option menu shows only at exactly 1 and the tab bar only at exactly 0.
     * Example: at 0.5 the background is half opaque while both the menu and the tab bar are
     * hidden.
     */
    public void applyPagerOffset(float offset, boolean isFinished) {
        try {
            fullBackground.setVisibility(offset == 0f ? View.INVISIBLE : View.VISIBLE);
            fullBackground.setAlpha(offset);


            optionMenu.setVisibility((offset == 1f) ? View.VISIBLE : View.INVISIBLE);

            MainActivity.bubbleTabBar.setVisibility(offset == 0f ? View.VISIBLE : View.INVISIBLE);


            // The viewer shuts down only once the closing animation has finished, not on every
            // frame that passes through 0.
            if (isFinished && offset == 0f) {
                Log.e("Tag:EndAnimation", "Ok");
                try {
                    // setActive(false) empties the pager but also disables the outer pager's
                    // paging, so the next line must come after it to turn paging back on. The grid
                    // is then redrawn.
                    pagerAdapter.setActive(false);
                    MainActivity.viewPager.setPagingEnabled(true);
                    gridAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }


                try {
                    // A request to the runtime to collect garbage once the pager's images are
                    // released; the runtime may ignore it.
                    System.gc();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }


        } catch (Exception ex) {
            Log.e("====", "nfkjsdnf");
            ex.printStackTrace();
        }


    }

    /**
     * This builds one transition animator into the pager. The grid side supplies no item views,
     * so the pager opens from no grid cell.
     */
    public final void initPagerHelpers() {
        // Pager will be responsible to change visibility of pager images view according to
        // currently selected position.
        SimpleTracker pagerFactory = new SimpleTracker() {
            // Tells the animator which view is the full-screen image for a position: the bound
            // holder's GestureImageView, or null when that page has no holder yet or the lookup
            // throws.
            @Override
            public View getViewAt(int position) {
                try {
                    Log.e("View Pager Position", "" + position);
                    RecyclePagerAdapter.ViewHolder holder = pagerAdapter.getViewHolder(position);
                    return holder == null ? null : ((PhotoPagerAdapter.PhotoHolder) holder).photoView;
                } catch (Exception ex) {
                    return null;
                }
            }
        };
        // This is the same animator the grid click handler later calls with enter(position, true).
        viewerAnimator = GestureTransitions.<Integer>fromNone().into(viewPager, pagerFactory);


        // Every animation frame passes through applyPagerOffset, which drives the background, menu
        // and tab bar and shuts the viewer down at the end of a close.
        viewerAnimator.addPositionUpdateListener(new ViewPositionAnimator.PositionUpdateListener() {
            @Override
            public void onPositionUpdate(float offset, boolean isFinished) {
                try {
                    applyPagerOffset(offset, isFinished);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
        try {
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marker interface the host must implement. It declares no methods, and the fragment still
     * casts the host to MainActivity wherever it needs the tab bar.
     */
    public interface GalleryHost {
    }

    /**
     * A static nested class cannot see the fragment's instance fields, so the list it pages
     * through and its thumbnail request are static. Its pages map one to one onto mediaItems
     * indices, the same positions the grid passes to the animator.
     */
    public static class PhotoPagerAdapter extends RecyclePagerAdapter<RecyclePagerAdapter.ViewHolder> {
        public Activity activity;
        /**
         * While false, the pager reports zero pages, so the hidden viewer binds no images.
         */
        public boolean isActive;
        public PagerCallback pagerListener;

        public PhotoPagerAdapter(Activity activity) {
            this.activity = activity;
        }

        public interface PagerCallback {

        }

        @Override
        public int getCount() {
            // Example: 120 items give 120 pages while active and 0 while inactive; a null list
            // also gives 0.
            return isActive && mediaItems != null ? mediaItems.size() : 0;
        }

        /**
         * Loads the entry's URI with the shared placeholder as thumbnail, so the placeholder shows
         * until the full image is ready. Videos get a visible play icon with a click handler built
         * for this entry, and other entries hide it. The long-press handler is set on every bind
         * because it captures this position's entry and views are reused.
         */
        @Override
        public void onBindViewHolder(final RecyclePagerAdapter.ViewHolder holder, final int position) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            VideoEntry photo = mediaItems.get(position);
            Log.e("tag:video", "called");

            try {
                RequestBuilder<Drawable> load = Glide.with(activity).load(photo.uri);

                load = load.thumbnail(thumbRequest);
                load.into(photoHolder.photoView);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (mediaItems.get(position).mediaType.equalsIgnoreCase("2")) {
                photoHolder.playIcon.setVisibility(View.VISIBLE);
                try {
                    photoHolder.playIcon.setOnClickListener(new OpenVideoClickListener(this, photo));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            } else {
                photoHolder.playIcon.setVisibility(View.GONE);

            }
            photoHolder.photoView.setOnLongClickListener(new ShowDialogLongClickListener(this, photo));

        }

        /**
         * The close handler needs no entry, so it is attached once when the holder is created
         * rather than on each bind.
         */
        @Override
        public RecyclePagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            PhotoHolder photoHolder = new PhotoHolder(parent);
            try {
                photoHolder.photoView.setOnClickListener(new CloseViewerClickListener(this));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return photoHolder;
        }

        @Override
        public void onRecycleViewHolder(RecyclePagerAdapter.ViewHolder holder) {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            // Clearing drawable when it is not needed anymore. This will automatically reset image view
            // state and setup new image when it will be required.
            photoHolder.photoView.setImageDrawable(null);
        }


        /**
         * Acts only when the state actually changes. Either change disables paging of
         * MainActivity's pager, so a caller closing the viewer must re-enable it afterwards, as
         * applyPagerOffset does. notifyDataSetChanged makes the pager read getCount again, which
         * switches between 0 and the list size.
         */
        public void setActive(boolean isActive) {
            if (!(this.isActive == isActive)) {
                try {
                    MainActivity.viewPager.setPagingEnabled(false);
                    this.isActive = isActive;
                    notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }


        /**
         * One full-screen page: the zoomable image and the play icon laid over it for videos.
         */
        public class PhotoHolder extends RecyclePagerAdapter.ViewHolder {

            public final GestureImageView photoView;
            public ImageView playIcon;

            public PhotoHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.gallery_demo_item_photo_full, parent, false));

                photoView = itemView.findViewById(R.id.photo_full_image);
                playIcon = itemView.findViewById(R.id.iv_videothumb);
            }
        }

    }

    /**
     * Finds a free name next to the requested file by adding (n) before the extension, recursing
     * until the candidate does not exist. renameAttempts and renameIndex must be 0 before the
     * first call, as onRename ensures, and renameIndex supplies n. Example: with a.mp4 taken and
     * a(0).mp4 free, the result is a(0).mp4. If a(0).mp4 is taken too, its (0) is stripped, the
     * recursion tests a.mp4 again, and then it tries a(1).mp4.
     */
    public File uniqueFile(File orginal_file) {
        renameAttempts += 1;
        // Base case: a path that does not exist is returned as is, including a candidate passed in
        // by the recursion.
        if (!orginal_file.exists()) return orginal_file;
        String suffix;
        String replaceString;
        // The suffix is the text after the last dot, without the dot; the dot is added back when
        // the candidate is built.
        suffix = orginal_file.getName().substring(orginal_file.getName().lastIndexOf(".") + 1);

// Would the file be okay as is?  If not, add a cardinal.
        String name_without_suffix = orginal_file.getName();
        if (orginal_file.getName().lastIndexOf(".") >= 0) {
            name_without_suffix = orginal_file.getName().substring(0, orginal_file.getName().lastIndexOf(".")); // loose extension
        }
        replaceString = "";
        // Every pass writes the same value, so after the loop replaceString is (renameIndex)
        // whenever renameAttempts is above zero, which the increment at the top of the method
        // ensures.
        for (int counter = 0; counter < renameAttempts; counter++) {
            replaceString = "(" + renameIndex + ")";
        }
        renameIndex += 1;
        File test_file = new File(orginal_file.getParent() + "/" + name_without_suffix + replaceString + "." + suffix);

        // Stripping the tag returns to the plain name, so the next call builds its candidate from
        // that name with the next index instead of stacking tags such as a(0)(1).
        if (test_file.exists()) {
            test_file = new File(test_file.getAbsolutePath().replace(replaceString, "")); // lose incremental cardinal
        }
// keep cycling cardinal until end of cycles
        return uniqueFile(test_file);
    }

    /**
     * An inner class, so it reads the fragment's state directly: isSelectionMode, countText,
     * pagerAdapter and viewerAnimator. It is handed to HeaderAdapter, and the grid shows that
     * wrapper rather than this adapter.
     */
    public class GridAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public Activity activity;
        public View placeholderView;
        public GridHolder holder;
        /**
         * Selection state keyed by the position getView receives and read back as mediaItems
         * indices; unset positions read as false. Replacing the adapter or leaving selection mode
         * discards it.
         */
        public SparseBooleanArray selectedFlags = new SparseBooleanArray();

        public GridAdapter(Activity activity) {


            this.activity = activity;
            inflater = LayoutInflater.from(activity);

            placeholderView = inflater.inflate(R.layout.gallery_list_item_photo, null);
        }

        /**
         * Walks every index of mediaItems and keeps the URIs whose flag is set, so the result
         * follows list order, not the order of taps. Example: taps on positions 7 and then 2 give
         * the URIs of items 2 and 7.
         */
        public ArrayList<android.net.Uri> getSelectedUris() {
            ArrayList<android.net.Uri> selectedImagesList = new ArrayList<>();
            for (int i = 0; i < mediaItems.size(); i++) {
                try {
                    if (selectedFlags.get(i)) {
                        selectedImagesList.add(mediaItems.get(i).uri);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return selectedImagesList;
        }

        @Override
        public int getCount() {
            try {
                return mediaItems.size();
            } catch (Exception ex) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mediaItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder kept in a recycled view's tag, then binds all of its state again for
         * this position: thumbnail, play icon, check mark and both handlers, since a recycled view
         * may last have shown another item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gallery_list_item_photo, null);
                holder = new GridAdapter.GridHolder();
                holder.thumbView = convertView.findViewById(R.id.ivPhoto);


                holder.checkView = convertView.findViewById(R.id.rememberMeCheckBox);
                ImageView imageView = convertView.findViewById(R.id.picture);

                holder.playView = convertView.findViewById(R.id.ivVideoPlay);

                convertView.setTag(holder);
            } else {
                holder = (GridAdapter.GridHolder) convertView.getTag();
            }

            try {
                // Each bind starts a new Glide load into the cell's image view, and Glide cancels
                // the earlier request on that view, so a recycled cell does not end up showing its
                // old image.
                RequestBuilder<Drawable> load = Glide.with(activity).load(mediaItems.get(position).uri);
                load = load.thumbnail(thumbRequest);
                load.into(holder.thumbView);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                if (mediaItems.get(position).mediaType.equalsIgnoreCase("2")) {
                    holder.playView.setVisibility(View.VISIBLE);
                } else {
                    holder.playView.setVisibility(View.GONE);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // In selection mode every cell shows a check image: the off image first, swapped
                // for the on image when its flag is set, so a recycled cell never keeps a stale
                // mark.
                if (!isSelectionMode) {
                    holder.checkView.setVisibility(View.GONE);
                } else {
                    holder.checkView.setVisibility(View.VISIBLE);
                    holder.checkView.setImageResource(R.drawable.select_off);
                    if (selectedFlags.get(position)) {
                        holder.checkView.setImageResource(R.drawable.select);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A tap toggles this position's flag, redraws the grid and recounts
                            // from getSelectedUris, so the label always matches the flags.
                            if (isSelectionMode) {
                                try {
                                    boolean isSelected = selectedFlags.get(position);
                                    if (isSelected) {
                                        holder.checkView.setVisibility(View.GONE);
                                    }
                                    if (!isSelected) {
                                        holder.checkView.setVisibility(View.VISIBLE);

                                    }
                                    selectedFlags.put(position, !isSelected);
                                    notifyDataSetChanged();
                                    countText.setText(getSelectedUris().size() + " Photos Selected");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                try {
                                    Log.e("Tag", "imageclick");
                                    // Outside selection mode a tap opens the viewer. The pager is
                                    // activated first so it has pages, then the animator zooms in
                                    // on this position.
                                    pagerAdapter.setActive(true);
                                    viewerAnimator.enter(position, true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // A long press only enters selection mode and does not select the pressed cell;
                // returning true consumes the press, so no click follows it.
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            if (!isSelectionMode) {
                                setSelectionMode(true);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            return convertView;
        }

        public class GridHolder {
            public ImageView thumbView;
            public ImageView checkView;
            public ImageView playView;
        }
    }


    /**
     * Switches both the toolbar and the grid between browsing and selection. The static flag is
     * set before the grid is redrawn, because getView reads it. Entering selection hides the title
     * and select button, shows the count, cancel button and bottom bar, stops the outer pager from
     * paging and hides the tab bar; leaving reverses each of these and drops every flag.
     */
    public void setSelectionMode(Boolean isSelectable) {
        if (isSelectable) {
            try {
                isSelectionMode = true;
                photosTitle.setVisibility(View.GONE);
                selectButton.setVisibility(View.GONE);
                countText.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                MainActivity.viewPager.setPagingEnabled(false);
                ((MainActivity) activity).bubbleTabBar.setVisibility(View.GONE);
                Log.e("tag:called", "fjkkd");
                gridAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            isSelectionMode = false;
            photosTitle.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.INVISIBLE);
            MainActivity.viewPager.setPagingEnabled(true);
            ((MainActivity) activity).bubbleTabBar.setVisibility(View.VISIBLE);
            // Clear the current selection
            try {
                // Dropping the flags here means that leaving selection mode through cancel, share,
                // delete or moment creation always starts the next selection from nothing.
                gridAdapter.selectedFlags = new SparseBooleanArray();
                countText.setText("Photos Selected");
                gridAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Routes each button of the toolbar, bottom bar and viewer menu by view id. Delete, share and
     * memories act on the grid's selection, while iv_delete_viewr and iv_rename_viwer act on the
     * pager's current item.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_delete:
                // An empty selection shows a toast and opens no dialog; share below checks the
                // same way.
                if (gridAdapter.getSelectedUris().size() == 0) {
                    Toast.makeText(getActivity(), "Please Select At least Single Item...", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        DeleteDialog dialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                            @Override
                            public void onDelete(View view, Dialog dialog) {
                                try {
                                    ArrayList<VideoEntry> videosForDelete = new ArrayList<>();

                                    // Selected entries are collected first, because removing from
                                    // mediaItems while scanning by index would shift the positions
                                    // that the flags refer to.
                                    for (int i = 0; i < mediaItems.size(); i++) {
                                        try {
                                            if (gridAdapter.selectedFlags.get(i)) {
                                                videosForDelete.add(mediaItems.get(i));
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    for (int i = 0; i < videosForDelete.size(); i++) {

                                        File file = new File(videosForDelete.get(i).uri.getPath());
                                        if (file.exists()) {
                                            if (file.delete()) {

                                                System.out.println("file Deleted :" + videosForDelete.get(i).uri.getPath());
                                            } else {
                                                System.out.println("file not Deleted :" + videosForDelete.get(i).uri.getPath());
                                            }
                                        }
                                        // The media store row is deleted for every selected entry,
                                        // whether or not a file existed at the URI's path. An entry
                                        // whose row the media store refuses to delete stays in the
                                        // grid, and the user is told.
                                        try {
                                            getActivity().getContentResolver().delete(videosForDelete.get(i).uri, null, null);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            // remove(i--) steps back so the loop's increment lands
                                            // on the entry that moved into this index. Example:
                                            // for a, b, c with b failing at i = 1, b is removed
                                            // and i becomes 0 and then 1 again, which is now c.
                                            // Each failure shows its own toast.
                                            videosForDelete.remove(i--);
                                            Toast.makeText(getActivity(), "Some items could not be deleted", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    // Only the entries still in videosForDelete, whose media store
                                    // delete did not throw, are taken out of mediaItems.
                                    mediaItems.removeAll(videosForDelete);

                                    // Headers are rebuilt from scratch over the shortened list
                                    // with the same day-change rule as the merge, since every
                                    // later index may have moved. Example: removing the only item
                                    // of a day removes that day's header.
                                    dateHeaders = new ArrayList<>();
                                    String time = "";
                                    for (int i = 0; i < mediaItems.size(); i++) {
                                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                        String timeStem = dateFormat.format(new Date(mediaItems.get(i).dateAdded));

                                        if (!time.equalsIgnoreCase(timeStem)) {

                                            dateHeaders.add(new HeaderAdapter.HeaderSection(i, timeStem));
                                            time = timeStem;
                                        }
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // These steps run even if the block above threw, so the grid
                                // always gets a new adapter over whatever mediaItems now holds.
                                // The new adapter has no flags, which matches the
                                // setSelectionMode(false) below.
                                gridAdapter = new GridAdapter(getActivity());


                                headerAdapter = new HeaderAdapter(getActivity(), gridAdapter, R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);
                                headerAdapter.attachTo(gridView);
                                headerAdapter.sections = dateHeaders.toArray(new HeaderAdapter.HeaderSection[0]);
                                headerAdapter.rebuildSections();

                                try {
                                    setSelectionMode(false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }


                                gridView.setAdapter(headerAdapter);
                            }

                            @Override
                            public void onCancel(View view, Dialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setCancelable(true);
                        dialog.show(getParentFragmentManager(), "");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

            case R.id.iv_share:
                if (gridAdapter.getSelectedUris().size() == 0) {
                    Toast.makeText(getActivity(), "Please Select At least Single Item...", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");

                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, gridAdapter.getSelectedUris());
                        // getSelectedUris built a new list for the intent, so clearing the flags
                        // before the activity starts does not change what the intent carries.
                        setSelectionMode(false);
                        getActivity().startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }
                break;
            case R.id.tv_select:
                try {
                    setSelectionMode(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            case R.id.iv_delete_viewr:
                // video is the same list object as mediaItems, not a copy, so the removal below
                // changes what the grid and pager read. The pager's current page is the mediaItems
                // index.
                final ArrayList<VideoEntry> video = mediaItems;
                int position = viewPager.getCurrentItem();
                final VideoEntry videoEntry = video.get(position);
                final String p = MediaUtils.getDataPath(getActivity().getContentResolver(), videoEntry.uri);
                // Only a path returned by getDataPath that lies under the external storage
                // directory can be deleted from here; any other path gets the Sd Card toast and no
                // dialog.
                if (p.contains(Environment.getExternalStorageDirectory() + "/")) {
                    DeleteDialog dialog = new DeleteDialog(new DeleteDialog.DeleteListener() {
                        @Override
                        public void onDelete(View dview, Dialog dialog) {
                            File file = new File(p);
                            // The list, the media store and the viewer change only after
                            // file.delete succeeds. For a missing file nothing changes and the
                            // dialog just closes.
                            if (file.exists()) {
                                if (file.delete()) {
                                    final ArrayList<VideoEntry> video = mediaItems;
                                    video.remove(videoEntry);

                                    getActivity().getContentResolver().delete(videoEntry.uri, null, null);
                                    // The pager stays on the same index when an item followed the
                                    // deleted one, so that next item now shows; otherwise it steps
                                    // back one. Example: with 5 items and page 4 deleted, 4
                                    // remain, 4 > 4 fails, and the pager moves to page 3.
                                    // Switching setActive off and on makes the pager rebuild its
                                    // pages from the shorter list, and enter(position, false)
                                    // repositions the viewer without animation.
                                    if (mediaItems.size() > position) {
                                        pagerAdapter.setActive(false);

                                        viewerAnimator.enter(position, false);

                                        pagerAdapter.notifyDataSetChanged();
                                        pagerAdapter.setActive(true);
                                        viewPager.setCurrentItem(position);

                                    } else {
                                        pagerAdapter.setActive(false);
                                        viewerAnimator.enter(position, false);

                                        pagerAdapter.notifyDataSetChanged();
                                        pagerAdapter.setActive(true);
                                        viewPager.setCurrentItem(position - 1);

                                    }
                                    // This is the same day-change rebuild as after a grid delete,
                                    // since the removed entry shifts every later index.
                                    dateHeaders = new ArrayList<>();
                                    String time = "";
                                    for (int i = 0; i < mediaItems.size(); i++) {
                                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                        String timeStem = dateFormat.format(new Date(mediaItems.get(i).dateAdded));

                                        if (!time.equalsIgnoreCase(timeStem)) {

                                            dateHeaders.add(new HeaderAdapter.HeaderSection(i, timeStem));
                                            time = timeStem;
                                        }
                                    }
                                    gridAdapter = new GridAdapter(getActivity());


                                    headerAdapter = new HeaderAdapter(getActivity(), gridAdapter, R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);
                                    headerAdapter.attachTo(gridView);
                                    headerAdapter.sections = dateHeaders.toArray(new HeaderAdapter.HeaderSection[0]);
                                    headerAdapter.rebuildSections();
                                    gridView.setAdapter(headerAdapter);
                                    System.out.println("file Deleted :" + videoEntry.uri.getPath());
                                } else {
                                    Toast.makeText(getActivity(), "Sd Card File can't delete", Toast.LENGTH_SHORT).show();
                                    System.out.println("file not Deleted :" + videoEntry.uri.getPath());
                                }
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(View view, Dialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.show(getParentFragmentManager(), "");
                } else {
                    Toast.makeText(getActivity(), "Sd Card File can't delete", Toast.LENGTH_SHORT).show();
                    System.out.println("file not Deleted :" + videoEntry.uri.getPath());
                }

                break;

            case R.id.iv_rename_viwer:

                // Same lookup as the viewer delete: the current page indexes mediaItems, and
                // renaming is offered only for paths under the external storage directory.
                final ArrayList<VideoEntry> videos = mediaItems;
                int positionImage = viewPager.getCurrentItem();
                final VideoEntry video1 = videos.get(positionImage);
                final String f = MediaUtils.getDataPath(getActivity().getContentResolver(), video1.uri);
                if (f.contains(Environment.getExternalStorageDirectory() + "/")) {
                    final File original = new File(f);

                    // Both parts split at the last dot, and the extension keeps its dot. The bare
                    // name is passed to the dialog as the filename argument, and the name the user
                    // types is joined to this extension.
                    final String name_without_suffix = original.getName().substring(0, original.getName().lastIndexOf(".")); // loose extension
                    final String extension = original.getName().substring(original.getName().lastIndexOf(".")); // just extension
                    RenameDialog dialog = new RenameDialog(new RenameDialog.RenameListener() {
                        @Override
                        public void onRename(View view1, Dialog dialog, String name) {
                            // uniqueFile relies on both counters starting at 0 for each rename.
                            renameAttempts = 0;
                            renameIndex = 0;
                            File file = new File(original.getParent() + "/" + name + extension);
                            file = uniqueFile(file);
                            // Everything below, including closing the dialog, runs only when
                            // renameTo succeeds.
                            if (original.renameTo(file)) {
                                // Drop the old path from the media store and index the renamed file
                                MediaScannerConnection.scanFile(getActivity(), new String[]{original.getAbsolutePath()},
                                        null, new MediaScannerConnection.OnScanCompletedListener() {

                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                                try {
                                                    // Deletes the media store row that the scanner
                                                    // reports for the old path.
                                                    getActivity().getContentResolver().delete(uri, null, null);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()},
                                        null, new MediaScannerConnection.OnScanCompletedListener() {

                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {
                                            }
                                        });
                                try {
                                    // The entry at the viewed position is replaced, not removed,
                                    // and keeps its title, date and type, so its day header and
                                    // sort place stay the same; only the URI changes to the one
                                    // getMediaUri returns for the new file. The same off, enter,
                                    // notify, on sequence as after a delete then makes the pager
                                    // bind that page again.
                                    Uri uri1 = MediaUtils.getMediaUri(getActivity(), file, video1.mediaType);
                                    Log.d("Uri is renamed1 -->>", "" + uri1);
                                    mediaItems.set(positionImage, new VideoEntry(uri1, video1.title, video1.dateAdded, video1.mediaType));
                                    pagerAdapter.setActive(false);
                                    viewerAnimator.enter(positionImage, false);
                                    pagerAdapter.notifyDataSetChanged();
                                    pagerAdapter.setActive(true);
                                    viewPager.setCurrentItem(positionImage);

                                    dateHeaders = new ArrayList<>();
                                    String time = "";
                                    for (int i = 0; i < mediaItems.size(); i++) {
                                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                        String timeStem = dateFormat.format(new Date(mediaItems.get(i).dateAdded));

                                        if (!time.equalsIgnoreCase(timeStem)) {

                                            dateHeaders.add(new HeaderAdapter.HeaderSection(i, timeStem));
                                            time = timeStem;
                                        }
                                    }
                                    gridAdapter = new GridAdapter(getActivity());


                                    headerAdapter = new HeaderAdapter(getActivity(), gridAdapter, R.layout.gallery_grid_item_header, R.id.header_layout, R.id.header);
                                    headerAdapter.attachTo(gridView);
                                    headerAdapter.sections = dateHeaders.toArray(new HeaderAdapter.HeaderSection[0]);
                                    headerAdapter.rebuildSections();
                                    gridView.setAdapter(headerAdapter);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                System.out.println("file Rename :" + video1.uri.getPath());
                                Toast.makeText(getActivity(), "Rename SucessFully", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }

                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", name_without_suffix);
                    dialog.setArguments(bundle);
                    dialog.setCancelable(false);
                    dialog.show(getParentFragmentManager(), "");
                } else {
                    Toast.makeText(getActivity(), "Can't Rename Sd-card File", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.tv_cancel:
                setSelectionMode(false);
                break;

            case R.id.tv_memories:
                ArrayList<Uri> selectImages = gridAdapter.getSelectedUris();

                // A moment needs at least four items, so three or fewer selected gives the toast
                // without checking types.
                if (selectImages.size() > 3) {


                    try {
                        final ArrayList<String> paths = new ArrayList<>();

                        for (int i = 0; i < selectImages.size(); i++) {
                            // Only URIs that start with the images table URI count, and their file
                            // paths are collected, so selected videos are left out. Example: 5
                            // selected with 2 videos leave 3 paths, and the toast is shown.
                            if (selectImages.get(i).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                                paths.add(MediaUtils.getDataPath(getActivity().getContentResolver(), selectImages.get(i)));
                            }
                        }

                        if (paths.size() > 3) {
                            new MomentDialog(new MomentDialog.MomentListener() {
                                @Override
                                public void onMomentCreated(View view1, Dialog dialog, String momentName, int n) {
                                    MomentDatabase dataBase = new MomentDatabase(getActivity());
                                    dataBase.open();
                                    // The dialog reports an index n into paths. paths.get(n) is
                                    // stored with the moment next to the full path list, and the
                                    // database is opened and closed around this single insert.
                                    dataBase.addMoment(momentName, paths, String.valueOf(paths.get(n)));
                                    dataBase.close();
                                    try {
                                        setSelectionMode(false);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    dialog.dismiss();
                                }
                            }, paths).show(getParentFragmentManager(), "");

                        } else {
                            Toast.makeText(getActivity(), "Select 4 or More Images", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Select 4 or More Images", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
