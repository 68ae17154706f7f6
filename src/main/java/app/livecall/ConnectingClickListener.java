/*
 * Handles a click on the connecting screen by pointing the shared ad manager at the application
 * context and asking it to show an ad. When the ad closes, or at once if no ad is ready, it opens
 * the next call screen and finishes the connecting screen. The stored "Pagenumber" preference
 * decides which screen comes next.
 */
package app.livecall;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ConnectingActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.ShowLiveRoomActivity;
import com.zallerix.toitokvideoplayer.LiveVideoCall.Activity.VideoCallActivity;

public class ConnectingClickListener implements View.OnClickListener {

    public final ConnectingActivity activity;

    public ConnectingClickListener(ConnectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HDMXPlayerMyAppClass.getInstance().adManager.context = activity.getApplicationContext();
        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
            @Override
            public void onAdClose(Context context) {
                // A missing key gives the empty string, which opens the live room screen, as does
                // any other value; only exactly "video" opens the video call screen.
                String pagename = HDMXPlayerMyAppClass.preferences.getString("Pagenumber", "");
                if (pagename.equals("video")) {
                    activity.startActivity(new Intent(activity, VideoCallActivity.class));
                    activity.finish();

                } else {
                    activity.startActivity(new Intent(activity, ShowLiveRoomActivity.class));
                    activity.finish();
                }

            }
        });
    }
}
