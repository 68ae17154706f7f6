package com.zallerix.toitokvideoplayer;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The screens a test opens. After the test each one is ended (paused, stopped, destroyed), so that its
 * own lifecycle stops what it runs (timers, sliders, players) before the next test starts.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds the screen and brings it up, as the system does when the intent starts it. */
    public <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        opened.add(screen);
        return screen;
    }

    /** FileProvider keeps the roots it resolved first for the whole run; each test has its own storage. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected void after() {
        opened.forEach(ActivityController::close);
    }
}
