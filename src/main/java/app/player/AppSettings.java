/*
 * Reads and writes the player's settings in the default SharedPreferences, reached through one
 * lazily created shared instance.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {
    public static AppSettings instance;
    public final SharedPreferences preferences;



    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the shared instance
            // does not hold on to an activity.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void setLastBrightness(float brightness) {
        // commit writes synchronously before returning.
        preferences.edit().putFloat("last_brightness", brightness).commit();
    }

    public float getLastBrightness() {
        // With nothing saved yet the brightness is 0.2.
        return preferences.getFloat("last_brightness", 0.2F);
    }

    public boolean isLocked() {
        return preferences.getBoolean("lock", false);
    }

    public int getTheme() {
        // With nothing saved the theme number is 6.
        return preferences.getInt("theme", 6);
    }


    public boolean isListView() {
        // The list is the default.
        return preferences.getBoolean("view_type", true);
    }




}
