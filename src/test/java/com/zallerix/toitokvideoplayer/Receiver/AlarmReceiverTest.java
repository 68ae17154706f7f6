/*
 * Checks, under Robolectric, that the reminder alarm receiver posts its notification and sets the
 * next alarm, and that the boot receiver sets an alarm only for the boot-completed action. Both
 * tests read the shadowed AlarmManager through alarms(), and the next scheduled alarm there is the
 * one the receiver under test set.
 */
package com.zallerix.toitokvideoplayer.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zallerix.toitokvideoplayer.SplashLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow of the application's AlarmManager; both tests inspect its next scheduled alarm.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void reminderIsPostedOpensTheSplashAndRearms() {
        // Taken before the receiver runs, so that the final check can bound the next trigger time
        // from below: it must fall at least 360000 ms, six minutes, after this moment.
        long before = System.currentTimeMillis();
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("Reminder_ID", 7));
        // The receiver holds a wake lock when onReceive returns, and idling the main looper for 61
        // seconds must see it released.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(lock.isHeld());

        // The notification id is the Reminder_ID extra, 7 here. Its title must be one of the
        // receiver's quizTitles. A tap must open the splash with the same id and the
        // from-notification flag set.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertNotNull(n);
        assertTrue(Arrays.asList(receiver.quizTitles).contains(shadowOf(n).getContentTitle().toString()));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashLaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(7, tap.getIntExtra("Reminder_ID", 0));
        assertTrue(tap.getBooleanExtra("isFromNotification", false));

        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        assertTrue(next.getTriggerAtMs() >= before + 360000);
        // The alarm that is set again carries Reminder_ID 1, not the 7 that was just delivered.
        assertEquals(1, shadowOf(next.operation).getSavedIntent().getIntExtra("Reminder_ID", 0));
    }

    @Test
    public void bootRearmsOnlyOnBootCompleted() {
        // An intent with any other action must leave the alarm queue empty.
        new BootReceiver().onReceive(app, new Intent("other"));
        assertNull(alarms().getNextScheduledAlarm());
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarms().getNextScheduledAlarm());
    }
}
