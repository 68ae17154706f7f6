/*
 * Robolectric tests for SplashLaunchActivity. With storage access granted, the launcher intent
 * opens the splash, which schedules an alarm at least 360000 ms ahead, enables BootReceiver, and
 * after 2 seconds of looper time starts COC_MainActivity and finishes. Without that access it
 * requests permissions, waits for the answer however long it takes, and opens home even when both
 * are denied. The last test calls the static ad helpers directly and checks which views they hide
 * or show.
 */
package com.zallerix.toitokvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallerix.toitokvideoplayer.Receiver.BootReceiver;
import com.zallerix.toitokvideoplayer.activity.COC_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherArmsReminderAndOpensHomeAfterTheSplash() {
        // Granting the permissions in advance takes the splash down the path that skips the
        // permission request.
        shadowOf(app).grantPermissions(SplashLaunchActivity.STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashLaunchActivity.class.getName(), launch.getComponent().getClassName());

        // Taken before setup, so the trigger bound of 360000 ms, six minutes, counts from before
        // the alarm could have been set.
        long before = System.currentTimeMillis();
        SplashLaunchActivity splash = Robolectric.buildActivity(SplashLaunchActivity.class, launch).setup().get();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() >= before + 360000);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));

        ShadowActivity shadow = shadowOf(splash);
        // Nothing starts right after setup; home opens only after 2 seconds of looper time.
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(COC_MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutStorageAccessAsksThenOpensHomeEvenIfRefused() {
        SplashLaunchActivity splash = Robolectric.buildActivity(SplashLaunchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity carrying this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds with no answer start nothing, so the splash does not time out to home.
        assertNull(shadow.getNextStartedActivity());

        // Both results are denied, yet home opens right away.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(COC_MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adSlotsHideAndPlaceholderShows() {
        // Only created, so the helpers run without the activity having started or resumed.
        SplashLaunchActivity activity = Robolectric.buildActivity(SplashLaunchActivity.class).create().get();
        FrameLayout slot = new FrameLayout(activity);
        ImageView placeholder = new ImageView(activity);
        placeholder.setVisibility(View.GONE);
        RelativeLayout banner = new RelativeLayout(activity);
        SplashLaunchActivity.loadNativeAd(activity, slot, placeholder);
        SplashLaunchActivity.addBannerAd(activity, banner);
        assertEquals(View.GONE, slot.getVisibility());
        // The placeholder was GONE before the call, so the helper made it VISIBLE, while the ad
        // slot and the banner are hidden.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
