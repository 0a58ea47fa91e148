package cn.valnorix.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels. Every date given to it (by whichever setter)
 * widens the range the wheels offer, and the last date given is the one selected at first.
 * The confirm button reports the date as "yyyy", "MM", "dd".
 */
public class DatePickerDialog extends Dialog {

    private final List<int[]> dates = new ArrayList<>();
    private final TextView titleView;
    private final TextView submitView;
    private final LinearLayout root;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private String[] labels = {"年", "月", "日"};
    private int[] start;
    private int[] end;
    private OnDatePickedListener listener;

    public DatePickerDialog(Activity activity) {
        super(activity);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        root.addView(titleView);
        LinearLayout wheels = new LinearLayout(activity);
        yearPicker = addWheel(wheels);
        monthPicker = addWheel(wheels);
        dayPicker = addWheel(wheels);
        root.addView(wheels);
        submitView = new TextView(activity);
        submitView.setText("确定");
        submitView.setGravity(Gravity.CENTER);
        submitView.setPadding(0, 32, 0, 32);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(yearPicker.getValue()),
                            String.format(Locale.US, "%02d", monthPicker.getValue()),
                            String.format(Locale.US, "%02d", dayPicker.getValue()));
                }
            }
        });
        root.addView(submitView);
        setContentView(root);
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    @Override
    public void show() {
        Calendar now = Calendar.getInstance();
        int[] today = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        List<int[]> all = dates.isEmpty() ? java.util.Collections.singletonList(today) : dates;
        start = all.get(0);
        end = all.get(0);
        for (int[] date : all) {
            if (compare(date, start) < 0) {
                start = date;
            }
            if (compare(date, end) > 0) {
                end = date;
            }
        }
        int[] selected = all.get(all.size() - 1);
        yearPicker.setMinValue(start[0]);
        yearPicker.setMaxValue(end[0]);
        yearPicker.setValue(selected[0]);
        updateRanges();
        monthPicker.setValue(selected[1]);
        updateRanges();
        dayPicker.setValue(selected[2]);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    /** Months and days follow the chosen year and month, within the range. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        monthPicker.setMinValue(year == start[0] ? start[1] : 1);
        monthPicker.setMaxValue(year == end[0] ? end[1] : 12);
        int month = monthPicker.getValue();
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMinValue(year == start[0] && month == start[1] ? Math.min(start[2], days) : 1);
        dayPicker.setMaxValue(year == end[0] && month == end[1] ? Math.min(end[2], days) : days);
        yearPicker.setFormatter(formatter(labels[0]));
        monthPicker.setFormatter(formatter(labels[1]));
        dayPicker.setFormatter(formatter(labels[2]));
    }

    private static NumberPicker.Formatter formatter(final String label) {
        return new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value + label;
            }
        };
    }

    private static int compare(int[] a, int[] b) {
        return (a[0] * 10000 + a[1] * 100 + a[2]) - (b[0] * 10000 + b[1] * 100 + b[2]);
    }

    private void addDate(int year, int month, int day) {
        dates.add(new int[]{year, month, day});
    }

    public void setSelectedDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setDefaultDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setCurrentDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setStartDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setMinDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setMaxDate(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setDateRange(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setRangeStart(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        addDate(year, month, day);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void setOnDatePickListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShowTitle(boolean visible) {
        setTitleVisible(visible);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        submitView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setLabels(String year, String month, String day) {
        labels = new String[]{year, month, day};
    }

    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setTopPadding(int padding) {
        root.setPadding(root.getPaddingLeft(), padding, root.getPaddingRight(), root.getPaddingBottom());
    }

    /** Text color of the selected row and of the others; the wheel shows one color, the selected one. */
    public void setTextColor(int selectedColor, int normalColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextColor(selectedColor);
            monthPicker.setTextColor(selectedColor);
            dayPicker.setTextColor(selectedColor);
        }
    }

    public void setTextColors(int selectedColor, int normalColor) {
        setTextColor(selectedColor, normalColor);
    }

    public void setSelectedTextColor(int color) {
        setTextColor(color, color);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color, color);
    }

    public void setTextSize(int px) {
        if (Build.VERSION.SDK_INT >= 29) {
            yearPicker.setTextSize(px);
            monthPicker.setTextSize(px);
            dayPicker.setTextSize(px);
        }
    }

    /** The platform wheel draws its own dividers, shadow and corners: these looks are left to it. */
    public void setDividerColor(int color) {
    }

    public void setDividerColor(int color, int shadowColor) {
    }

    public void setDividerPadding(int padding) {
    }

    public void setTopLineColor(int color) {
    }

    public void setBottomLineColor(int color) {
    }

    public void setShadowVisible(boolean visible) {
    }

    public void setWheelStyle(WheelView.DividerConfig style) {
    }

    public void setCornerRadius(int radius) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setShowDayOfWeek(boolean show) {
    }

    public void setResetWhileWheel(boolean reset) {
    }

    public interface OnDatePickedListener {
        void onDatePicked(String year, String month, String day);
    }
}
