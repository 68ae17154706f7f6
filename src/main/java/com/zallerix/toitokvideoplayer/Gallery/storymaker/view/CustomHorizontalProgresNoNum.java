/*
 * Draws a horizontal progress bar as a filled part and a remainder part, both clipped to a rounded
 * track, and sizes itself when not given exact dimensions. The constructor reads colors and
 * heights from styled attributes, falling back to dp and sp defaults. It also puts the text size
 * and color on the shared paint, which onMeasure uses only to get a minimum height from the font
 * metrics. onDraw moves the canvas origin to the vertical center, places the end of the progress
 * from getProgress()/getMax(), then fills both parts.
 */
package com.zallerix.toitokvideoplayer.Gallery.storymaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import app.ads2.StyleableIds;

public class CustomHorizontalProgresNoNum extends ProgressBar {
    public int progressColor;
    public int remainderColor;
    public int progressHeight;
    public int remainderHeight;

    public Paint paint = new Paint();

    public int textSize;
    public int textColor;

    public Path clipPath;
    /**
     * Four x/y radius pairs, one pair per corner, in the form Path.addRoundRect takes; every
     * corner gets 15 px.
     */
    public float[] roundRadii = {15,15,15,15,15,15,15,15};

    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Indexes are positions in StyleableIds.progressBar rather than attribute ids, so reordering
        // that array changes which attribute each line reads.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.progressBar);
        remainderColor = typedArray.getColor(5, 0xFFD3D6DA);
        progressColor = typedArray.getColor(0, 0xFFFF4F1C);
        progressHeight = (int) typedArray.getDimension(1, dpToPx(getContext(), 10));
        remainderHeight = (int) typedArray.getDimension(6, dpToPx(getContext(), 10));
        textColor = typedArray.getColor(2, 0xFFD3D6DA);
        textSize = (int) typedArray.getDimension(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources().getDisplayMetrics()));
        typedArray.getDimension(3, 10);
        typedArray.recycle();

        paint.setTextSize(textSize);
        paint.setColor(textColor);

        clipPath = new Path();
    }

    /**
     * Converts using the display density and truncates. For example, 10 dp at density 2.0 gives 20
     * px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // After this translation y = 0 is the view's vertical centerline, so bars spanning -h/2 to
        // h/2 sit centered on it.
        canvas.translate(0, getHeight() / 2);

        // Worked example: progress 30 of max 100 on a 400 px content width gives a ratio of 0.3
        // and progressEnd 120 px past the left padding. end is the track's right edge.
        float ratio = (getProgress() * 1.0f / getMax());
        float end = getWidth() - getPaddingRight();
        float progressEnd = getPaddingLeft() + ratio * (end - getPaddingLeft());

        clipPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop() - progressHeight / 2, end, progressHeight / 2), roundRadii,
                              Path.Direction.CW);
        // The bars themselves are drawn with corner radius 0. Only this clip gives the ends of the
        // track their rounded shape.
        canvas.clipPath(clipPath);

        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        canvas.drawRoundRect(new RectF(getPaddingLeft(), getPaddingTop() -  progressHeight / 2, (int) (progressEnd), progressHeight / 2), 0, 0, paint);

        // Skipped once progress reaches the right edge, as at 100%.
        if (progressEnd < end) {
            paint.setColor(remainderColor);
            paint.setStrokeWidth(remainderHeight);
            // Starts 15 px left of progressEnd and is drawn after the progress part, so it covers
            // the last 15 px of it.
            canvas.drawRoundRect(new RectF(progressEnd-15, getPaddingTop() -  remainderHeight / 2, end, remainderHeight / 2), 0, 0, paint);
        }

        canvas.restore();
    }
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // With an EXACTLY spec the given size is used. Otherwise the width is 200 dp, capped under
        // AT_MOST. For example, at density 2.0 that gives 400 px, and an AT_MOST of 300 yields
        // 300.
        if (mode == MeasureSpec.EXACTLY) {
            width = size;
        } else {
            width = dpToPx(getContext(), 200);
            if (mode == MeasureSpec.AT_MOST){
                width = Math.min(width, size);
            }
        }

        int height;
        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else {
            // The height is the larger of the font line height (descent minus ascent) and the
            // taller bar, plus the vertical padding. For example, a line height of 26, bars of 20
            // and padding of 8 and 8 give 42.
            height = (int) (paint.descent() - paint.ascent());
            height = Math.max(height, Math.max(progressHeight, remainderHeight));
            height += getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(height, size);
            }
        }

        setMeasuredDimension(width, height);
    }
}
