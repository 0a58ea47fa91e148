/*
 * Static helpers for views: one runs a callback a single time after the next global layout pass,
 * the others set a RelativeLayout child's bottom or right margin given in dp.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.valnorix.app.utils.DensityUtils;

public class ViewHelper {
    public static void whenLayoutFinished(final View view, final LayoutFinishedListener listener) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // The listener removes itself before calling back, so the callback fires exactly
                // once, after the first layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    public static void setBottomMargin(Context context, View target, int margin) {
        // The view's layout params must be RelativeLayout.LayoutParams, or the cast throws; the
        // margin is in dp and converted to pixels by DensityUtils.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
        lp.bottomMargin = DensityUtils.getInstance().dip2px(context, margin);
        // Setting the params again is what makes the view lay out with the new margin.
        target.setLayoutParams(lp);
    }

    public static void setRightMargin(Context context, View target, int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) target.getLayoutParams();
        lp.rightMargin = DensityUtils.getInstance().dip2px(context, margin);
        target.setLayoutParams(lp);
    }

    public interface LayoutFinishedListener {
        void onFinish();
    }
}
