package cn.valnorix.api;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Items fly across this view from right to left, each from its time on, in one of the lines of its type.
 * The config's renderer measures and draws each item.
 */
public class AnimationView extends View {

    private static final long FLY_DURATION = 3800;

    private final List<AnimationTask> tasks = new ArrayList<>();
    private final List<AnimationTask> shown = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint();
    private final DanmakuDisplayer.DisplayerConfig displayerConfig = new DanmakuDisplayer.DisplayerConfig();
    private AnimationCallback.Listener callback;
    private AnimationConfig config;
    private long startTime;
    private boolean started;
    private int nextLine;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(AnimationCallback.Listener callback) {
        this.callback = callback;
    }

    public void prepare(AnimationFactory factory, AnimationConfig config) {
        this.config = config;
        tasks.addAll(factory.parse().tasks);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPrepared();
                }
            }
        });
    }

    /** Drawing caches are not kept: each item is drawn by its renderer every frame. */
    public void setCacheEnabled(boolean enabled) {
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        started = true;
        invalidate();
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startTime : 0;
    }

    public void addTask(AnimationTask task) {
        tasks.add(task);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (FLY_DURATION * config.speedFactor);
        Iterator<AnimationTask> it = tasks.iterator();
        while (it.hasNext()) {
            AnimationTask task = it.next();
            if (task.time > now) {
                continue;
            }
            float progress = (now - task.time) / (float) duration;
            if (progress >= 1f) {
                it.remove();
                shown.remove(task);
                if (config.events != null) {
                    config.events.onRelease(task);
                }
                if (tasks.isEmpty() && callback != null) {
                    callback.onFinished();
                }
                continue;
            }
            try {
                if (!shown.contains(task)) {
                    if (config.events != null) {
                        config.events.onPrepare(task, false);
                    }
                    config.renderer.measure(task, textPaint, false);
                    task.line = lineOf(task);
                    shown.add(task);
                    if (callback != null) {
                        callback.onTaskShown(task);
                    }
                }
                float x = getWidth() - progress * (getWidth() + task.paintWidth * config.scale);
                float y = task.line * (task.paintHeight + task.padding) * config.scale;
                canvas.save();
                canvas.translate(x, y);
                canvas.scale(config.scale, config.scale);
                config.renderer.drawDanmaku(task, canvas, x, y, false, displayerConfig);
                canvas.restore();
            } catch (Exception e) {
                it.remove();
                shown.remove(task);
                if (callback != null) {
                    callback.onError(new AnimationError(e));
                }
            }
        }
        if (!tasks.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private int lineOf(AnimationTask task) {
        Integer lines = config.maxLines == null ? null : config.maxLines.get(task.type);
        int line = nextLine % (lines == null || lines < 1 ? 1 : lines);
        nextLine++;
        return line;
    }
}
