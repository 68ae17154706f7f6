/*
 * Lets the user drag the floating player window and toggles its controls on each touch down.
 * ACTION_DOWN records the window position and the raw touch point, and each ACTION_MOVE places the
 * window at the start position plus the finger's travel, then pushes the new layout to the window
 * manager.
 */
package app.player;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zallerix.toitokvideoplayer.activity.floating;

public class FloatingTouchListener implements View.OnTouchListener {
    public final floating floatingWindow;
    public final WindowManager.LayoutParams layoutParams;
    public float touchStartY;
    public float touchStartX;
    public int windowStartX;
    public int windowStartY;

    public FloatingTouchListener(floating floatingWindow, WindowManager.LayoutParams layoutParams) {
        this.floatingWindow = floatingWindow;
        this.layoutParams = layoutParams;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down and move are consumed; every other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tap toggles the player controls
                if (floatingWindow.playerView.isControllerVisible()) {
                    floatingWindow.playerView.hideController();
                } else {
                    floatingWindow.playerView.showController();
                }
                windowStartX = layoutParams.x;
                windowStartY = layoutParams.y;
                // Raw screen coordinates are used because the view moves with the window, so
                // view-relative coordinates would shift under the finger.
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // Returning true on down is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: window at x 100, touch down at raw x 300, finger now at 350, so x
                // becomes 150.
                layoutParams.x = windowStartX + (int) (event.getRawX() - touchStartX);
                layoutParams.y = windowStartY + (int) (event.getRawY() - touchStartY);
                floatingWindow.mWindowManager.updateViewLayout(floatingWindow.pop, layoutParams);
                return true;
        }
        return false;
    }
}
