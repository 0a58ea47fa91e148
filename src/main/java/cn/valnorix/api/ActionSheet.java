package cn.valnorix.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet at the bottom of the screen listing choices; it shows itself when the first item is added.
 */
public class ActionSheet extends Dialog {
    private final LinearLayout items;

    public ActionSheet(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        setContentView(items);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Puts a "确定" row at this position; tapping it runs the listener. */
    public void addItem(int position, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText("确定");
        item.setGravity(Gravity.CENTER);
        item.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        item.setOnClickListener(listener);
        items.addView(item, Math.min(position, items.getChildCount()));
        show();
    }
}
