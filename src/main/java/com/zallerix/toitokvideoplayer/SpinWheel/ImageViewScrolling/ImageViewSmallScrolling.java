package com.zallerix.toitokvideoplayer.SpinWheel.ImageViewScrolling;

import android.content.Context;
import android.util.AttributeSet;

/** The smaller reel of the 3x3 slot machine; it rolls like the big one. */
public class ImageViewSmallScrolling extends ImageViewScrolling {
    public ImageViewSmallScrolling(Context context) {
        super(context);
    }

    public ImageViewSmallScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
