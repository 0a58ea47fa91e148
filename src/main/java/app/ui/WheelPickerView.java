package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel that picks one text out of a list.
 */
public class WheelPickerView extends NumberPicker {

    private List<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(data.get(newVal), newVal);
                }
            }
        });
    }

    public void setData(List<String> list) {
        data = new ArrayList<>(list);
        int selected = Math.min(getValue(), Math.max(data.size() - 1, 0));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        setValue(selected);
    }

    public List<String> getData() {
        return data;
    }

    public void setSelected(int position) {
        setValue(position);
    }

    /** Selects the given text; a text not in the list leaves the selection as it is. */
    public void setSelected(String text) {
        int position = data.indexOf(text);
        if (position >= 0) {
            setValue(position);
        }
    }

    public int getSelected() {
        return getValue();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String text, int position);
    }
}
