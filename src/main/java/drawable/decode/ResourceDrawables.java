package drawable.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

/**
 * Loads a drawable through the compat loader, falling back to the framework resources when that loader is unavailable or fails.
 **/

public final class ResourceDrawables {
    public static volatile boolean shouldCallAppCompatResources=true;

    public static Drawable loadDrawable(Context candidate, Context context, int i, Resources.Theme theme) {
        try {
            // After one NoClassDefFoundError the compat loader is skipped for the rest of the
            // process. The flag is volatile so other threads see the change.
            if (shouldCallAppCompatResources) {
                return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, i);
            }
        } catch (NoClassDefFoundError e) {
            shouldCallAppCompatResources=false;
        } catch (IllegalStateException e) {
            // Rethrown when both contexts share a package name. Otherwise the drawable comes from
            // ContextCompat.getDrawable, ignoring theme.
            if (candidate.getPackageName().equals(context.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(context, i);
        } catch (Resources.NotFoundException unused) {
        }

        // Reached when compat loading is off, hits NoClassDefFoundError, or throws
        // NotFoundException. A null theme means the context's own.
        Resources.Theme theme1 = theme == null ? context.getTheme() : theme;
        return context.getResources().getDrawable(i, theme1);
    }
}
