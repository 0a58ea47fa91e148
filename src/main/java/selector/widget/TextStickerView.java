/*
 * Holds a list of text stickers that are drawn over a host view and can be dragged, pinched and
 * rotated. Each item keeps its own transform, which onDraw concatenates with the inherited
 * displayMatrix. onDraw lays the text out with a StaticLayout, computes the item's bounds and, for
 * multi-line items, a bubble outline. onTouch hit-tests those bounds in screen space through
 * getItemBounds and feeds the gesture detectors. The StickerListener is told when an item is
 * pressed, highlighted after each draw, and dropped; on a drop it can ask for the item to be
 * removed.
 */
package selector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.valnorix.api.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字贴纸
 */

public class TextStickerView extends BaseStickerView {

    private StickerListener listener;
    /**
     * Items are drawn in list order, so later items appear on top. Hit-testing scans from the end
     * so the topmost item wins.
     */
    private List<StickerItem> items = new ArrayList<>();

    /**
     * The down position and the last move position are in raw screen coordinates with the status
     * bar height removed. Move deltas are taken against lastTouchX/Y.
     */
    private float touchX;
    private float touchY;
    private float lastTouchX;
    private float lastTouchY;

    private ScaleGestureDetector scaleDetector;
    private RotateGestureDetector rotateDetector;

    /**
     * tempMatrix is scratch space reused by getItemBounds and onDraw. inverseMatrix holds the
     * inverse of displayMatrix for new items.
     */
    private Matrix tempMatrix = new Matrix();
    private Matrix inverseMatrix = new Matrix();

    private StickerItem selectedItem;

    /**
     * The bubble geometry below is shared scratch state, rebuilt for each item inside onDraw
     * before that item's path is drawn.
     */
    private TextPaint textPaint;
    private Path outlinePath;
    private RectF textBounds;
    private RectF lastLineRect;
    private RectF cornerRect;
    private Paint bubblePaint;
    private float[] topRadii;
    private float[] bottomRadii;
    private float radius;

    private Paint borderPaint;
    private RectF tempRect;
    private float handleRadius;

    /**
     * sideMargin caps the layout width against the screen. The text paddings separate the text
     * from the bubble edge, and bgOutset grows the bounds used for hit-testing and the border.
     */
    private float sideMargin;
    private float textPaddingH;
    private float textPaddingV;
    private float bgOutset;

    public TextStickerView(HostView hostView) {
        super(hostView);

        Context ctx = hostView.getContext();
        float textSize = ImageLoader2.sp2px(ctx, 20);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        outlinePath = new Path();
        textBounds = new RectF();
        lastLineRect = new RectF();
        cornerRect = new RectF();
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        topRadii = new float[8];
        bottomRadii = new float[8];
        radius = ImageLoader2.dp2px(ctx, 8);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        tempRect = new RectF();
        handleRadius = ImageLoader2.dp2px(ctx, 2);
        borderPaint.setStrokeWidth(ImageLoader2.dp2px(ctx, 1));

        sideMargin = ImageLoader2.dp2px(ctx, 16);
        textPaddingH = ImageLoader2.dp2px(ctx, 16);
        textPaddingV = ImageLoader2.dp2px(ctx, 12);
        bgOutset = ImageLoader2.dp2px(ctx, 6);


        // Pinch scaling applies to the selected item only. Non-finite factors are rejected before
        // they can corrupt the matrix.
        scaleDetector = new ScaleGestureDetector(hostView.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (selectedItem != null) {
                    // Only the latest per-event factor is kept. ACTION_MOVE divides drag deltas by
                    // it.
                    selectedItem.scale = scaleFactor;

                    // The item's center is found by mapping its local bounds through its own
                    // transform, which is the space postScale works in, so the sticker scales
                    // about its middle.
                    RectF bounds = new RectF(selectedItem.bounds);
                    selectedItem.transform.mapRect(bounds);
                    final float cx = bounds.left + bounds.width() / 2f;
                    final float cy = bounds.top + bounds.height() / 2f;
                    selectedItem.transform.postScale(scaleFactor, scaleFactor, cx, cy);
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });

        // Rotation, like scaling, pivots on the selected item's mapped center.
        rotateDetector = new RotateGestureDetector(new RotateGestureDetector.OnRotateListener() {
            @Override
            public boolean onRotate(float degrees, float px, float py) {
                if (selectedItem == null) {
                    return false;
                }
                RectF bounds = new RectF(selectedItem.bounds);
                selectedItem.transform.mapRect(bounds);
                final float cx = bounds.left + bounds.width() / 2f;
                final float cy = bounds.top + bounds.height() / 2f;
                selectedItem.transform.postRotate(degrees, cx, cy);
                return true;
            }
        });
    }

    /**
     * Must run after the host can supply a display matrix. initMatrix is called lazily if none
     * exists yet.
     */
    public void addText(String text, int textColor, int bubbleColor, boolean multiLine) {
        StickerItem element = StickerItem.create(text, textColor, bubbleColor, multiLine);
        if (displayMatrix == null) {
            initMatrix();
        }
        // 设置初始matrix为viewport坐标系
        displayMatrix.invert(inverseMatrix);
        element.transform.set(inverseMatrix);
        // Bounds are created empty here and are filled in during the first onDraw through
        // updateBounds.
        element.initBounds();
        items.add(element);
        refresh();
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 减去状态栏高度
        float rawY = event.getRawY() - ImageLoader2.getStatusBarHeight(host.getContext());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getRawX();
                touchY = rawY;
                lastTouchX = touchX;
                lastTouchY = touchY;

                if (selectedItem == null) {
                    int size = items.size();
                    // 寻找击中的item
                    for (int i = size - 1; i >= 0; --i) {
                        StickerItem item = items.get(i);
                        RectF bounds = getItemBounds(item);
                        if (bounds.left < touchX && bounds.right > touchX && bounds.top < touchY && bounds.bottom > touchY) {
                            selectedItem = item;
                            selectedItem.selected = true;
                            refresh();
                            if (listener != null) {
                                listener.onItemPressed();
                            }
                            scaleDetector.onTouchEvent(event);
                            return true;
                        }
                    }
                }
                // Reached on a miss or when an item was already selected. The touch is not
                // consumed in either case.
                selectedItem = null;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (selectedItem != null) {
                    boolean consumed = false;
                    if (listener != null) {
                        // A true return means the listener took the item, so it is removed from
                        // the list before the redraw.
                        consumed = listener.onItemDropped(selectedItem);
                    }
                    if (consumed) {
                        items.remove(selectedItem);
                    }
                    selectedItem.selected = false;
                    selectedItem = null;
                    refresh();
                    scaleDetector.onTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedItem != null) {
                    float dx = event.getRawX() - lastTouchX;
                    float dy = rawY - lastTouchY;

                    // Deltas are in screen pixels. Dividing by viewScale and then by the item's
                    // last scale factor converts them before postTranslate on the item's
                    // transform. For example, a 30px drag with viewScale 1.5 and scale 1 moves the
                    // item 20.
                    dx = dx / viewScale;
                    dy = dy / viewScale;

                    dx /= selectedItem.scale;
                    dy /= selectedItem.scale;

                    selectedItem.transform.postTranslate(dx, dy);

                    lastTouchX = event.getRawX();
                    lastTouchY = rawY;

                    // The detectors see only moves made while an item is held. The scale detector
                    // also gets the hitting down and the final up.
                    scaleDetector.onTouchEvent(event);
                    rotateDetector.onTouchEvent(event);
                    refresh();

                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Maps local bounds through transform then displayMatrix into screen space. The returned rect
     * is the shared tempRect and is overwritten by the next call.
     */
    public RectF getItemBounds(StickerItem item) {
        RectF bounds = item.bounds;

        tempRect.left = bounds.left;
        tempRect.right = bounds.right;
        tempRect.top = bounds.top;
        tempRect.bottom = bounds.bottom;

        tempMatrix.reset();
        tempMatrix.set(item.transform);
        tempMatrix.postConcat(displayMatrix);
        tempMatrix.mapRect(tempRect);

        return tempRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas matrix is replaced with the item's full transform, so every later coordinate
        // is in the item's local space.
        for (StickerItem item : items) {
            canvas.save();
            tempMatrix.reset();
            tempMatrix.set(item.transform);
            tempMatrix.postConcat(displayMatrix);
            canvas.setMatrix(tempMatrix);
            textPaint.setColor(item.textColor);
            // For example, text measuring 200 with 16px padding gives layoutWidth 232. On a 1080px
            // screen the cap is 1048, so textWidth is 200. Text measuring 1500 is capped to a 1016
            // wrap width.
            int layoutWidth = (int) (textPaint.measureText(item.text) + 2 * textPaddingH);
            int screenWidth = (int) (ImageLoader2.getScreenWidth(host.getContext()) - 2 * sideMargin);
            int textWidth = (int) (Math.min(layoutWidth, screenWidth) - 2 * textPaddingH);

            StaticLayout staticLayout = new StaticLayout(item.text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            drawStickerText(canvas, item, staticLayout);
            drawTextContent(canvas, item, staticLayout);
            drawBorderAndHandles(canvas, item);
            canvas.restore();
        }
        // The listener is notified once per draw pass while an item is held.
        if (selectedItem != null && listener != null) {
            listener.onItemHighlight(selectedItem);
        }
    }

    /**
     * The bubble layout runs for every item because it also updates the item's bounds. Only
     * multi-line items then get a bubble drawn.
     */
    private void drawStickerText(Canvas canvas, StickerItem item, StaticLayout staticLayout) {
        final int lines = staticLayout.getLineCount();
        final boolean stopAtNewLine = layoutBubble(item, staticLayout, lines);
        if (!item.multiLine) {
            return;
        }

        setCornerRadii(lines, stopAtNewLine);
        buildBubblePath(lines, stopAtNewLine);

        bubblePaint.setColor(item.bubbleColor);
        canvas.drawPath(outlinePath, bubblePaint);
    }

    /**
     * Centers the layout on the screen. textBounds covers the lines above the last one and
     * lastLineRect covers the last line. It returns whether one plain rectangle is enough, or
     * whether the last line forms a narrower step.
     */
    private boolean layoutBubble(StickerItem element, Layout staticLayout, int lines) {
        textBounds.setEmpty();
        lastLineRect.setEmpty();
        int screenHeight = ImageLoader2.getScreenHeight(host.getContext());
        int screenWidth = ImageLoader2.getScreenWidth(host.getContext());
        // xLeft is shifted left by one horizontal padding so that the padded box stays centered.
        final int yTop = (screenHeight - staticLayout.getHeight()) / 2;
        final int xLeft = (int) (((screenWidth - staticLayout.getWidth()) / 2) - textPaddingH);

        boolean stopAtNewLine = true;

        if (lines > 0) {
            for (int i = 0; i < lines; i++) {
                final boolean lastLine = i == lines - 1;
                if (i == 0) {
                    textBounds.left = xLeft + staticLayout.getLineLeft(0);
                    textBounds.top = yTop + staticLayout.getLineTop(0);
                    textBounds.right = xLeft + textPaddingH + textPaddingH + staticLayout.getLineRight(0);
                    textBounds.bottom = yTop + textPaddingV + (lastLine ? textPaddingV : 0) + staticLayout.getLineBottom(0);
                } else if (i < lines - 1) {
                    // Middle lines add their height. The last line is left out, because
                    // lastLineRect or the final bottom computed below covers it.
                    textBounds.bottom += staticLayout.getLineBottom(i) - staticLayout.getLineTop(i);
                }
                final float newRight = (xLeft + textPaddingH + textPaddingH + staticLayout.getLineRight(i));
                textBounds.right = Math.max(textBounds.right, newRight);
                if (i == lines - 1) {
                    lastLineRect.left = xLeft + staticLayout.getLineLeft(i);
                    lastLineRect.right = xLeft + textPaddingH + textPaddingH + staticLayout.getLineRight(i);
                    lastLineRect.top = yTop + textPaddingV + staticLayout.getLineTop(i);
                    lastLineRect.bottom = yTop + textPaddingV + textPaddingV + staticLayout.getHeight();
                }
            }
        }

        // A step is drawn only when the last line is narrower by more than two radii. With radius
        // 8, a 300-wide box and a 200-wide last line: 216 < 300, so it steps. With a 290-wide last
        // line: 306 >= 300, so one rectangle is used. A single line always gives equal widths.
        if (!(lastLineRect.width() + radius * 2 >= textBounds.width())) {
            stopAtNewLine = false;
        }

        // The plain box spans the whole padded layout height. The stepped upper box ends where the
        // last-line rect begins.
        if (stopAtNewLine) {
            textBounds.bottom = yTop + textPaddingV + textPaddingV + staticLayout.getHeight();
        } else {
            textBounds.bottom = lastLineRect.top;
        }

        element.updateBounds(textBounds, stopAtNewLine, lastLineRect, bgOutset);

        return stopAtNewLine;
    }

    /**
     * Each array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left. In
     * the stepped case the upper box's bottom-left is square so it joins the last-line box flush.
     */
    private void setCornerRadii(int lines, boolean stopAtNewLine) {
        if (lines > 1) {
            if (stopAtNewLine) {
                topRadii[1] = topRadii[0] = radius;
                topRadii[3] = topRadii[2] = radius;
                topRadii[5] = topRadii[4] = radius;
                topRadii[7] = topRadii[6] = radius;
            } else {
                topRadii[1] = topRadii[0] = radius;
                topRadii[3] = topRadii[2] = radius;
                topRadii[5] = topRadii[4] = radius;
                topRadii[7] = topRadii[6] = 0;
            }
        } else if (lines == 1) {
            if (stopAtNewLine) {
                topRadii[1] = topRadii[0] = radius;
                topRadii[3] = topRadii[2] = radius;
                topRadii[5] = topRadii[4] = radius;
                topRadii[7] = topRadii[6] = radius;
            }
        }
        // The last-line box has square top corners, where it meets the upper box, and rounded
        // bottom corners.
        bottomRadii[1] = bottomRadii[0] = 0;
        bottomRadii[3] = bottomRadii[2] = 0;
        bottomRadii[5] = bottomRadii[4] = radius;
        bottomRadii[7] = bottomRadii[6] = radius;
    }

    /**
     * Single-line stepped layouts skip the upper box. The stepped case adds the last-line box and
     * a fillet.
     */
    private void buildBubblePath(int lines, boolean stopAtNewLine) {
        outlinePath.reset();
        if (lines > 0) {
            if (lines > 1 || stopAtNewLine) {
                outlinePath.addRoundRect(textBounds, topRadii, Path.Direction.CW);
            }
            if (!stopAtNewLine) {
                outlinePath.addRoundRect(lastLineRect, bottomRadii, Path.Direction.CW);

                // A 2r square at the last line's right end under the upper box. The quarter arc
                // plus the two lines close a small region that rounds the inner corner between the
                // two boxes.
                cornerRect.left = lastLineRect.right;
                cornerRect.top = textBounds.bottom;
                cornerRect.right = cornerRect.left + radius * 2;
                cornerRect.bottom = cornerRect.top + radius * 2;

                outlinePath.addArc(cornerRect, 180, 90);
                outlinePath.lineTo(lastLineRect.right, textBounds.bottom);
                outlinePath.lineTo(lastLineRect.right, cornerRect.bottom);

                outlinePath.close();
            }
        }
    }

    /**
     * contentRect is in the same local space as the bubble, so the text lands inside the padding.
     */
    private void drawTextContent(Canvas canvas, StickerItem item, StaticLayout staticLayout) {
        int saveCount = canvas.save();
        canvas.translate(item.contentRect.left + textPaddingH, item.contentRect.top + textPaddingV);
        staticLayout.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Draws nothing unless the item is held. The outline and handles are in local space, so they
     * scale with the item.
     */
    private void drawBorderAndHandles(Canvas canvas, StickerItem item) {
        if (!item.selected) {
            return;
        }

        // 画边框
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(item.bounds, borderPaint);

        // 画顶部角点
        borderPaint.setStyle(Paint.Style.FILL);
        // Each handle is a square of side 2·handleRadius centered on a corner of bounds.
        canvas.drawRect(item.bounds.left - handleRadius,
                item.bounds.top - handleRadius,
                item.bounds.left + handleRadius,
                item.bounds.top + handleRadius, borderPaint);
        canvas.drawRect(item.bounds.right - handleRadius,
                item.bounds.top - handleRadius,
                item.bounds.right + handleRadius,
                item.bounds.top + handleRadius, borderPaint);

        // 画底部角点
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(item.bounds.left - handleRadius,
                item.bounds.bottom - handleRadius,
                item.bounds.left + handleRadius,
                item.bounds.bottom + handleRadius, borderPaint);
        canvas.drawRect(item.bounds.right - handleRadius,
                item.bounds.bottom - handleRadius,
                item.bounds.right + handleRadius,
                item.bounds.bottom + handleRadius, borderPaint);
    }

    /**
     * Per-sticker state. transform maps local layout space into the space that displayMatrix maps
     * to the screen. bounds is contentRect grown by bgOutset and is what hit-testing and the
     * border use.
     */
    public static class StickerItem {

        public String text;
        public boolean multiLine;
        public int textColor;
        public int bubbleColor;
        /**
         * Starts at 1. The scale gesture overwrites it with the latest per-event factor.
         */
        public float scale;
        public Matrix transform;
        public RectF bounds;
        public RectF contentRect;
        public boolean selected;

        private StickerItem(String text, int textColor, boolean multiLine) {
            this.text = text;
            this.textColor = textColor;
            this.multiLine = multiLine;
            this.scale = 1;
            this.transform = new Matrix();
        }

        /**
         * bubbleColor is stored only for multi-line items. Other items keep 0 and draw no bubble.
         */
        public static StickerItem create(String text, int textColor, int bubbleColor, boolean multiLine) {
            StickerItem item = new StickerItem(text, textColor, multiLine);
            if (multiLine) {
                item.bubbleColor = bubbleColor;
            }
            return item;
        }

        public void initBounds() {
            bounds = new RectF();
            contentRect = new RectF();
        }

        /**
         * Copies textBounds into contentRect and outsets it for bounds. In the stepped case,
         * bounds extends down to cover the last line as well.
         */
        public void updateBounds(RectF textBounds, boolean stopAtNewLine, RectF lastLineRect, float bgOutset) {
            this.contentRect.left = textBounds.left;
            this.contentRect.right = textBounds.right;
            this.contentRect.top = textBounds.top;
            this.contentRect.bottom = textBounds.bottom;

            bounds.left = contentRect.left - bgOutset;
            bounds.right = contentRect.right + bgOutset;
            bounds.top = contentRect.top - bgOutset;
            bounds.bottom = contentRect.bottom + bgOutset;

            if (!stopAtNewLine) {
                bounds.bottom = lastLineRect.bottom + bgOutset;
            }
        }

    }

    /**
     * onItemPressed fires on a hit, onItemHighlight after each draw while an item is held, and
     * onItemDropped on release or cancel. Returning true from onItemDropped removes the item.
     */
    public interface StickerListener {

        void onItemPressed();

        void onItemHighlight(StickerItem item);

        boolean onItemDropped(StickerItem item);

    }

}
