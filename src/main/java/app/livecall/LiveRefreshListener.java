package app.livecall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.LiveActivity;

/**
 * Swipe-to-refresh handler for the live screen that reloads its live room list on each pull by
 * calling the activity's loadLiveRooms.
 */
public class LiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final LiveActivity activity;

    public LiveRefreshListener(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadLiveRooms();

    }
}
