/*
 * Opens the folder's video list once an ad has been closed, passing the folder's bucket id and
 * name.
 */
package app.player;

import android.content.Context;
import android.content.Intent;

import com.zallerix.toitokvideoplayer.activity.videolist_activity;

import app.ads.AdManager;

public class PlaylistOpenListener implements AdManager.AdCloseListener {
    public final VideoListAdapter.VideoViewHolder state;
    public PlaylistOpenListener(VideoListAdapter.VideoViewHolder state) {
        this.state = state;
    }

    @Override
    public void onAdClose(Context context) {
        // The intent is built with the application context but started from the adapter's context.
        Intent open = new Intent(
                state.outerAdapter().context.getApplicationContext(),
                videolist_activity.class);
        // The holder's position picks the folder row, so it must still match the adapter's items.
        open.putExtra("id", state.outerAdapter().items.get(state.position).bucketId);
        open.putExtra("KEY_NAME", state.outerAdapter().items.get(state.position).name);
        state.outerAdapter().context.startActivity(open);
    }
}
