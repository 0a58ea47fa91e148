package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.valnorix.ijo.bean.PickerHometownBean;

import java.util.List;

/**
 * The hometown wheel under the names the hometown dialog uses: items, a selection by index or by
 * name, the selected item and a listener told the index and item picked.
 */
public class WheelPicker extends HometownWheelView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, PickerHometownBean item);
    }

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<PickerHometownBean> items) {
        setData(items);
    }

    public void setSelection(int position) {
        setSelected(position);
    }

    public PickerHometownBean getSelectedItem() {
        return getData().get(getSelected());
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(PickerHometownBean item) {
                listener.onSelected(getSelected(), item);
            }
        });
    }
}
