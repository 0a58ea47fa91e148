/*
 * AnimationDrawable that copies the frames of another and calls onStart and onFinish around a run.
 * start posts onStart to the Handler, and onFinish after the summed frame durations. stop and any
 * new start cancel the pending callbacks.
 */
package app.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public abstract class TimedAnimationDrawable extends AnimationDrawable {

    Handler handler;

    public TimedAnimationDrawable(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            Drawable frame = aniDrawable.getFrame(i);
            int duration = aniDrawable.getDuration(i);
            addFrame(frame, duration);
        }
    }

    public abstract void onStart();

    public abstract void onFinish();

    @Override
    public void start() {
        super.start();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A Handler made with no Looper argument binds to the calling thread, so start must run on
        // a thread that has a Looper, such as the UI thread.
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });

        // The delay is the one-pass length from getTotalDuration.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFinish();
            }
        }, getTotalDuration());
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Example: frames of 100, 100 and 200 ms give 400 ms.
     */
    public long getTotalDuration() {
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        return total;
    }
}
