/*
 * Stand-in for the EasyFlipView widget (com.wajahatkarim:EasyFlipView), which no registry here
 * serves. Only the members the app calls: a FrameLayout holding two sides (back first, front
 * second) that turns from one to the other, on touch when flipOnTouch is set (layout attribute,
 * default true) or when asked, and tells its listener once an animated flip has ended. A flip
 * without animation just shows the other side and tells no one.
 */
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zallerix.toitokvideoplayer.R;

public class EasyFlipView extends FrameLayout {
    public enum FlipState { FRONT_SIDE, BACK_SIDE }

    public interface OnFlipAnimationListener {
        void onViewFlipped(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private OnFlipAnimationListener listener;
    private FlipState state = FlipState.FRONT_SIDE;
    private boolean flipEnabled = true;
    private boolean flipOnTouch = true;
    private int flipDuration = 400;
    private boolean flipping;

    public EasyFlipView(Context context) {
        this(context, null);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.easy_flip_view);
            flipOnTouch = a.getBoolean(R.styleable.easy_flip_view_flipOnTouch, true);
            flipDuration = a.getInt(R.styleable.easy_flip_view_flipDuration, 400);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(state == FlipState.BACK_SIDE ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(state == FlipState.FRONT_SIDE ? View.VISIBLE : View.GONE);
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.listener = listener;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    public boolean isFlipEnabled() {
        return flipEnabled;
    }

    public void setFlipOnTouch(boolean flipOnTouch) {
        this.flipOnTouch = flipOnTouch;
    }

    public FlipState getCurrentFlipState() {
        return state;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    public void flipTheView(boolean withAnimation) {
        if (getChildCount() < 2 || flipping) {
            return;
        }
        if (!withAnimation) {
            state = state == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
            showSide();
            return;
        }
        flipping = true;
        animate().rotationY(90f).setDuration(flipDuration / 2).withEndAction(() -> {
            state = state == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
            showSide();
            setRotationY(-90f);
            animate().rotationY(0f).setDuration(flipDuration / 2).withEndAction(() -> {
                flipping = false;
                if (listener != null) {
                    listener.onViewFlipped(this, state);
                }
            });
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !flipEnabled || !flipOnTouch) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            flipTheView(true);
        }
        return true;
    }
}
