/*
 * Shows a bottom-anchored picker dialog whose wheel lists the note text of each quote entry passed
 * to the constructor, in list order. When the wheel settles on an index, the listener receives the
 * coin value of the quote at that same index. The confirm button only signals confirmation and
 * then closes, so the chosen coin reaches the caller only through onValueSelected. Gravity and
 * full-width sizing are applied to the window after the wheel is filled.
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

import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class QuoteLevelDialog extends Dialog {
    public QuoteLevelDialog(@NonNull Context context, int themeResId, List<SystemConfigurationBean.AnchorQuote> list) {
        super(context, themeResId);
        quotes = list;
    }

    private OnLevelSelectListener listener;

    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.loop_view)
    LoopView loopView;

    /**
     * Read both when the wheel is built and on every selection, so its order and size must stay as
     * they were when onCreate ran for wheel indexes to map to the right quote.
     */
    List<SystemConfigurationBean.AnchorQuote> quotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_select_dialog);
        ButterKnife.bind(this);
        final ArrayList<String> list = new ArrayList<>();
        // A null or empty quote list leaves the wheel empty rather than failing.
        if (quotes != null && quotes.size() > 0) {
            for (int i = 0; i < quotes.size(); i++) {
                list.add(quotes.get(i).getNote());
            }
        }
        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (listener != null) {
                    // Wheel index i shows the note of quotes.get(i), because the string list holds
                    // exactly one entry per quote in the same order.
                    listener.onValueSelected(quotes.get(index).getCoin());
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

    public void setListener(OnLevelSelectListener onLevelSelectListener) {
        this.listener = onLevelSelectListener;
    }

    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public interface OnLevelSelectListener {
        void onConfirm();

        void onValueSelected(String value);
    }
}
