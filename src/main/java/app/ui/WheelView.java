/*
 * Implements a vertical picker wheel on a ScrollView: a single LinearLayout child holds one
 * TextView row per entry, and the view is sized to show offset rows on each side of a centre row.
 * setItems pads the list with offset blank rows at each end so the first and last real entries can
 * reach the centre. When a touch ends, a runnable polls the scroll position until it stops
 * changing, then snaps to the nearest row and reports the centre row to the listener.
 * onScrollChanged recolours rows during scrolling using the same rounding.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {

    public static final String TAG = "OO";

    /**
     * Has an empty body so callers override only what they need; position is an index into the
     * padded list, so subtract the offset to get the caller's own index.
     */
    public static class OnWheelViewListener {
        public void onItemSelected(int position, String item) {
        }
    }

    private Context context;

    private LinearLayout itemContainer;
    List<String> items;
    private OnWheelViewListener listener;
    int offset = 2;// 偏移量（需要在最前面和最后面补全）
    /**
     * Index into the padded items list of the centre row, not into the caller's list.
     */
    int selectedPosition = 1;
    int scrollDelay = 50;
    /**
     * Scroll Y from the previous poll; two equal readings in a row mean scrolling has stopped.
     */
    int lastScrollY;
    Runnable scrollRunnable;
    Paint linePaint;
    int viewWidth;
    private float scrollOffset = 0f;

    /**
     * Pixel height of one row, measured from the first row created and fixed after that; scroll
     * positions become row indexes by dividing by it.
     */
    int itemHeight = 0;
    private int scrollDirection = -1;
    /**
     * Number of rows shown, offset*2+1, set in refreshViews before any row is created.
     */
    int visibleCount;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置context
     */
    public void setContext(Activity activity) {
        this.context = activity;
    }

    /**
     * 获取条目
     *
     * @return obj
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * Copies the list and pads it: with offset 2, [A, B, C] becomes ["", "", A, B, C, "", ""]. The
     * offset in effect at this call decides the padding, so setOffset must come before setItems.
     */
    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        refreshViews();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private void init(Context context) {
        this.context = context;

        Log.d(TAG, "parent: " + getParent());
        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);

        scrollRunnable = new Runnable() {

            @Override
            public void run() {
                int newY = getScrollY();
                // With itemHeight 40 and offset 2, stopping at 95 gives remainder 15 and index 2;
                // 15 is at most half a row, so the wheel snaps back to 80 and selects padded
                // position 4, the third real entry. Stopping at 110 gives remainder 30, so it
                // snaps forward to 120 and selects 5.
                if (lastScrollY - newY == 0) {// 停止滚动
                    final int remainder = lastScrollY % itemHeight;
                    final int index = lastScrollY / itemHeight;
                    if (remainder == 0) {// 正好在中间位置
                        selectedPosition = index + offset;
                        notifySelected();
                    } else {
                        if (remainder > itemHeight / 2) {// 超过一半高度，需要进到下一个位置
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // The selection is set and reported at once, before the smooth
                                    // scroll to the row boundary finishes.
                                    WheelView.this.smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedPosition = index + offset + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    WheelView.this.smoothScrollTo(0, lastScrollY - remainder);
                                    selectedPosition = index + offset;
                                    notifySelected();
                                }
                            });
                        }
                    }
                } else {
                    lastScrollY = getScrollY();
                    WheelView.this.postDelayed(scrollRunnable, scrollDelay);
                }
            }
        };
    }

    public void settleScroll() {
        lastScrollY = getScrollY();
        WheelView.this.postDelayed(scrollRunnable, scrollDelay);
    }

    private void refreshViews() {
        visibleCount = offset * 2 + 1;
        itemContainer.removeAllViews();

        for (String item : items) {
            TextView itemView = createItemView(item);
            itemContainer.addView(itemView);
        }

        // Colours rows as if scrolled to the top, which highlights row offset, the first real
        // entry.
        updateItemColors(0);
    }

    private TextView createItemView(String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = dpToPx(5);
        textView.setPadding(padding, padding, padding, padding);
        // Only the first row created sizes the layout, making the container and this view
        // visibleCount rows tall. The cast requires this view's layout params to already be
        // RelativeLayout.LayoutParams when items are first set.
        if (0 == itemHeight) {
            itemHeight = measureHeight(textView);
            Log.d(TAG, "itemHeight: " + itemHeight);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight * visibleCount, Gravity.CENTER_HORIZONTAL));
            itemContainer.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new RelativeLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }
        return textView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateItemColors(t);
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    private void updateItemColors(int scrollY) {
        int whichIndex;
        // Uses the same round-to-nearest-row rule as scrollRunnable's snapping, so the highlighted
        // row is the one the wheel will settle on.
        int remainder = scrollY % itemHeight;
        int quotient = scrollY / itemHeight;
        if (remainder == 0) {    // 刚好在中间位置
            whichIndex = quotient + offset;
        } else {
            if (remainder > itemHeight / 2) {    // 超过一半高度，需要进到下一个位置
                whichIndex = quotient + offset + 1;
            } else {
                whichIndex = quotient + offset;
            }
        }

        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (null == itemView) {
                return;
            }
            if (whichIndex == i) {
                itemView.setTextColor(Color.parseColor("#5f5f63"));
            } else {
                itemView.setTextColor(Color.parseColor("#BDC4CE"));
            }
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        if (0 == viewWidth) {
            viewWidth = itemContainer.getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (null == linePaint) {
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#83cde6"));
            linePaint.setStrokeWidth(dpToPx(0));
        }

        background = new Drawable() {
            @SuppressLint("WrongConstant")
            @Override
            public int getOpacity() {
                return 0;
            }

            @Override
            public void draw(Canvas canvas) {
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }
        };

        super.setBackgroundDrawable(background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        viewWidth = w;
        setBackgroundDrawable(null);

    }

    private void notifySelected() {
        if (listener != null) {
            // Sends the padded position together with the real entry stored there.
            listener.onItemSelected(selectedPosition, items.get(selectedPosition));
        }
    }

    /**
     * Takes an index in the caller's list: with offset 2 and itemHeight 40, position 3 scrolls to
     * 120 and centres padded row 5. The scroll is posted, and the listener is not notified.
     */
    public void setSelection(final int position) {
        selectedPosition = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                WheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSelectedItem() {
        return items.get(selectedPosition);
    }

    public int getSelectedIndex() {
        return selectedPosition - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Divides fling speed by three so a flick travels a shorter distance.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Releasing the finger starts the settle-and-snap polling; the event still goes to
            // ScrollView.
            settleScroll();
        }
        return super.onTouchEvent(ev);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.listener = onWheelViewListener;
    }

    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 gives
        // 13.75, which becomes 14.
        return (int) (dpValue * scale + 0.5f);
    }

    private int measureHeight(View view) {
        // Width is unconstrained and height gets a very large upper bound, so the result is the
        // row's natural height from its text size and padding.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

}
