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
        // Closes the prompt before the system settings screen opens.
        dialogInterface.cancel();
        int zERO = videoplayer_activity.ZERO;
        Uri parse;
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 23) {
            // The package URI opens the overlay setting for this app directly.
            String stringBuilder = "package:" + player.getPackageName();
            String str = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
            parse = Uri.parse(stringBuilder);
            intent = new Intent(str, parse);
        }
        // The overlay permission screen only exists from API 23 on
        if (intent != null) {
            // Request code 2084 marks this result when it returns to the player.
            player.startActivityForResult(intent, 2084);
        }
    }
}
