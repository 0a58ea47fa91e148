/*
 * Draws two concentric circles that grow from minRadius to maxRadius and fade out as they grow,
 * repeating forever to give a pulsing ring. Each circle has its own ValueAnimator writing a radius
 * and an alpha into fields; onDraw reads those fields. startWave starts the second ring 1300 ms
 * after the first, and stopWave pauses both and zeroes every field so nothing shows.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valnorix.ijo.R;

public class PulseWaveView extends View {

    private Integer innerAlpha=255;
    private float innerRadius=0;
    private Integer outerAlpha=255;
    private float outerRadius=0;
    private boolean running=false;
    private Paint innerPaint, outerPaint;
    private int waveColor;
    private ValueAnimator outerAnimator;
    private ValueAnimator innerAnimator;
    private int maxRadius=40;
    private int minRadius=20;

    public PulseWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
         if(attrs!=null){
             TypedArray ta=context.obtainStyledAttributes(attrs,R.styleable.MyCircleWave);
           // A missing colour attribute falls back to white; any other value goes through
           // Color.parseColor.
           String color = ta.getString(R.styleable.MyCircleWave_colorRedio);
             if(color==null)waveColor=Color.WHITE;
             else waveColor= Color.parseColor(ta.getString(R.styleable.MyCircleWave_colorRedio));
             Log.e("BRaduis", maxRadius +":"+minRadius);
              // getDimension returns pixels, and a fallback of 40 or 20 is used as plain pixels,
              // not dp.
              maxRadius =(int)ta.getDimension(R.styleable.MyCircleWave_maxR,40);
             minRadius =(int)ta.getDimension(R.styleable.MyCircleWave_minR,20);
             ta.recycle();

         }
        setupAnimators();
    }
    /**
     * Both animators run the radius from minRadius to maxRadius over 1500 ms, with a repeat count
     * of -1 (infinite) and RESTART mode, so each ring jumps back to the small size every cycle.
     */
    private void setupAnimators () {
        innerPaint = new Paint();
        outerPaint = new Paint();
        innerPaint.setColor(waveColor);
        outerPaint.setColor(waveColor);
        outerAnimator = ValueAnimator.ofInt(minRadius,maxRadius);
        outerAnimator.setDuration(1500);
        outerAnimator.addUpdateListener(animator -> onOuterUpdate(animator));
        outerAnimator.setRepeatCount(-1);
        outerAnimator.setRepeatMode(ValueAnimator.RESTART);
        innerAnimator = ValueAnimator.ofInt(minRadius,maxRadius);
        innerAnimator.setDuration(1500);
        innerAnimator.addUpdateListener(animator -> onInnerUpdate(animator));
        innerAnimator.setRepeatCount(-1);
        innerAnimator.setRepeatMode(ValueAnimator.RESTART);
    }
    /**
     * Calls no invalidate; the outer ring's new values are drawn on the next frame that the inner
     * animator asks for.
     */
    private void onOuterUpdate (ValueAnimator animation) {
        outerAlpha = alphaFor((Integer) animation.getAnimatedValue());
        outerRadius = (Integer) animation.getAnimatedValue();
    }
    private void onInnerUpdate (ValueAnimator animation) {
        innerAlpha = alphaFor((Integer) animation.getAnimatedValue());
        innerRadius = (Integer) animation.getAnimatedValue();
        // This single invalidate redraws both circles, once per frame of the inner animator.
        invalidate();
    }
    private int alphaFor (int radius) {
        int range = maxRadius - minRadius;
        // Equal or reversed radii would divide by zero or go negative, so those rings stay fully
        // opaque.
        if (range <= 0) return 255;
        // Alpha falls linearly from 255 at minRadius to 0 at maxRadius; with 20 and 40, a radius
        // of 30 gives 255 * 10 / 20 = 127 through integer division.
        return 255 * (maxRadius - radius) / range;
    }
    @Override
    protected void onDraw ( Canvas canvas) {
        super.onDraw(canvas);
        innerPaint.setAlpha(innerAlpha);
        outerPaint.setAlpha(outerAlpha);

        canvas.drawCircle((getWidth() /2), (getHeight() /2), innerRadius, innerPaint);
        canvas.drawCircle((getWidth() /2), (getHeight() /2), outerRadius, outerPaint);
    }


    public void startWave () {
        if (!running) {
            innerAnimator.start();
            // The 1300 ms delay keeps the outer ring a step behind the inner one in each 1500 ms
            // cycle.
            outerAnimator.setStartDelay(1300);
            outerAnimator.start();
            running = true;
        }
        invalidate();
    }

   public boolean getState () {
        return running;
    }
    public void stopWave () {
        if (running) {
            innerAnimator.pause();
            outerAnimator.pause();
        }
        // Zero alpha and radius make the next draw empty, even though the paused animators keep
        // their positions.
        running = false;
        innerAlpha = 0;
        outerAlpha = 0;
        innerRadius = 0;
        outerRadius = 0;
        invalidate();
    }

}
