package locale;

import android.content.Context;

/**
 * Base-context wrapper for the vault screens. No language setting exists in the app, so the
 * context keeps the system locale.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Context wrap(Context context) {
        return context;
    }
}
