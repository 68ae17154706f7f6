/*
 * Shows device videos as a list or a grid of tiles and lets the user search, play, share or delete
 * them. Rows are bound from filteredVideos, which starts as the same list object as videos and is
 * swapped by VideoAdapterFilter after each search. A tap shows an ad before opening the player. A
 * long press starts a contextual action mode for choosing several rows; selectedItems records
 * chosen positions in filteredVideos, and the action mode callback plays or deletes them.
 * Finishing the action mode clears the selection and turns selection mode off.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


public class VideoAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Full unfiltered list; searches read it, and deletions remove from it too.
     */
    public final List<VideoInfo> videos;
    /**
     * Rows currently shown; getItemCount and every position lookup use this list.
     */
    public List<VideoInfo> filteredVideos;
    public final Context context;
    public final int thumbHeight;
    public ActionMode actionMode;
    /**
     * Chooses the detailed row layout (true) or the thumbnail tile layout (false) for every row.
     */
    public final Boolean showDetails;

    /**
     * True while the action mode is open; rows then show a checkbox and hide the menu button.
     */
    public boolean inSelectionMode = false;
    /**
     * Keys are row positions in filteredVideos, so they are only valid until that list changes.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();

    public VideoAdapter(Context context, List<VideoInfo> videos, int thumbHeight, boolean showDetails) {
        this.context = context;
        this.videos = videos;
        this.thumbHeight = thumbHeight;
        this.filteredVideos = videos;
        this.showDetails = showDetails;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Only the detailed layout has size and date views, which the holder looks up under the
        // same flag.
        if (showDetails) {
            view = inflater.inflate(R.layout.video_list, parent, false);
        } else {
            view = inflater.inflate(R.layout.video_tile, parent, false);
            ImageView thumbnail = view.findViewById(R.id.thumb);
            ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
            // Tiles get thumbnails half the given height, e.g. 400 gives 200.
            params.height = thumbHeight / 2;
            thumbnail.setLayoutParams(params);
        }
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoviewholder = (VideoViewHolder) holder;
        // Kept on the holder so its listeners act on the row it was last bound to.
        videoviewholder.position = position;

        videoviewholder.name.setText(filteredVideos.get(position).displayName);
        videoviewholder.duration.setText(filteredVideos.get(position).duration);

        if (showDetails) {
            videoviewholder.sizeText.setText(String.format("Size: %s", filteredVideos.get(position).size));
            videoviewholder.dateText.setText(String.format("Modified: %s", filteredVideos.get(position).dateModified));
        }

        Glide.with(context).load(filteredVideos.get(position).path).into(videoviewholder.thumb);

        // Visibility is reset on every bind because recycled holders may still show the other
        // mode.
        if (inSelectionMode) {
            videoviewholder.menuButton.setVisibility(View.INVISIBLE);
            videoviewholder.checkBox.setVisibility(View.VISIBLE);
        } else {
            videoviewholder.menuButton.setVisibility(View.VISIBLE);
            videoviewholder.checkBox.setVisibility(View.INVISIBLE);
        }

        // Selection state is restored from selectedItems so a recycled view never shows another
        // row's tick.
        if (selectedItems.get(position)) {
            videoviewholder.itemView.setSelected(true);
            videoviewholder.checkBox.setChecked(true);
        } else {
            videoviewholder.itemView.setSelected(false);
            videoviewholder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return filteredVideos.size();
    }

    @Override
    public Filter getFilter() {
        return new VideoAdapterFilter(this);
    }

    /**
     * Holds one row's views and handles tap, long press and menu clicks using the row's current
     * position.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView duration;
        public final ImageView thumb;
        public final ImageView menuButton;
        public TextView sizeText;
        public TextView dateText;

        public final CheckBox checkBox;
        /**
         * Row index in filteredVideos, set in onBindViewHolder.
         */
        public int position;

        @SuppressLint("DefaultLocale")
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            menuButton = itemView.findViewById(R.id.extra);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            checkBox = itemView.findViewById(R.id.delete);

            // These two views exist only in the detailed layout and stay null for tiles.
            if (showDetails) {
                sizeText = itemView.findViewById(R.id.size);
                dateText = itemView.findViewById(R.id.date);
            }
            itemView.setOnClickListener(view -> {
                VideoAdapter outer = getOuter();

                // Outside selection mode a tap shows an ad, and VideoAdCloseListener opens the
                // player once the ad is closed.
                if (!outer.inSelectionMode) {
                    HDMXPlayerMyAppClass.getInstance().adManager.context = getOuter().context;
                    HDMXPlayerMyAppClass.getInstance().adManager.showAd(new VideoAdCloseListener(this));
                } else if (outer.selectedItems.get(position)) {
                    view.setSelected(false);
                    checkBox.setChecked(false);
                    getOuter().selectedItems.delete(position);

                    // Removing the last choice ends the action mode, whose destroy callback clears
                    // the selection state.
                    if (getOuter().selectedItems.size() == 0) {
                        getOuter().actionMode.finish();
                        getOuter().notifyDataSetChanged();
                    } else {
                        VideoAdapter outer2 = getOuter();
                        outer2.actionMode.setTitle(String.format("%d selected", outer2.selectedItems.size()));
                    }
                } else {
                    view.setSelected(true);
                    checkBox.setChecked(true);
                    getOuter().selectedItems.put(position, true);

                    VideoAdapter outer2 = getOuter();
                    outer2.actionMode.setTitle(String.format("%d selected", outer2.selectedItems.size()));
                }
            });
            //display popup menu on menu button click
            menuButton.setOnClickListener(view -> {
                // The popup's items are handled by VideoItemMenuListener for this holder.
                PopupMenu popupMenu = new PopupMenu(getOuter().context, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new VideoItemMenuListener(this));
                popupMenu.show();
            });

            // The first long press opens the action mode, later ones toggle this row like a tap.
            itemView.setOnLongClickListener((View view) -> {
                VideoAdapter outer = getOuter();
                if (outer.actionMode == null) {
                    outer.actionMode = ((AppCompatActivity) outer.context)
                            .getDelegate().startSupportActionMode(outer.actionModeCallback);

                    // Every row is rebound on the next layout pass, by which point inSelectionMode
                    // below is true, so checkboxes appear.
                    getOuter().notifyDataSetChanged();
                }

                VideoAdapter outer2 = getOuter();
                outer2.inSelectionMode = true;
                if (outer2.selectedItems.get(position)) {
                    checkBox.setChecked(false);
                    view.setSelected(false);
                    getOuter().selectedItems.delete(position);

                    // Deselecting the only selected row finishes the action mode and skips the
                    // title update.
                    if (getOuter().selectedItems.size() == 0) {
                        getOuter().actionMode.finish();
                        return true;
                    }
                } else {
                    checkBox.setChecked(true);
                    view.setSelected(true);
                    getOuter().selectedItems.put(position, true);
                }
                VideoAdapter outer3 = getOuter();
                outer3.actionMode.setTitle(String.format("%d selected", outer3.selectedItems.size()));
                return true;
            });
        }

        /**
         * Gives the holder and its listener classes access to the adapter that created it.
         */
        final VideoAdapter getOuter() {
            return VideoAdapter.this;
        }
    }

    /**
     * Handles the contextual action bar shown while rows are selected.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int itemId = item.getItemId();
            // Play builds a list from the selected rows, in ascending position order, and starts
            // the player at its first entry.
            if (itemId == R.id.play) {
                ArrayList<VideoInfo> list = new ArrayList<>();
                for (int i = 0; i < selectedItems.size(); i++) {
                    list.add(filteredVideos.get(selectedItems.keyAt(i)));
                }
                Intent intent = new Intent(context, videoplayer_activity.class);
                intent.putExtra("list", list);
                intent.putExtra("position", 0);

                context.startActivity(intent);
                actionMode.finish();

                return true;
            } else if (itemId == R.id.delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete videos from device?");

                builder.setMessage(selectedItems.size() + " videos will be deleted permanently from device.");

                // Deletes each selected file through MediaStore first, while the positions in
                // selectedItems still match filteredVideos.
                builder.setPositiveButton("DELETE", (dialog, which) -> {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        File fileToDelete = new File(filteredVideos.get(selectedItems.keyAt(i)).path);

                        String[] selectionArgs = new String[]{fileToDelete.getAbsolutePath()};

                        ContentResolver contentResolver = context.getContentResolver();
                        Uri filesUri = MediaStore.Files.getContentUri("external");
                        String selection = MediaStore.Files.FileColumns.DATA + "=?";

                        contentResolver.delete(filesUri, selection, selectionArgs);

                        // If the file is still on disk after the first delete, the same delete is
                        // issued once more.
                        if (fileToDelete.exists()) {
                            contentResolver.delete(filesUri, selection, selectionArgs);
                        }
                    }
                    // walk backwards so removals do not shift the indices still to check
                    // The keys are positions in filteredVideos; each item also leaves the full list.
                    for (int i = filteredVideos.size() - 1; i > -1; i--) {
                        // Checks every position in filteredVideos against the selection keys;
                        // removing by object also drops the same video from the full list.
                        if (selectedItems.get(i)) {
                            VideoInfo gone = filteredVideos.get(i);
                            videos.remove(gone);
                            filteredVideos.remove(gone);
                        }
                    }

                    notifyDataSetChanged();
                    // Finishing the action mode clears selectedItems, so it must come after the
                    // keys have been used.
                    actionMode.finish();
                });

                builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.cancel());
                builder.show();
                return true;
            } else return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was left unchanged.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on every way out of the action mode and resets all selection state before
            // redrawing the rows.
            inSelectionMode = false;
            actionMode = null;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };
}
