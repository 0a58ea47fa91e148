/*
 * A two-button tab bar: the left button starts selected, and the buttons restyle themselves when
 * clicked. Each constructor inflates the layout into this view and wires both buttons. A click
 * first notifies the optional left or right listener, then swaps the selected and normal
 * background and text colour between the buttons. No selected index is stored; the buttons'
 * appearance is the only state.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valnorix.app.R;

public class RecordTabBar extends LinearLayout {


    /**
     * The left tab reports to OnLeftClickListener and the right tab to OnRightClickListener.
     */
    private Button incomeButton, extractButton;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public RecordTabBar(Context context) {
        super(context);
        initView();
    }

    public RecordTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // With attachToRoot true, the inflated children are added to this LinearLayout and the
        // returned view is this bar itself, so the findViewById calls search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
        incomeButton = (Button) view.findViewById(R.id.btn_income_record);
        extractButton = (Button) view.findViewById(R.id.btn_extract_record);
        // Runs before any listener is set, so the left tab always starts in the selected style.
        updateTabState();
        incomeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional: a null one is skipped, but the tab still restyles.
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
                updateTabState();
            }
        });
        extractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick();
                }
                // The reverse of updateTabState: the right button gets the selected resources and
                // the left button the normal ones.
                extractButton.setBackgroundResource(R.mipmap.rectangle_status_p);
                extractButton.setTextColor(getResources().getColor(R.color.cFF4636));
                incomeButton.setBackgroundResource(R.mipmap.rectangle_status_n);
                incomeButton.setTextColor(getResources().getColor(R.color.c848484));
            }
        });
    }

    private void updateTabState() {
        incomeButton.setBackgroundResource(R.mipmap.rectangle_status_p);
        incomeButton.setTextColor(getResources().getColor(R.color.cFF4636));
        extractButton.setBackgroundResource(R.mipmap.rectangle_status_n);
        extractButton.setTextColor(getResources().getColor(R.color.c848484));
    }


    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
