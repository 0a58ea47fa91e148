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

/**
 * Runs from 0 to 1 over 500 ms; each frame redraws particles sampled from the given bitmap and
 * shrinks them as the value grows.
 */
public class O00000Oo extends ValueAnimator {
    private WeakReference<QBadgeView> O00000Oo_3;
    private O000000o[][] O000000o;

    public O00000Oo(Bitmap bitmap, PointF targetCenter, QBadgeView target) {
        // Held weakly so a running animation does not keep a detached view alive.
        this.O00000Oo_3 = new WeakReference<>(target);
        setFloatValues(new float[]{0.0F, 1.0F});
        setDuration(500L);
        this.O000000o = O000000o(bitmap, targetCenter);
        addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QBadgeView target = (QBadgeView)O00000Oo.this.O00000Oo_3.get();
                // Stops the animation once the view is gone or no longer shown, instead of
                // invalidating it.
                if (target != null && target.isShown()) {
                    target.invalidate();
                    return;
                }
                O00000Oo.this.cancel();
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView target = (QBadgeView)O00000Oo.this.O00000Oo_3.get();
                if (target != null)
                    target.reset();
            }
        });
    }

    public void O000000o(Canvas canvas) {
        for (int i = 0; i < this.O000000o.length; i++) {
            for (int j = 0; j < (this.O000000o[i]).length; j++)
                this.O000000o[i][j].O000000o(Float.parseFloat(getAnimatedValue().toString()), canvas);
        }
    }

    private O000000o[][] O000000o(Bitmap bitmap, PointF targetCenter) {
        int column = bitmap.getWidth();
        int row = bitmap.getHeight();
        // A sixth of the shorter side; e.g. a 60x30 bitmap gives size 5 and a grid of 6 rows by 12
        // columns.
        float particleSize = Math.min(column, row) / 6.0F;
        float bitmapOffsetX = targetCenter.x - bitmap.getWidth() / 2.0F;
        float bitmapOffsetY = targetCenter.y - bitmap.getHeight() / 2.0F;
        O000000o[][] particles = new O000000o[(int)(row / particleSize)][(int)(column / particleSize)];
        for (int m = 0; m < particles.length; m++) {
            for (int n = 0; n < (particles[m]).length; n++) {
                O000000o particle = new O000000o();
                float pixelX = n * particleSize;
                float pixelY = m * particleSize;
                // Each particle takes the colour of its cell's top-left pixel.
                particle.O00000oO = bitmap.getPixel((int)pixelX, (int)pixelY);
                particle.O00000Oo = pixelX + bitmapOffsetX;
                particle.O00000o0 = pixelY + bitmapOffsetY;
                particle.O00000o = particleSize;
                particle.O00000oo = Math.max(column, row);
                particles[m][n] = particle;
            }
        }
        // The bitmap is recycled here, so callers must not use it after constructing this
        // animator.
        bitmap.recycle();
        return particles;
    }

    private class O000000o {
        int O00000oO;

        float O00000o;

        float O00000Oo;

        float O00000o0;

        int O00000oo;

        Paint O0000O0o;

        Random O000000o = new Random();

        public O000000o() {
            this.O0000O0o = new Paint();
            this.O0000O0o.setAntiAlias(true);
            this.O0000O0o.setStyle(Paint.Style.FILL);
        }

        public void O000000o(float value, Canvas canvas) {
            this.O0000O0o.setColor(this.O00000oO);
            // Each frame moves the particle by up to 5% of the bitmap's longer side either way,
            // e.g. within about 3 px for a 60x30 bitmap.
            this.O00000Oo += this.O000000o.nextInt(this.O00000oo) * 0.1F * (this.O000000o.nextFloat() - 0.5F);
            this.O00000o0 += this.O000000o.nextInt(this.O00000oo) * 0.1F * (this.O000000o.nextFloat() - 0.5F);
            // Radius falls linearly from the particle size at value 0 to zero at value 1.
            canvas.drawCircle(this.O00000Oo, this.O00000o0, this.O00000o - value * this.O00000o, this.O0000O0o);
        }
    }
}
