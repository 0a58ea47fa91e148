/*
 * A LinearLayout that inflates grade_layout and shows a grade number next to a square icon. Both
 * constructors set the icon size, text size and asset typeface, the XML one reading sizes from the
 * GradeView styleable with 9dp and 12dp defaults. setGrade shows the text and, when it parses as
 * an integer, picks one of five icon and background pairs by range, with separate sets for anchor
 * and user.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.app.utils.DensityUtils;

public class GradeView extends LinearLayout {
    private ImageView gradeImage;
    private TextView gradeText;
    private LinearLayout container;
    private int imageSize;
    private int textSize;

    public GradeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.grade_layout, this);
        container = findViewById(R.id.grade_layout);
        gradeImage = findViewById(R.id.grade_img);
        gradeText = findViewById(R.id.grade_tv);
        // Without XML attributes the fixed defaults are used: 9dp icon and 12dp text, converted to
        // pixels through DensityUtils.
        imageSize = DensityUtils.getInstance().dp2px(context, 9.0F);
        textSize = DensityUtils.getInstance().dp2px(context, 12.0F);
        // The cast needs the icon's layout params to be LinearLayout.LayoutParams, so the icon's
        // parent in grade_layout must be a LinearLayout.
        LayoutParams img = (LayoutParams) gradeImage.getLayoutParams();
        img.width = img.height = imageSize;
        gradeImage.setLayoutParams(img);
        // TextView.setTextSize(float) takes sp, so the pixel size is converted back to sp first.
        gradeText.setTextSize(DensityUtils.getInstance().px2sp(context, textSize));
        gradeText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf"));
    }

    public GradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.grade_layout, this);
        container = findViewById(R.id.grade_layout);
        gradeImage = findViewById(R.id.grade_img);
        gradeText = findViewById(R.id.grade_tv);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradeView);
        // Index 0 is the icon size and index 1 the text size; getDimensionPixelSize returns whole
        // pixels.
        imageSize = typedArray.getDimensionPixelSize(0, DensityUtils.getInstance().dp2px(context, 9.0F));
        textSize = typedArray.getDimensionPixelSize(1, DensityUtils.getInstance().dp2px(context, 12.0F));
        LayoutParams img = (LayoutParams) gradeImage.getLayoutParams();
        img.width = img.height = imageSize;
        gradeImage.setLayoutParams(img);
        gradeText.setTextSize(DensityUtils.getInstance().px2sp(context, textSize));
        gradeText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf"));
        // Recycled after both sizes are read.
        typedArray.recycle();
    }


    public void setGrade(boolean isAnchor, String s) {
        // The text is set before parsing, so a non-numeric grade is still shown while the icon and
        // background stay unchanged.
        gradeText.setText(s);
        try {
            int grade = Integer.parseInt(s);
            // Ranges are 20 or less (including 0 and negatives), 21-40, 41-60, 61-80 and above 80;
            // e.g. "45" selects the third pair.
            if (grade <= 20) {
                if (isAnchor) {
                    gradeImage.setImageResource(R.mipmap.anchor_grade_1);
                    container.setBackgroundResource(R.drawable.anchor_grade_1);
                } else {
                    gradeImage.setImageResource(R.mipmap.user_grade_1);
                    container.setBackgroundResource(R.drawable.user_grade_1);
                }
            } else if (grade >= 21 && grade <= 40) {
                if (isAnchor) {
                    gradeImage.setImageResource(R.mipmap.anchor_grade_2);
                    container.setBackgroundResource(R.drawable.anchor_grade_2);
                } else {
                    gradeImage.setImageResource(R.mipmap.user_grade_2);
                    container.setBackgroundResource(R.drawable.user_grade_2);
                }
            } else if (grade >= 41 && grade <= 60) {
                if (isAnchor) {
                    gradeImage.setImageResource(R.mipmap.anchor_grade_3);
                    container.setBackgroundResource(R.drawable.anchor_grade_3);
                } else {
                    gradeImage.setImageResource(R.mipmap.user_grade_3);
                    container.setBackgroundResource(R.drawable.user_grade_3);
                }
            } else if (grade >= 61 && grade <= 80) {
                if (isAnchor) {
                    gradeImage.setImageResource(R.mipmap.anchor_grade_4);
                    container.setBackgroundResource(R.drawable.anchor_grade_4);
                } else {
                    gradeImage.setImageResource(R.mipmap.user_grade_4);
                    container.setBackgroundResource(R.drawable.user_grade_4);
                }
            } else {
                if (isAnchor) {
                    gradeImage.setImageResource(R.mipmap.anchor_grade_5);
                    container.setBackgroundResource(R.drawable.anchor_grade_5);
                } else {
                    gradeImage.setImageResource(R.mipmap.user_grade_5);
                    container.setBackgroundResource(R.drawable.user_grade_5);
                }
            }
        } catch (Exception e) {
            // A non-numeric or empty string throws NumberFormatException, which ends here with
            // only a stack trace.
            e.printStackTrace();
        }
    }
}
