package com.zallerix.toitokvideoplayer.Gallery.storymaker.FirebaseNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MyBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // MyService posts no notification, so it is started as a plain service. From Android O on
        // the system refuses that while the app is in the background; the failure is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                context.startService(new Intent(context, MyService.class));
            } catch (Exception ignored) {
            }
        }else {
            context.startService(new Intent(context, MyService.class));
        }
    }
}
