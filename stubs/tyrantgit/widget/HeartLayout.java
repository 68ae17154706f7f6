/*
 * Stand-in for tyrantgit.widget.HeartLayout (the "heartlayout" widget, published only on jcenter and
 * not served here). Only the members the app calls: the two constructors and addHeart(color).
 * A heart drawn in the given colour rises from the bottom centre along a random curve, fades out
 * and is removed.
 */
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Animates hearts: each addHeart(color) call adds a 32 dp view that paints a solid heart from two
 * cubic curves. A 3-second animator then moves it along a random cubic path that rises 200 to 399
 * dp from the bottom centre while its alpha falls from 1 to 0, and removes it at the end.
 */
public class HeartLayout extends RelativeLayout {
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        final float d = getResources().getDisplayMetrics().density;
        final int size = (int) (32 * d);
        final HeartView heart = new HeartView(getContext(), color);
        addView(heart, new LayoutParams(size, size));
        float startX = (getWidth() - size) / 2f;
        float startY = getHeight() - size;
        float rise = (200 + random.nextInt(200)) * d;
        float endX = startX + (random.nextFloat() - 0.5f) * 120 * d;
        final Path path = new Path();
        path.moveTo(startX, startY);
        path.cubicTo(startX + (random.nextFloat() - 0.5f) * 160 * d, startY - rise / 3,
                endX + (random.nextFloat() - 0.5f) * 160 * d, startY - rise * 2 / 3, endX, startY - rise);
        final PathMeasure measure = new PathMeasure(path, false);
        final float[] pos = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (float) a.getAnimatedValue();
                measure.getPosTan(measure.getLength() * f, pos, null);
                heart.setX(pos[0]);
                heart.setY(pos[1]);
                heart.setAlpha(1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                removeView(heart);
            }
        });
        animator.start();
    }

    /** One heart shape in a solid colour. */
    private static class HeartView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path shape = new Path();

        HeartView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            shape.reset();
            shape.moveTo(w / 2, h * 0.9f);
            shape.cubicTo(-w * 0.2f, h * 0.45f, w * 0.25f, -h * 0.1f, w / 2, h * 0.28f);
            shape.cubicTo(w * 0.75f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            canvas.drawPath(shape, paint);
        }
    }
}
