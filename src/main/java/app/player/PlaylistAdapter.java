/*
 * Shows the player's playlist as thumbnail cards; tapping a card makes the player jump to that
 * entry. Each card's name and duration come from the same VideoInfo list, and its thumbnail is
 * loaded by Glide from the video path. The row index is used directly as the player's media item
 * index, so the list order must match the order of items in the player's playlist.
 */
package app.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;
import com.zallerix.toitokvideoplayer.R;

import java.util.List;


public class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order; index N must be the same video as the player's media item N.
     */
    public final List<VideoInfo> items;
    public final Context context;
    public final Player player;

    public PlaylistAdapter(Context context, List<VideoInfo> items, Player player) {
        this.context = context;
        this.items = items;
        this.player = player;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(context).inflate(R.layout.playlist_card, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder playlistholder = (PlaylistViewHolder) holder;
        // The position is stored on the holder so its click listener knows which row it belongs
        // to.
        playlistholder.position = position;

        // Glide loads a frame from the video file at this path into the thumbnail.
        Glide.with(context).load(items.get(position).path).into(playlistholder.thumb);
        playlistholder.name.setText(items.get(position).displayName);
        playlistholder.duration.setText(items.get(position).duration);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Card views plus the row index from the latest bind.
     */
    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView thumb;
        public final TextView duration;
        /**
         * Written by onBindViewHolder and read at click time, so a reused holder always seeks to
         * its latest row.
         */
        public int position;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the start (0 ms) of the media item at this index.
                    player.seekTo(position, 0);
                }
            });
        }
    }
}
