/*
 * Square image view: ImageView measures as usual, then the measured height is replaced by the
 * measured width.
 */
package com.zallerix.toitokvideoplayer.Gallery.vault.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView as tall as it is wide (album covers).
 */
public class RectangleImageView_width extends AppCompatImageView {
    public RectangleImageView_width(Context context) {
        super(context);
    }

    public RectangleImageView_width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView_width(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 300px-wide view therefore ends up 300px tall whatever height its layout asks for. This
        // line must come after super.onMeasure, because the width it reads comes from that pass.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
