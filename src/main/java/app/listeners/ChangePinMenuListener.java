/*
 * Popup menu handler that shows an ad first and opens the PIN change screen only after the ad is
 * closed.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.zallerix.toitokvideoplayer.Ads.HDMXPlayerMyAppClass;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.AlbumActivity;
import com.zallerix.toitokvideoplayer.Gallery.vault.activity.ChangePinActivity;

import app.ads.AdManager;

public class ChangePinMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final AlbumActivity activity;

    public ChangePinMenuListener(AlbumActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The shared ad manager's context is set to the application context each time, just before
        // the ad is shown.
        HDMXPlayerMyAppClass.getInstance().adManager.context = this.activity.getApplicationContext();
        HDMXPlayerMyAppClass.getInstance().adManager.showAd(new AdManager.AdCloseListener() {
            @Override
            public void onAdClose(Context context) {
                // The screen is started from the captured activity, not from the context the
                // callback receives.
                Intent i = new Intent(activity, ChangePinActivity.class);
                activity.startActivity(i);
            }
        });
        // Returning true marks the menu click as handled.
        return true;
    }
}
