/*
 * Runs a chain of reminder notifications. scheduleAlarm sets an exact wall-clock alarm that
 * broadcasts back to this receiver carrying a reminder ID, and it enables BootReceiver. onReceive
 * takes a wake lock and posts a notification with one randomly chosen quiz title and message.
 * Tapping the notification opens SplashLaunchActivity. onReceive then schedules the next alarm
 * 360000 ms later with ID 1. Any exception in onReceive is logged and skips that rescheduling
 * step, which ends the chain.
 */
package com.zallerix.toitokvideoplayer.Receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zallerix.toitokvideoplayer.R;
import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Taken from the Reminder_ID extra. It stays 0 when the broadcast has no extras, and getInt
     * also returns 0 when the key is missing.
     */
    public int reminderId;
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public PowerManager.WakeLock wakeLock;

    /**
     * quizTitles and quizMessages are parallel: the same index picks a title and its message, and
     * both hold five entries to match nextInt(5).
     */
    public String[] quizTitles = {"Play Gk Quiz","IPL Quiz","History  Quiz","Cricket Quiz","Mega Quiz"};
    public String[] quizMessages = {"Test Your Tech skills & Earn upto  15,000","Mega Quiz For Ipl Fans & Earn upto 20,000","Get Knowledge abuot History & Win Prizes","Play one of the world's most popular cricket game and win upto 50,000 coins daily","Play Mega Quiz and Win upto 5,00,000 coins "};
    /**
     * Drawn once per receiver instance. Each broadcast gets a new instance, so each notification
     * gets a new pick from 0 to 4.
     */
    public final int randomIndex = new Random().nextInt(5);
    @SuppressLint("WrongConstant")
    public void scheduleAlarm(Context context, long milis, int ReminderId) {
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("Reminder_ID", ReminderId);
        // ReminderId is the request code, and FLAG_UPDATE_CURRENT is set. Scheduling again with
        // the same ID yields a matching PendingIntent, and AlarmManager then replaces the earlier
        // alarm instead of adding another.
        this.pendingIntent = PendingIntent.getBroadcast(context, ReminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API 23 the alarm also fires during Doze. With RTC_WAKEUP, milis is
        // wall-clock time in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, milis, this.pendingIntent);
            Log.e("Alarm", "Alarm set");
        } else {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, milis, this.pendingIntent);
        }

        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the running app alive while BootReceiver is switched to enabled.
        pm.setComponentEnabledSetting(new ComponentName(context, BootReceiver.class),PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        PreferenceManager.getDefaultSharedPreferences(context);
        if (bundle != null) {
            this.reminderId = bundle.getInt("Reminder_ID");
        }


        try {
            // A new receiver starts with wakeLock null, so in practice this branch runs on every
            // broadcast.
            if (wakeLock == null) {
                //noinspection deprecation
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "wakemeup");
                // Released by itself after a minute; each broadcast gets a new receiver, so it is never
                // released by hand.
                wakeLock.acquire(60 * 1000L);
            }
            Intent intent2 = new Intent(context, SplashLaunchActivity.class);
            intent2.putExtra("Reminder_ID", this.reminderId);
            intent2.putExtra("isFromNotification", true);
            // reminderId is the request code, so reminders with different IDs keep separate launch
            // intents. isFromNotification marks the launch as coming from a notification.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, this.reminderId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The package name serves as the channel ID, so every reminder shares one channel.
            String NOTIFICATION_CHANNEL_ID = context.getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose ID already exists keeps the user's settings for
                // it.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel Reminder", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                builder.setSmallIcon(R.drawable.noti);
                builder.setContentTitle(quizTitles[randomIndex]);
                builder.setContentText(quizMessages[randomIndex]);
                builder.setContentIntent(pendingNotificationIntent);
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                // Posting with the same ID replaces the shown notification. Every rescheduled
                // alarm uses ID 1, so each new reminder replaces the previous one rather than
                // stacking.
                notificationManager.notify(this.reminderId, notification);
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                builder.setSmallIcon(R.drawable.noti);
                builder.setContentTitle(quizTitles[randomIndex]);
                builder.setContentText(quizMessages[randomIndex]);
                builder.setContentIntent(pendingNotificationIntent);
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                notificationManager.notify(this.reminderId, notification);
            }
            Log.e("Number", "onReceive: " +randomIndex);
            Log.e("Current notify send", " ");
            // 360000 ms is six minutes from now, measured in wall-clock time to match RTC_WAKEUP.
            long mili = System.currentTimeMillis() + 360000;
            // A fresh instance holds the new alarm's fields. The fixed ID 1 means each new
            // schedule replaces any pending alarm with that ID.
            new AlarmReceiver().scheduleAlarm(context, mili, 1);
        } catch (Exception e) {
            Log.e("Error Alarmreceiver", " " + e);
        }

    }
}
