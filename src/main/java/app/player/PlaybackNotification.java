/*
 * Wraps the floating service to remove its foreground notification and to build pending intents
 * that start that same service with a chosen action.
 */
package app.player;

import android.app.PendingIntent;
import android.content.Intent;

import com.zallerix.toitokvideoplayer.activity.floating;

public class PlaybackNotification {

    public final floating service;

    public PlaybackNotification(floating service) {
        this.service = service;
    }

    public void stopForegroundNotification() {
        // Passing true also removes the notification.
        service.stopForeground(true);
    }

    public final PendingIntent createServicePendingIntent(String action, int requestCode) {
        Intent intent = new Intent(service, floating.class);
        intent.setAction(action);
        return PendingIntent.getService(service, requestCode, intent, 0);
    }
}
