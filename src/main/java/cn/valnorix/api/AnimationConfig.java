package cn.valnorix.api;

import java.util.Map;

/** How an {@link AnimationView} plays: speed, scale, renderer and the lines each item type may use. */
public class AnimationConfig {

    public final TaskFactory taskFactory = new TaskFactory();
    float speedFactor = 1f;
    float scale = 1f;
    DanmakuCacheStuffer renderer;
    AnimationEvents.Listener events;
    Map<Integer, Integer> maxLines;

    public static AnimationConfig create() {
        return new AnimationConfig();
    }

    /** Sets the outline style of the text; the items here draw their own views, so it changes nothing. */
    public AnimationConfig setStyle(int style, float[] values) {
        return this;
    }

    /** Sets whether equal items merge; items are always shown one by one here. */
    public AnimationConfig setMergingEnabled(boolean enabled) {
        return this;
    }

    public AnimationConfig setSpeedFactor(float speedFactor) {
        this.speedFactor = speedFactor;
        return this;
    }

    public AnimationConfig setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public AnimationConfig setRenderer(DanmakuCacheStuffer renderer, AnimationEvents.Listener events) {
        this.renderer = renderer;
        this.events = events;
        return this;
    }

    public AnimationConfig setMaxLines(Map<Integer, Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /** Sets which types may overlap; items here keep to their own lines. */
    public AnimationConfig setOverlapping(Map<Integer, Boolean> overlapping) {
        return this;
    }

    public static class TaskFactory {
        public AnimationTask createTask(int type) {
            return new AnimationTask(type);
        }
    }
}
