package com.zallerix.toitokvideoplayer.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms are lost on reboot: re-arms the reminder six minutes after boot. Enabled by the first
 * AlarmReceiver.scheduleAlarm.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmReceiver().scheduleAlarm(context, System.currentTimeMillis() + 360000, 1);
        }
    }
}
