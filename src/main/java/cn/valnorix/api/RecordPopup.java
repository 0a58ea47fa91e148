package cn.valnorix.api;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The microphone popup shown over the chat while a voice clip is recorded.
 */
public class RecordPopup extends PopupWindow {

    private final Activity activity;

    public RecordPopup(Activity activity, View contentView, int width, int height) {
        super(contentView, width, height);
        this.activity = activity;
    }

    public void show(View parent, int gravity, int x, int y) {
        if (!activity.isFinishing() && !isShowing()) {
            showAtLocation(parent, gravity, x, y);
        }
    }
}
