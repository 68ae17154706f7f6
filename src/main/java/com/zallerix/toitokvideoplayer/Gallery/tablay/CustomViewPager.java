/*
 * A ViewPager whose swiping can be switched off, and which takes over a drag once the horizontal
 * movement passes 30 px. While paging is disabled, both touch handlers return false, so events go
 * to the child views and the pager never scrolls.
 */
package com.zallerix.toitokvideoplayer.Gallery.tablay;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public float touchStartX;
    public boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }


        super.onInterceptTouchEvent(ev);
        float touchX = ev.getX();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Later moves are measured from this down position. For example, a down at x 100 and a
            // move to 135 gives dx 35, which is over 30, so the gesture is intercepted.
            touchStartX = touchX;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = touchX - touchStartX;
            float distanceSlop = 30;
            if (Math.abs(dx) > distanceSlop) {
                 return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }
    /**
     * Takes effect from the next touch event.
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
        Log.e("Tag:enabled","ok");
    }
}
