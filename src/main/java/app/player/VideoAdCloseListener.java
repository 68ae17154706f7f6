/*
 * Opens the player on the tapped video once an ad has been closed.
 */
package app.player;

import android.content.Context;
import android.content.Intent;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

import java.io.Serializable;

public class VideoAdCloseListener implements AdManager.AdCloseListener {
    public final VideoAdapter.VideoViewHolder viewHolder;
    public VideoAdCloseListener(VideoAdapter.VideoViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
    @Override
    public void onAdClose(Context context) {
        Intent intent = new Intent(viewHolder.getOuter().context, videoplayer_activity.class);
        // Sends the whole visible list, so the player can move through the search results and not
        // just this one video; the cast works only if the list's runtime class is serializable.
        intent.putExtra("list", (Serializable) viewHolder.getOuter().filteredVideos);
        // The index in that same filtered list tells the player which video to start with.
        intent.putExtra("position", viewHolder.position);
        viewHolder.getOuter().context.startActivity(intent);
    }
}
