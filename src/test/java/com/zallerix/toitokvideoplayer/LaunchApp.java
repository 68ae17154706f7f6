/*
 * Runs one Robolectric test that boots the app from its launcher entry with native graphics and
 * saves a picture of the second screen. Preferences, media rows and storage permissions are all
 * set up before any activity is built, so the first screen sees them when it starts. The launcher
 * screen is built and given two seconds of looper time. The activity it started in that time is
 * then built and given about a second of real time before its decor view is drawn.
 */
package com.zallerix.toitokvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.zallerix.toitokvideoplayer.activity.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric: `mvn -q test -Dtest=LaunchApp`. The launcher comes from the package
 * manager's launch intent; a MediaStore over two created videos stands in for the device's; the home
 * screen is saved as target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the live-call list server stand-in on 127.0.0.1; the app's base URL setting points at it
        app.getSharedPreferences("my", 0).edit().putString(api.ApiClient.BASE_URL_KEY, livecallserver.LiveCallServer.start(0).baseUrl).commit();
        FakeMediaStore.register();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        File camera = new File(Environment.getExternalStorageDirectory(), "Camera");
        movies.mkdirs();
        camera.mkdirs();
        FakeMediaStore.addVideo(movies, "holiday.mp4", "Movies", null, 200, 2000L);
        FakeMediaStore.addVideo(camera, "clip.mp4", "Camera", null, 100, 2000L);
        shadowOf(app).grantPermissions(SplashLaunchActivity.STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name is taken from the launch intent and loaded by reflection, so the test
        // follows whichever activity the manifest marks as launcher.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("started " + screen.getClass().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Whatever the launcher started during those two seconds is the screen that gets drawn.
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("opened " + screen.getClass().getName());
        // Real sleeps between idles give background threads time to post results, which each idle
        // then runs on the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View root2 = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root2.getWidth(), root2.getHeight(), Bitmap.Config.ARGB_8888);
        root2.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
