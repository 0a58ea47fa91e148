/*
 * Counts an integer down once a second on its own HandlerThread, passing each value to a
 * TickListener and calling onFinish after the tick for zero. The constructor starts the thread and
 * runs the first tick right away on the calling thread. Each tick queues an empty message with
 * what 0 delayed 1000 ms, so handleMessage runs the next tick on the background thread.
 */
package cn.valnorix.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class CountdownTimer implements Handler.Callback {

    public HandlerThread thread;
    public Handler handler;
    public int remaining;
    public final TickListener listener;
    /**
     * Volatile because stop() writes it on the caller's thread while handleMessage reads it on the
     * handler thread; once true, queued ticks do nothing.
     */
    public volatile boolean stopped = false;

    public interface TickListener {
        void onTick(int remaining);

        void onFinish();
    }

    public static CountdownTimer create(int remaining, TickListener listener) {
        CountdownTimer countdownUpdater = new CountdownTimer(remaining, listener);
        return countdownUpdater;
    }

    public CountdownTimer(int remaining, TickListener listener) {
        this.remaining = remaining;
        this.listener = listener;
        thread = new HandlerThread("CountdownUpdater");
        thread.start();
        handler = new Handler(thread.getLooper(), this);

        handleMessage(handler.obtainMessage());
    }

    private void quitThread() {
        if (thread != null) {
            thread.quit();
        }
    }

    public void cancel() {
        handler.removeMessages(0);
    }

    public void start() {
        handleMessage(handler.obtainMessage());
    }

    public void stop() {
        stopped = true;
        handler.removeMessages(0);
        quitThread();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (stopped) {
            return false;
        }
        if (listener != null) {
            listener.onTick(remaining);
        }
        // With remaining 2 the listener sees 2, 1, 0, then remaining becomes -1 and onFinish runs;
        // a start value below zero gives one tick, then onFinish.
        --remaining;

        if (remaining >= 0) {
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            stopped = true;
            quitThread();
            if (listener != null) {
                listener.onFinish();
            }
        }
        return false;
    }
}
