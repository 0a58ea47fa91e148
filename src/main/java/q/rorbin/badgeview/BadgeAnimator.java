/*
 * A ValueAnimator that breaks a badge bitmap into a grid of colored circles, which jitter and
 * shrink over 500 ms. The constructor samples the bitmap into fragments and recycles it. On each
 * update the badge view is invalidated, or the animation is cancelled if the view is gone or
 * hidden. draw(Canvas) paints every fragment at the current animated value, and the end listener
 * resets the badge.
 */
package q.rorbin.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BadgeAnimator extends ValueAnimator {
    /**
     * A weak reference, so the animation does not keep the view alive; a cleared reference cancels
     * the animation on the next frame.
     */
    private WeakReference<QBadgeView> mWeakBadge;
    private BitmapFragment[][] mFragments;

    public BadgeAnimator(Bitmap bitmap, PointF targetCenter, QBadgeView target) {
        this.mWeakBadge = new WeakReference<>(target);
        // The value runs from 0 to 1 and drives how far each circle has shrunk.
        setFloatValues(new float[]{0.0F, 1.0F});
        setDuration(500L);
        this.mFragments = getFragments(bitmap, targetCenter);
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView target = (QBadgeView)BadgeAnimator.this.mWeakBadge.get();
                if (target != null && target.isShown()) {
                    target.invalidate();
                    return;
                }
                BadgeAnimator.this.cancel();
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView target = (QBadgeView)BadgeAnimator.this.mWeakBadge.get();
                // onAnimationEnd also fires after cancel(), so the badge is reset even when the
                // view was hidden mid-animation.
                if (target != null)
                    target.reset();
            }
        });
    }

    public void draw(Canvas canvas) {
        // Each call also moves every fragment by a random step, so how much the circles scatter
        // depends on how often draw is called.
        for (int i = 0; i < this.mFragments.length; i++) {
            for (int j = 0; j < (this.mFragments[i]).length; j++)
                this.mFragments[i][j].update(Float.parseFloat(getAnimatedValue().toString()), canvas);
        }
    }

    private BitmapFragment[][] getFragments(Bitmap bitmap, PointF targetCenter) {
        int column = bitmap.getWidth();
        int row = bitmap.getHeight();
        // The cell size is one sixth of the shorter side, and rows and columns are truncated. For
        // example, a 60x30 bitmap gives a size of 5, with 6 rows and 12 columns.
        float particleSize = Math.min(column, row) / 6.0F;
        float bitmapOffsetX = targetCenter.x - bitmap.getWidth() / 2.0F;
        float bitmapOffsetY = targetCenter.y - bitmap.getHeight() / 2.0F;
        BitmapFragment[][] particles = new BitmapFragment[(int)(row / particleSize)][(int)(column / particleSize)];
        for (int m = 0; m < particles.length; m++) {
            for (int n = 0; n < (particles[m]).length; n++) {
                BitmapFragment particle = new BitmapFragment();
                float pixelX = n * particleSize;
                float pixelY = m * particleSize;
                // Each circle takes the color of the top-left pixel of its cell.
                particle.color = bitmap.getPixel((int)pixelX, (int)pixelY);
                particle.x = pixelX + bitmapOffsetX;
                particle.y = pixelY + bitmapOffsetY;
                particle.size = particleSize;
                particle.maxSize = Math.max(column, row);
                particles[m][n] = particle;
            }
        }
        // The bitmap is recycled here, so the caller must not use it after constructing the
        // animator.
        bitmap.recycle();
        return particles;
    }

    private class BitmapFragment {
        int color;

        float size;

        float x;

        float y;

        int maxSize;

        Paint paint;

        Random random = new Random();

        public BitmapFragment() {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
        }

        public void update(float value, Canvas canvas) {
            this.paint.setColor(this.color);
            // The step is random in both sign and size: with maxSize 60, each call moves a
            // fragment by less than 3 px on each axis.
            this.x += this.random.nextInt(this.maxSize) * 0.1F * (this.random.nextFloat() - 0.5F);
            this.y += this.random.nextInt(this.maxSize) * 0.1F * (this.random.nextFloat() - 0.5F);
            // The radius shrinks linearly from size to 0; for a size of 5 it is 2.5 at value 0.5.
            canvas.drawCircle(this.x, this.y, this.size - value * this.size, this.paint);
        }
    }
}
