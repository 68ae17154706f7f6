/*
 * Writes booleans into the SharedPreferences file named after the package plus "_preferences", the
 * same file the platform's default preferences use. apply saves the change in the background.
 */
package prefs;

import android.content.Context;

/**
 * The app's default preferences file.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
