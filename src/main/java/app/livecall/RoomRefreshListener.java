package app.livecall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.RoomActivity;

/**
 * Swipe-to-refresh handler for the room screen that reloads its room feed on each pull by calling
 * the activity's loadRoomFeeds.
 */
public class RoomRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final RoomActivity activity;

    public RoomRefreshListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadRoomFeeds();
    }
}
