/*
 * Shows a flat list of text labels as wrapping chips the user can toggle. The chosen texts are
 * kept in selectedLabels, and the select listener is called after each tap. setLabels builds the
 * chips and styles each by whether its text is already chosen. onMeasure and onLayout wrap them in
 * rows, as in the colored label layout. The preselected list, selected color and background are
 * read when chips are built or tapped.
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
 * 个人资料编辑页面标签展示自定义控件
 */
public class SelectableLabelLayout extends ViewGroup {

    private List<String> labels;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * When false, tapping an unselected chip flips its selected flag but neither restyles it nor
     * records its text; deselecting still works.
     */
    private boolean clickable = true;

    /**
     * Chosen texts in tap order. Removing by text drops the first equal entry.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private int selectedBackground = R.drawable.bg_person_data_default_label;
    /**
     * By default the selected text color is the same resource as the unselected one, so only the
     * background tells them apart.
     */
    private int selectColor = com.common.sns.R.color.color_5F5F63;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        public void onSelect();
    }

    public SelectableLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
        horizontalSpacing = typedArray.getDimensionPixelSize(0, 10);
        verticalSpacing = typedArray.getDimensionPixelSize(1, 10);
        typedArray.recycle();
    }

    public SelectableLabelLayout(Context context) {
        this(context, null);
    }

    public SelectableLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setLabels(List<String> list, boolean isNeedToAdd) {
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (isNeedToAdd) {
            // Appending builds chips only for the new labels, leaving existing chips as they are.
            labels.addAll(list);
        } else {
            labels.clear();
            removeAllViews();
            labels = list == null ? null : new ArrayList<>(list);
        }
        if (list != null && list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (final String label : list) {
                final TextView labelView = (TextView) inflater.inflate(R.layout.item_person_data_label, null);
                labelView.setText(label);
                // Matching is by text, so every chip whose text is in the list starts selected.
                if (selectedLabels.contains(label)) {
                    labelView.setSelected(true);
                    labelView.setTextColor(getResources().getColor(selectColor));
                    labelView.setBackgroundResource(selectedBackground);
                } else {
                    labelView.setSelected(false);
                    labelView.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                    labelView.setBackgroundResource(R.drawable.bg_person_data_default_label);
                }
                labelView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is toggled first, so the branch below sees the new state.
                        labelView.setSelected(!labelView.isSelected());
                        if (labelView.isSelected()) {
                            if (clickable) {
                                labelView.setTextColor(getResources().getColor(selectColor));
                                labelView.setBackgroundResource(selectedBackground);
                                selectedLabels.add(label);
                            }
                        } else {
                            labelView.setTextColor(getResources().getColor(com.common.sns.R.color.color_5F5F63));
                            labelView.setBackgroundResource(R.drawable.bg_person_data_default_label);
                            selectedLabels.remove(label);
                        }
                        // Called without a null check, so setOnSelectListener must be called
                        // before any chip can be tapped.
                        onSelectListener.onSelect();
                    }
                });
                addView(labelView);
            }
        }
    }

    public List<String> getSelectedLables() {
        // Returns the live list, not a copy; later taps keep changing what the caller holds.
        return this.selectedLabels;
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
            // A chip that would end past the width less one gap starts a new row at x 0, one chip
            // height plus vertical gap lower.
            if (right > r - l - horizontalSpacing) {
                rowCount++;
                bottom = childHeight + (childHeight + verticalSpacing) * rowCount;
                right = childWidth;
            }
            int left = right - childWidth;
            int top = bottom - childHeight;
            child.layout(left, top, right, bottom);
            currentX = right + horizontalSpacing;
        }
    }

    public void setLableSelected(List<String> selectLableList) {
        // Keeps the caller's list itself, so taps then change that list. Existing chips keep their
        // look, because only setLabels reads this list; call it before setLabels.
        this.selectedLabels = selectLableList;
        invalidate();
    }

    public void setBgRes(int selectedBackground) {
        // Affects chips built or tapped afterwards; chips already styled keep their background.
        this.selectedBackground = selectedBackground;
    }

    public void setSelectColor(int resourceId) {
        this.selectColor = resourceId;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setClick(boolean clickable) {
        this.clickable = clickable;
    }
}
