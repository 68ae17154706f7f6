package com.zallerix.toitokvideoplayer.Gallery.storymaker.FirebaseNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MyBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android O on, a service started from a receiver must use startForegroundService;
        // any failure there is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startForegroundService(new Intent(context, MyService.class));
            } catch (Exception ignored) {
            }
        }else {
            context.startService(new Intent(context, MyService.class));
        }
    }
}
