package app.player;

import android.content.Context;
import android.content.Intent;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.activity.videolist_activity;

public class AdCloseHandler implements AdManager.AdCloseListener {
    public final VideoListAdapter.VideoViewHolder holder;

    public AdCloseHandler(VideoListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Ignores currentContext and starts videolist_activity from the adapter's context. The folder
     * bucket id goes in as "id" and its name as "KEY_NAME".
     */
    @Override
    public void onAdClose(Context currentContext) {
        Intent intent = new Intent(holder.outerAdapter().context.getApplicationContext(), videolist_activity.class);
        // Uses the position saved at bind time, which must still index items.
        intent.putExtra("id", holder.outerAdapter().items.get(holder.position).bucketId);
        intent.putExtra("KEY_NAME", holder.outerAdapter().items.get(holder.position).name);
        holder.outerAdapter().context.startActivity(intent);
    }
}
