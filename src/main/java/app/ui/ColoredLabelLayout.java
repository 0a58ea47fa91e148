/*
 * Shows rows of text labels as inflated chips that flow left to right and wrap onto new lines.
 * Chips from the first three input rows get their own text color and background. setLabels creates
 * the child views, onMeasure counts the wrapped lines to work out the height, and onLayout places
 * each chip. The two gaps between chips are read once in the constructor.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.ijo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页面标签展示自定义控件
 */

public class ColoredLabelLayout extends ViewGroup {

    /**
     * Input rows as last passed in; only setLabels writes it, and the chips hold their own copy of
     * each text.
     */
    private List<List<String>> labelRows;
    private int horizontalSpacing;
    private int verticalSpacing;

    public ColoredLabelLayout(Context context) {
        this(context, null);
    }

    public ColoredLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColoredLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        // Indexes 0 and 1 of the LineBreakLayout styleable are the horizontal and vertical gaps in
        // pixels, each 10 when unset.
        horizontalSpacing = typedArray.getDimensionPixelSize(0, 10);
        verticalSpacing = typedArray.getDimensionPixelSize(1, 10);
        typedArray.recycle();
    }

    public void setLabels(List<List<String>> list, boolean isNeedToAdd) {
        if (labelRows == null) {
            labelRows = new ArrayList<>();
        }
        // list 接过来的多行数据
        if (isNeedToAdd) {
            // Appending builds chips only for the new rows, and the row index restarts at 0, so
            // the first appended row gets the first-row style.
            labelRows.addAll(list);
        } else {
            labelRows.clear();
            removeAllViews();
            // Replacing removes all old chips first and keeps a copy of the new rows, or null for
            // a null list.
            labelRows = list == null ? null : new ArrayList<>(list);
        }
        if (list != null && list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int index = 0;  //行数
            for (List<String> stringList : list) {
                for (final String label : stringList) {
                    TextView labelView = (TextView) inflater.inflate(R.layout.item_person_data_label, null);
                    labelView.setText(label);
                    // Style depends on the row's position within this call's list; rows after the
                    // third keep the look of the inflated item layout.
                    if (index == 0) {
                        labelView.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        labelView.setBackgroundResource(R.drawable.bg_person_data_one_label_unclick);
                    } else if (index == 1) {
                        labelView.setTextColor(getResources().getColor(R.color.color_05A7FF));
                        labelView.setBackgroundResource(R.drawable.bg_person_data_two_label_unclick);
                    } else if (index == 2) {
                        labelView.setTextColor(getResources().getColor(R.color.color_4CAF80));
                        labelView.setBackgroundResource(R.drawable.bg_person_data_three_label_unclick);
                    }
                    addView(labelView);
                }
                index++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // 等于EXACTLY说明已明确设定了布局高度，不需要调整
        if (modeHeight != MeasureSpec.EXACTLY) {
            int count = getChildCount();
            if (count <= 0) {
                sizeHeight = 0;
            } else {
                int rowWidth = sizeWidth;
                int rows = 1;
                //遍历获得所占行数
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    int childWidth = child.getMeasuredWidth();
                    if (rowWidth >= childWidth) {
                        rowWidth -= childWidth;
                    } else {
                        rows++;
                        rowWidth = sizeWidth - childWidth;
                    }
                    rowWidth -= horizontalSpacing;
                }
                //获得高度
                View tempChild = getChildAt(0);
                // Every row is taken to be as tall as the first chip. In the example above the
                // height is 2 times the chip height plus one vertical gap of 10.
                sizeHeight = tempChild.getMeasuredHeight() * rows + verticalSpacing * (rows - 1);
            }
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentX = 0;
        int rowCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //位置信息
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int right = currentX + childWidth;
            int bottom = childHeight + (childHeight + verticalSpacing) * rowCount;
            // A chip wraps when its right edge would pass the width less one gap. Example: width
            // 300, gap 10: chips sit at 0–100 and 110–210, and the third would end at 320, past
            // 290, so it goes to 0–100 on the next row.
            if (right > r - l - horizontalSpacing) {
                rowCount++;
                // Each new row's bottom moves down by one chip height plus the vertical gap.
                bottom = childHeight + (childHeight + verticalSpacing) * rowCount;
                right = childWidth;
            }
            int left = right - childWidth;
            int top = bottom - childHeight;
            child.layout(left, top, right, bottom);
            // The next chip starts one gap after this one's right edge.
            currentX = right + horizontalSpacing;
        }
    }
}
