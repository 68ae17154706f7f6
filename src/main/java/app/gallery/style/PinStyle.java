package app.gallery.style;

import android.graphics.drawable.Drawable;

/**
 * Look of the PIN pad keys; PinLockView fills in the defaults. Sizes are in pixels.
 */
public class PinStyle {
    public int textColor;
    public Drawable buttonBackground;
    public float textSize;
    public int buttonWidth;
    public boolean showDelete = true;
    public Drawable deleteIcon;
    public int deleteSize;
    public int pressedColor;
}
