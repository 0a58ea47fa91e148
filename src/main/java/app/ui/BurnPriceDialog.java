/*
 * Shows a bottom-anchored picker dialog whose wheel lists integer values from min to max in step
 * increments, as strings. onCreate builds the list from the bounds given to the constructor, binds
 * the views through ButterKnife, fills the wheel and stretches the window to full width. Each
 * wheel selection goes to the listener as a string. The confirm button only signals confirmation
 * and then closes, so the caller learns the chosen value solely through onValueSelected.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.ijo.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class BurnPriceDialog extends Dialog {
    public BurnPriceDialog(@NonNull Context context, int themeResId, int min, int max, int step) {
        super(context, themeResId);
        minValue=min;maxValue=max;this.step=step;
    }

    private OnRangeSelectListener listener;

    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.loop_view)
    LoopView loopView;

    private int minValue;
    private int maxValue;
    private int step;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_select_dialog);
        ButterKnife.bind(this);
        final ArrayList<String> list = new ArrayList<>();
        list.add(String.valueOf(minValue));
        // Adds each step after min and clamps the last step to max, so max is always the final
        // entry when min is below it: min 10, max 25, step 10 gives 10, 20, 25. When min is not
        // below max, only min is listed.
        for (int i = minValue; i < maxValue; ) {
            i+=step;
            if (i>maxValue) i=maxValue;
            list.add(String.valueOf(i));
        }
        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The listener is read when a selection happens, so setListener may be called
                // before or after the dialog is shown; with no listener set, selections are
                // dropped.
                if (listener!=null){
                    listener.onValueSelected(list.get(index));
                }
            }
        });
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setListener(OnRangeSelectListener onRangeSelectListener) {
        this.listener=onRangeSelectListener;
    }

    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        if (listener!=null){
            listener.onConfirm();
        }
        dismiss();
    }

    public interface OnRangeSelectListener{
        void onConfirm();

        void onValueSelected(String value);
    }

}
