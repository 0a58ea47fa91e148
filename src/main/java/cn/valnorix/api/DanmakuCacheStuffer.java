package cn.valnorix.api;

import android.graphics.Canvas;
import android.text.TextPaint;

/** Measures and draws the items of an {@link AnimationView}. */
public abstract class DanmakuCacheStuffer {

    public abstract void clearCaches();

    public abstract void measure(DanmakuItem danmaku, TextPaint textPaint, boolean showBg);

    public abstract void drawDanmaku(DanmakuItem danmaku, Canvas canvas, float drawPosX, float drawPosY, boolean showBg, DanmakuDisplayer.DisplayerConfig converter);
}
