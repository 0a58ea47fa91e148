/*
 * Custom vertical picker that draws a selected hometown entry in the middle with two neighbours
 * above and two below, shrinking and fading text as rows move away from the centre. Scrolling is
 * done by rotating the items list, so the selected row always sits at one index while allItems
 * keeps the original order for index lookups. A drag moves scrollOffset and rotates the list one
 * row at a time; on release a Timer posts ticks every 10 ms to a Handler that steps the offset
 * back to zero and then reports the selection. The timer is cancelled on detach and rebuilt on
 * re-attach.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PickerHometownBean;
import com.valnorix.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HometownWheelView extends View {


    /** 选项的文字大小*/
    private float textSizeMax = DensityUtils.getInstance().dp2px(getContext(), 18);
    /**
     * Rows are spaced textSizeMin * 2.8 pixels apart; the same step drives the drag rotation
     * threshold.
     */
    private float textSizeMin = DensityUtils.getInstance().dp2px(getContext(), 12);

    /** 选项的透明度*/
    private float alphaMax = 255;
    private float alphaMin = 120;

    /** 选项的文字颜色*/
    private int textColor = 0x5F5F63;

    /** View宽高*/
    private int viewHeight;
    private int viewWidth;

    /** 选项*/
    private List<PickerHometownBean> items =new ArrayList<>();

    /** 选项*/
    private List<PickerHometownBean> allItems =new ArrayList<>();

    /** Item滑动幅度*/
    private float scrollOffset = 0;

    /** 选中的选项索引*/
    private int selectedIndex;

    /** 绘制相关*/
    private Paint paint;
    private boolean measured = false;

    /** 计时器*/
    private Timer timer;
    private ScrollTask scrollTask;

    /** 滑动的触摸事件相关*/
    private float lastTouchY;


    /** 选择的回调接口*/
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(PickerHometownBean item);
    }

    /**
     * 设置被选中的回调接口
     * @param onSelectListener The OnSelectListener.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    /**
     * 回调被选中的接口
     */
    private void notifySelected() {
        if (null != onSelectListener) {
            onSelectListener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 设置Items数据
     *
     * @param items The items.
     */
    public void setData(List<PickerHometownBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.allItems.clear();
        this.allItems.addAll(items);
        // The centre starts at the middle element without any rotation, e.g. 5 items gives index
        // 2.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    /**
     * 设置选中的索引
     *
     * @param position Selected index.
     */
    public void setSelected(int position) {
        this.selectedIndex = position;
        // Rotates the list until the chosen item sits at index size/2. Example: 5 items, position
        // 4: change = 2 - 4 = -2, two moveFirstToEnd calls give order [2,3,4,0,1] and
        // selectedIndex drops to 2, which holds the original item 4.
        int change = items.size() / 2 - selectedIndex;

        if (change < 0) {
            for (int i = 0; i < -change; i++) {
                moveFirstToEnd();
                this.selectedIndex--;
            }
        } else if (change > 0) {
            for (int i = 0; i < change; i++) {
                moveLastToFront();
                this.selectedIndex++;
            }
        }
        invalidate();
    }

    /** 返回选中项在原始数据中的索引*/
    public int getSelected() {
        int indexResult = selectedIndex;
        // Matches by area id, so if no entry in allItems matches, the rotated index is returned
        // unchanged.
        String  id =items.get(indexResult).getAreaId();
        for (int i = 0; i < allItems.size(); i++) {
            if(TextUtils.equals(id,allItems.get(i).getAreaId()) ){
                indexResult=i;
                break;
            }
        }
        return indexResult;
    }

    public List<PickerHometownBean> getData(){
        return allItems;
    }

    /**
     * 设置选中的值
     *
     * @param item The selected Item.
     */
    public void setSelected(String item) {
        for (int i = 0; i < items.size(); i++) {
            // Matches the first entry whose area name equals the string; with no match the
            // selection is left unchanged.
            if (items.get(i).getAreaName().equals(item)) {
                setSelected(i);
                break;
            }
        }
    }

    /** 把第一个Item移动到最后*/
    private void moveFirstToEnd() {
        PickerHometownBean first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /** 把最后一个Item移动到开头*/
    private void moveLastToFront() {
        PickerHometownBean item = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth  = getMeasuredWidth();

        // onDraw skips painting until sizes are known, because every row position derives from
        // viewHeight and viewWidth.
        measured = true;
        invalidate();
    }

    /**
     * 初始化画笔等
     */
    private void initPaint() {
        // A timer is created here, so the first attach finds one and does not trigger the
        // re-attach settle path.
        timer = new Timer();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * @param   context 上下文
     */
    public HometownWheelView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * @param   context 上下文
     * @param   attrs 属性
     */
    public HometownWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && items.size() > 0) {
            drawWheel(canvas);
        }
    }

    /**
     * 绘制滚轮
     * @param canvas Canvas.
     */
    private void drawWheel(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // computeScale with half-height viewHeight / 5 gives 1 at the centre and 0 from that
        // distance on. Example: viewHeight 500, offset 50 gives 1 - (50/100)^2 = 0.75, so size and
        // alpha are three quarters of the way from min to max.
        float ratio = computeScale(viewHeight / 5f, scrollOffset);
        paint.setTextSize(textSizeMin + (textSizeMax - textSizeMin) * ratio);
        paint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * ratio));

        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on y
        // rather than sitting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        // A separate Paint for the highlight bar leaves the text paint's size and alpha untouched;
        // the text below still uses this.paint.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_F6F7F9));
        paint.setStyle(Paint.Style.FILL);
        // Light bar behind the centre row, inset 15px on each side and following the scroll offset
        // through baseline.
        canvas.drawRect(15,baseline- viewHeight / 5 / 2-10, viewWidth-15,baseline + 30, paint);


        canvas.drawText(items.get(selectedIndex).getAreaName(), x, baseline, this.paint);

        if(items.size() > 1) {
            // Both loops run for i = 1 and 2 only, drawing two rows above and two below the
            // centre.
            for (int i = 1; (selectedIndex - i) > (selectedIndex - 3); i++)
                drawItem(canvas, i, -1);

            for (int i = 1; (selectedIndex + i) < (selectedIndex + 3); i++)
                drawItem(canvas, i, 1);
        }
    }

    /**
     * 绘制Item
     *
     * @param distance 距离中间选中Item的距离
     * @param type 位置的类型, 1表示在中间Item下方, -1表示中间Item上方
     */
    private void drawItem(Canvas canvas, int distance, int type) {
        // Distance from the centre grows by one row step per neighbour, plus or minus the scroll
        // offset depending on side, so rows above and below move together.
        float length = textSizeMin * 2.8f * distance + type * scrollOffset;
        float ratio = computeScale(viewHeight / 5f, length);

        paint.setTextSize(textSizeMin + (textSizeMax - textSizeMin) * ratio);
        paint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * ratio));

        float y = (float) (viewHeight / 2.0 + type * length);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        int newIndex = selectedIndex + distance * type;
        if(newIndex < 0){
            newIndex = 1;
        }
        // Rows whose index falls past the list end are not drawn, so short lists show gaps instead
        // of wrapping.
        if(newIndex < items.size()) {
            canvas.drawText(items.get(newIndex).getAreaName(), (float) (viewWidth / 2.0), baseline, paint);
        }
    }

    private float computeScale(float halfHeight, float y) {
        // Parabolic falloff clamped at 0, so rows farther than halfHeight from the centre get
        // minimum size and alpha.
        float ratio =(float) (1 - Math.pow(y / halfHeight, 2));

        return ratio < 0 ? 0 : ratio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:  handleTouchDown(event); break;
            case MotionEvent.ACTION_MOVE:  handleTouchMove(event); break;
            case MotionEvent.ACTION_UP:    handleTouchUp(event);   break;
            default:                       break;
        }
        // Consumes every event so the view keeps receiving the move and up events of the gesture.
        return true;
    }

    private void handleTouchDown(MotionEvent event) {
        // A new touch stops any settling so the finger takes over from the current offset.
        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleTouchMove(MotionEvent event) {
        // Once the drag passes half a row, the list rotates one step and the offset shifts by a
        // full row. This keeps the offset within ±half a row; selectedIndex stays put, as the
        // rotation brings the neighbour to it.
        if (items.isEmpty()) {
            return;
        }
        scrollOffset += event.getY() - lastTouchY;
        if (scrollOffset > (textSizeMin * 2.8f) /2) {
            moveLastToFront();
            scrollOffset -= (textSizeMin * 2.8f);
        }
        else if (scrollOffset < (textSizeMin * -2.8f)/2) {
            moveFirstToEnd();
            scrollOffset += (textSizeMin * 2.8f);
        }

        lastTouchY = event.getY();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null timer means the view was detached; a new one is made and the settle is resumed in
        // case the view left mid-scroll.
        if (null == timer) {
            timer = new Timer();
            handleTouchUp(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    private void handleTouchUp(MotionEvent event) {
        // An offset already at rest needs no animation and no selection callback.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        if (null != scrollTask) {
            scrollTask.cancel();
            scrollTask = null;
        }

        scrollTask = new ScrollTask(handler);
        // Ticks run on the timer thread; ScrollTask only posts a message so offset changes and
        // redraws happen on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset 2px toward zero; once under 2px it snaps to 0. Example:
            // offset 7 goes 5, 3, 1, then 0.
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;

                // The null check ensures the selection is reported once per settle even if a
                // queued tick arrives after cancellation.
                if (null != scrollTask) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                    scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 2;
            }

            invalidate();
        }
    };

    class ScrollTask extends TimerTask {
        Handler handler;
        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
