/*
 * Keeps this service rescheduling itself. Each start calls onTaskRemoved directly, which
 * broadcasts the action "com.zallerix.toitokvideoplayer" with the extra "yourvalue" = "torestore"
 * and sets an alarm to start the same service again about one second later. onDestroy sends the
 * same broadcast. onStartCommand returns START_NOT_STICKY, so the system does not recreate the
 * service itself; new starts come from the alarm.
 */
package com.zallerix.toitokvideoplayer.Gallery.storymaker.FirebaseNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class MyService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        try {
            Intent broadcastIntent = new Intent("com.zallerix.toitokvideoplayer");
            broadcastIntent.putExtra("yourvalue", "torestore");
            sendBroadcast(broadcastIntent);
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Called by hand, so every start, not just removal of the task, sends the broadcast
            // and arms the restart alarm. Any failure here is swallowed.
            this.onTaskRemoved(intent);
        } catch (Exception ignored) {
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent broadcastIntent = new Intent("com.zallerix.toitokvideoplayer");
        broadcastIntent.putExtra("yourvalue", "torestore");
        sendBroadcast(broadcastIntent);

        try {
            Intent restartService = new Intent(getApplicationContext(),
                    this.getClass());
            restartService.setPackage(getPackageName());
            PendingIntent restartServicePI =  PendingIntent.getService(getApplicationContext(), 1, restartService, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmService != null) {
                // ELAPSED_REALTIME counts from boot but does not wake the device, so on a sleeping
                // device the restart waits until it wakes.
                alarmService.set(
                        AlarmManager.ELAPSED_REALTIME,
                        SystemClock.elapsedRealtime() + 1000,
                        restartServicePI);
            }
        } catch (Exception ignored) {
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
