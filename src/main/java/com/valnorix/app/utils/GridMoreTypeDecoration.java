/*
 * Spaces items of a grid RecyclerView that mixes full-row items with partial-row items. Full-row
 * items get no side insets and a top gap of one spacing at position 0, two spacings elsewhere;
 * other items get half a spacing on each side and one spacing on top. onDraw draws a dashed line
 * above each full-row item except position 0. Two maps record where full rows start and which full
 * row precedes each partial item, and getItemSize may resize items whose layout size is unset or
 * too large.
 */
package com.valnorix.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class GridMoreTypeDecoration extends RecyclerView.ItemDecoration {

    //每个item的间距
    private int spacing;

    //边沿外的间距
    private int edgeSpacing = 0;

    // 在GridView 最外层四周增加 2* spacing 的间距
    private boolean includeEdge = false;

    /**
     * Used only to read display metrics for the screen's shorter side.
     */
    private Context context;

    private boolean showDivider = false;

    private Paint dividerPaint;

    /**
     * Refreshed on each getItemOffsets call and read by getItemSize and getDefaultSize.
     */
    int spanCount = 0;

    /**
     * A single path is reset and reused for each divider to avoid allocating while drawing.
     */
    private Path dividerPath = null;

    //key为整行item的位置， value为其下一个位置
    LinkedHashMap<Integer, Integer> rowStartMap = new LinkedHashMap<>();

    //key为位置， value为当时最后记录的整行item的value
    LinkedHashMap<Integer, Integer> rowEndMap = new LinkedHashMap<>();

    /**
     * @param context     上下文
     * @param spacing     item间距
     * @param edgeSpacing 边沿外间距
     * @param includeEdge 是否四周都要空隙
     * @param showDivider 是否显示行间距
     */
    public GridMoreTypeDecoration(Context context, int spacing, int edgeSpacing, boolean includeEdge, boolean showDivider,@ColorInt  int dividerColor) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.context = context;
        this.showDivider = showDivider;
        this.edgeSpacing = edgeSpacing;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        //画笔样式为虚线
        // PathEffect pathEffec：设置画笔的路径效果
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 5}, 0);
        dividerPaint.setPathEffect(pathEffect);
        dividerPath = new Path();
    }

    public GridMoreTypeDecoration(Context context, int spacing, boolean includeEdge) {
        // No edge spacing and no divider.
        this(context, spacing, 0, includeEdge, false);
    }

    public GridMoreTypeDecoration(Context context, int spacing, int edgeSpacing, boolean includeEdge,
                                  boolean showDivider) {
        // Default divider color is a light grey.
        this(context, spacing, edgeSpacing, includeEdge, showDivider, Color.parseColor("#d6d6d6"));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int mLineSpacing = spacing;
        int top, bottom, left, right;
        // Half the spacing on each side means two neighbouring items add up to one full spacing,
        // e.g. spacing 20 gives 10 + 10.
        left = mLineSpacing / 2;
        right = mLineSpacing / 2;
        top = spacing;
        bottom = 0;
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Both helpers return -1 when the layout manager is not a GridLayoutManager, and the span
        // size is -1 for StaggeredGridLayoutManager as well.
        spanCount = getSpanCount2(parent);
        int spanSize = getSpanSize2(itemPosition, parent);

        Log.e("GridMoreTypeDecoration", "itemPosition" + " ==" + itemPosition);
        Log.e("GridMoreTypeDecoration", "spanCount" + " ==" + spanCount);
        Log.e("GridMoreTypeDecoration", "spanSize" + " ==" + spanSize);

        if (spanSize == spanCount) {
            // Example with spacing 20: the item at position 0 gets a top of 20, later full-row
            // items get 40, leaving room for the divider drawn above them.
            top = itemPosition == 0 ? mLineSpacing : mLineSpacing * 2;
            // Only the first visit to a position is recorded; the value is the position right
            // after the full-row item.
            if (!rowStartMap.containsKey(itemPosition))
                rowStartMap.put(itemPosition, itemPosition + 1);
            // 占满整行的item左右不留间距
            left = 0;
            right = 0;
        } else {
            // 记录当前item对应的最后一个整行记录
            if (!rowEndMap.containsKey(itemPosition)) {
                // The most recently recorded full-row entry gives the position after it, or 0 if
                // none has been recorded yet.
                int marginEnd = rowStartMap.size() == 0 ? 0 : lastEntry(rowStartMap).getValue();
                rowEndMap.put(itemPosition, marginEnd);
            }

            // getItemSize may rewrite this view's layout width and height as a side effect.
            int itemSize = getItemSize(view);
            //边沿的间距
            int edge = includeEdge ? spacing : 0;
            //在spanCount个item中，每个Item的宽度
            int itemWidth = itemSize / spanCount;
            //去掉两侧边沿后，每个间隔的宽度
            int hasUsedWidth = (itemSize - edge * 2) / (spanCount - 1);
        }
        // Bottom is 0 in both branches, so vertical gaps come only from top insets.
        outRect.set(left, top, right, bottom);
    }

    /**
     * search for the last entry
     */
    private Map.Entry<Integer, Integer> lastEntry(LinkedHashMap<Integer, Integer> map) {
        Map.Entry<Integer, Integer> entry = null;
        for (Map.Entry<Integer, Integer> entrySet : map.entrySet()) {
            entry = entrySet;
        }

        return entry;
    }

    /**
     * Returns the screen's shorter side minus spanCount item widths, e.g. 1080 - 3 × 300 = 180. If
     * either layout dimension is negative, or edges are on and that total is at most spacing ×
     * (spanCount - 1), both dimensions are set to the default size and the total is recomputed.
     */
    private int getItemSize(View view) {
        int with = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        int screenSize;
        //横屏手机适配
        if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
            screenSize = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            screenSize = context.getResources().getDisplayMetrics().widthPixels;
        }
        //宽减去item宽度，就是间隔总长度
        int itemSize = screenSize - with * spanCount;
        if (height < 0 || with < 0 || includeEdge && itemSize <= spacing * (spanCount - 1)) {
            view.getLayoutParams().width = getDefaultSize();
            view.getLayoutParams().height = getDefaultSize();
            itemSize = screenSize - view.getLayoutParams().width * spanCount;
        }
        return itemSize;
    }

    //默认的item尺寸
    private int getDefaultSize() {
        int itemSize = 0;
        try {
            int defaultSize;
            //横屏手机适配
            if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels) {
                defaultSize = context.getResources().getDisplayMetrics().heightPixels;
            } else {
                defaultSize = context.getResources().getDisplayMetrics().widthPixels;
            }
            defaultSize -= includeEdge ? spacing * 2 : 0;
            itemSize = defaultSize / spanCount - 40;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemSize;
    }


    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawDividers(canvas, parent);
    }

    /**
     * Divider length follows the screen's shorter side, not the RecyclerView's width.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int mScreenWidth = 0;
        int parentSpanCount;
        //横屏手机适配
        if (context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels)
            mScreenWidth = context.getResources().getDisplayMetrics().heightPixels;
        else
            mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        parentSpanCount = getSpanCount2(parent);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            int itemPosition = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();

            int spanSize = getSpanSize2(itemPosition, parent);

            //只在占满整行的Item上方绘制分隔线
            if (parentSpanCount == spanSize && itemPosition != 0) {
                dividerPath.reset();
                // The dash runs from 5 px left of the child to 5 px past the shorter screen side
                // minus spacing, at spacing above the child's top, inside the top gap set by
                // getItemOffsets.
                dividerPath.moveTo((child.getLeft() - 5), child.getTop() - spacing);
                dividerPath.lineTo(mScreenWidth - spacing + 5, child.getTop() - spacing);
                canvas.drawPath(dividerPath, dividerPaint);
            }
        }
    }

    //获取总列数
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * Columns taken by the item per the grid's SpanSizeLookup; -1 for staggered or other managers.
     */
    private int getSpanSize2(int itemPosition, RecyclerView parent) {
        // 所占列数
        int spanSize = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanSize = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(itemPosition);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

        }
        return spanSize;
    }
}
