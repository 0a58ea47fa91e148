/*
 * Bottom sheet for picking a year, month and day with three wheel pickers; it is shown as soon as
 * it is constructed. Each value is kept as a zero-padded number followed by a unit suffix
 * character. The year and month listeners rebuild the shared day list from getDaysInMonth, so the
 * day wheel matches the chosen month. Confirming hands the three suffixed strings to
 * OnConfirmListener and closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valnorix.ijo.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectDialog extends Dialog implements View.OnClickListener {
    WheelPickerView yearPicker;
    WheelPickerView monthPicker;
    WheelPickerView dayPicker;
    private ImageView closeButton;
    private ImageView confirmButton;


    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private Context context;
    private String initialDate;
    /**
     * Position on the day wheel, kept so that roughly the same day stays selected when the year or
     * month changes.
     */
    private int selectedDayIndex;


    public interface OnConfirmListener {
        public void onConfirm(String selectedYear, String selectedMonth, String selectedDay);
    }

    private OnConfirmListener confirmListener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * initialDate is split on dashes and used only when it has exactly three parts (year, month,
     * day), each given its suffix as is. When it is empty, today's date is used, with the month
     * and day padded to two digits. The window is full-width and content-high, pinned to the
     * bottom, and shown before the constructor returns.
     */
    public DateSelectDialog(@NonNull Context context, String initialDate) {
        super(context, R.style.BottomDialog_vest);
        this.context = context;
        this.initialDate=initialDate;

        setContentView(R.layout.item_dialog_datetime);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yearPicker=findViewById(R.id.picker_year);
        monthPicker=findViewById(R.id.picker_month);
        dayPicker=findViewById(R.id.picker_day);
        closeButton=findViewById(R.id.img_close);
        confirmButton=findViewById(R.id.img_config);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // A single list instance, refilled in place by the year and month handlers and given to
        // the day wheel each time.
        final List<String> days = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(initialDate)) {
            selectedYear = calendar.get(Calendar.YEAR)+"年" ;
            // Calendar.MONTH is zero-based, hence the +1; values below 10 get a leading 0 to match
            // the month and day lists built below.
            selectedMonth = (calendar.get(Calendar.MONTH)+1<10?"0":"")+(calendar.get(Calendar.MONTH)+1)+"月";
            selectedDay = (calendar.get(Calendar.DATE)<10?"0":"")+calendar.get(Calendar.DATE)+"日";
        }else {
            String[] split = initialDate.split("-");
            if(split!=null&&split.length==3){
                selectedYear = split[0]+"年" ;
                selectedMonth = split[1]+"月";
                selectedDay = split[2]+"日";
            }
        }


//Year: the last 100 years up to the current one
        int currentYear = calendar.get(Calendar.YEAR);
        // Covers currentYear - 100 through currentYear, 101 entries in total.
        List<String> years=new ArrayList<>();;
        for (int i = currentYear - 100; i <= currentYear; i++) {
            years.add(String.valueOf(i)+"年");
        }
        yearPicker.setData(years);
        yearPicker.setSelected(selectedYear);
        yearPicker.setOnSelectListener(new WheelPickerView.OnSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                selectedYear = text;
                days.clear();
                // Drops the last character to strip the unit suffix before parsing, so the year
                // entry for 2000 parses back to 2000.
                int daysInMonth = getDaysInMonth(Integer.parseInt(selectedYear.substring(0,selectedYear.length()-1)), Integer.parseInt(selectedMonth.substring(0,selectedMonth.length()-1)));
                for (int i = 1; i < daysInMonth+1; i++) {
                    if (i<10) days.add("0"+i+"日");
                    else days.add(i+"日");
                }
                dayPicker.setData(days);
                // Clamps the previous day position to the new list: day 31 (index 30) moving to a
                // 30-day month selects index 29, which is day 30. The text is then read back, so
                // selectedDay matches the wheel.
                if (selectedDayIndex>=days.size()){
                    dayPicker.setSelected(days.size()-1);
                }else dayPicker.setSelected(selectedDayIndex);
                selectedDayIndex=dayPicker.getSelected();
                selectedDay=dayPicker.getData().get(selectedDayIndex);
            }
        });


//Month
        List<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i<10) months.add("0"+i+"月");
            else months.add(i+"月");
        }
        monthPicker.setData(months);
        monthPicker.setSelected(selectedMonth);
        monthPicker.setOnSelectListener(new WheelPickerView.OnSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                // Same rebuild as the year handler, using the newly chosen month.
                selectedMonth = text;
                days.clear();
                int daysInMonth = getDaysInMonth(Integer.parseInt(selectedYear.substring(0,selectedYear.length()-1)), Integer.parseInt(selectedMonth.substring(0,selectedMonth.length()-1)));
                for (int i = 1; i < daysInMonth+1; i++) {
                    if (i<10) days.add("0"+i+"日");
                    else days.add(i+"日");
                }
                dayPicker.setData(days);
                if (selectedDayIndex>=days.size()){
                    dayPicker.setSelected(days.size()-1);
                }else dayPicker.setSelected(selectedDayIndex);
                selectedDayIndex=dayPicker.getSelected();
                selectedDay=dayPicker.getData().get(selectedDayIndex);
            }
        });


//Day
        int daysInMonth = getDaysInMonth(Integer.parseInt(selectedYear.substring(0,selectedYear.length()-1)), Integer.parseInt(selectedMonth.substring(0,selectedMonth.length()-1)));
        for (int i = 1; i < daysInMonth+1; i++) {
            if (i<10) days.add("0"+i+"日");
            else days.add(i+"日");
        }
        dayPicker.setData(days);
        dayPicker.setSelected(selectedDay);
        selectedDayIndex=dayPicker.getSelected();
        dayPicker.setOnSelectListener(new WheelPickerView.OnSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                selectedDay = text;
                selectedDayIndex=dayPicker.getSelected();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        show();
    }

//Get the number of days in a month according to the incoming year and month
    private int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // With the day set to 1, rolling DATE back by one wraps to the last day of the same month
        // without changing the month, giving 29 for February in a leap year. A current day such as
        // 31 therefore cannot spill into the next month.
        calendar.roll(Calendar.DATE, -1);
        int day = calendar.get(Calendar.DATE);
        return day;
    }

    @Override
    public void onClick(View view) {
        // Close dismisses with no callback; confirm passes the suffixed year, month and day
        // strings, then dismisses.
        switch (view.getId()){
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_config:
                confirmListener.onConfirm(selectedYear,selectedMonth,selectedDay);
                dismiss();
                break;
        }
    }
}
