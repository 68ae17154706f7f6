/*
 * Stateless static wrappers, none holding any state. They are four StringBuilder factories that
 * behave alike, a two-part concat, a plain path join, an inflater shortcut and five
 * window-background setters that all end in setWindowBackground.
 */
package helpers;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Small string, inflater and window helpers shared by the screens.
 */
public final class StringHelper {

    /**
     * Private, so the class is only used through its static methods.
     */
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static String concat(StringBuilder sb, String a, String b) {
        // Appends to the caller's builder, so sb keeps the text afterwards. For example, sb "x"
        // with a "y" and b "z" returns "xyz", and sb also holds "xyz".
        return sb.append(a).append(b).toString();
    }

    public static String joinPath(String a, String b) {
        // No separator is added, so "dir" and "a.jpg" give "dira.jpg". a must end with "/" or b
        // must start with one.
        return a + b;
    }

    public static View inflate(ViewGroup forContext, int layout, ViewGroup root, boolean attach) {
        // forContext only supplies the context. The view is attached to root only when attach is
        // true.
        return LayoutInflater.from(forContext.getContext()).inflate(layout, root, attach);
    }

    /** Sets the window's background to a plain colour (0 = transparent dialog window). */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Same as setWindowBackground, like the three methods below.
     */
    public static void applyWindowStyle(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void applyWindowBackground(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void styleWindow(int color, Window window) {
        setWindowBackground(color, window);
    }

    public static void setBackgroundColor(int color, Window window) {
        setWindowBackground(color, window);
    }
}
