/*
 * A LinearLayout placed in a WindowManager window that the user can drag, and that jumps to a
 * screen edge when released. Before any touch arrives, the caller must supply the WindowManager
 * through setWm and its LayoutParams through setWmParams, because onTouchEvent reads and updates
 * both directly. x and y are computed as offsets from the screen centre, and the status bar height
 * is subtracted from raw Y.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class FloatingDragView extends LinearLayout {
    public WindowManager.LayoutParams wmParams;
    /**
     * Records which side the view was on at touch-down; it chooses the x formula in
     * updateViewPosition.
     */
    boolean stickLeft = true;
    private WindowManager wm;
    private float touchX;
    private float touchY;
    private int statusBarHeight;
    /**
     * Read once in the constructor from the display metrics; later changes in screen size are not
     * picked up.
     */
    final private int screenHeight;
    final private int screenWidth;
    private float rawX;
    private float rawY;
    public FloatingDragView(Context context) {
        this(context, null);
    }

    public WindowManager getWm() {
        return wm;
    }

    public void setWm(WindowManager wm) {
        this.wm = wm;
    }

    public WindowManager.LayoutParams getWmParams() {
        return wmParams;
    }

    public void setWmParams(WindowManager.LayoutParams wmParams) {
        this.wmParams = wmParams;
        // The starting x is the full screen width, a positive value, so the first touch-down sets
        // stickLeft to true.
        this.wmParams.x = screenWidth;
    }

    public FloatingDragView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = getStatusBarHeight(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * Reads the platform's internal status_bar_height resource id through reflection. On any
     * failure it prints the error and returns -1, which then adds one pixel to raw Y in
     * onTouchEvent.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (wmParams.x > 0) {
                    stickLeft = true;
                }
                if (wmParams.x < 0) {
                    stickLeft = false;
                }
                // Only touchX is used later: it offsets x by where inside the view the finger
                // landed.
                touchX = event.getX();
                touchY = event.getY();// 触摸点相对于控件的坐标
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Release edge jump, with screenWidth 1080: x=-700 has |x|>540 and becomes 1080,
                // while x=-300 becomes -1080. For positive x the result is reversed: 700 becomes
                // -1080 and 300 stays 1080.
                if (wmParams.x <= 0) {
                    wmParams.x = Math.abs(wmParams.x) > screenWidth / 2 ? screenWidth : -screenWidth;
                } else {
                    wmParams.x = wmParams.x > screenWidth / 2 ? -screenWidth : screenWidth;
                }
                // y is the vertical offset from the screen centre. For example, rawY 1200 on a
                // 1920px screen gives y=240.
                wmParams.y = (int) (rawY - screenHeight / 2);
                wm.updateViewLayout(this, wmParams);
                break;
        }
        return true;
    }

    private void updateViewPosition() {
        // Gravity is cleared so x and y are applied without gravity, matching the centre-offset
        // values computed below.
        wmParams.gravity = 0;

        // 按触摸位置计算相对屏幕中心的偏移（已减去状态栏高度）
        int wmParams_x = (int) (touchX - rawX);
        int wmParams_y = (int) (rawY - screenHeight / 2);
        if (stickLeft) {
            // With screenWidth 1080, touchX 50 and rawX 300, wmParams_x is -250. When stickLeft is
            // true, x becomes 540+250=790; otherwise it becomes 250-540=-290.
            wmParams.x = screenWidth / 2 - wmParams_x;
        } else {
            wmParams.x = -wmParams_x - screenWidth / 2;
        }
        wmParams.y = wmParams_y;
        wm.updateViewLayout(this, wmParams);
    }
}
