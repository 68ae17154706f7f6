/*
 * Cancels the dialog and then opens the system screen where the user can let this app draw over
 * other apps.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zallerix.toitokvideoplayer.activity.videoplayer_activity;

public class OverlayPermissionDialogListener implements DialogInterface.OnClickListener {
    public final videoplayer_activity player;
    public OverlayPermissionDialogListener(videoplayer_activity player) {
        this.player = player;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // Stays null below API 23, so nothing is launched there.
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package uri points the settings screen at this app's own entry.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + player.getPackageName()));
        }
        // The overlay permission screen only exists from API 23 on
        if (intent != null) {
            // The outcome returns to the player activity's onActivityResult under request code
            // 2084.
            player.startActivityForResult(intent, 2084);
        }
    }
}
