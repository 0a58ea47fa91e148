/*
 * Measures the image into one of a few fixed dp sizes, chosen from the aspect ratio of the space
 * the parent offers, and sets a matching scale type. Shapes more than twice as wide as tall, or
 * twice as tall as wide, get a fixed 141 by 56 or 56 by 141 dp box. All other shapes keep a 112 dp
 * height and get a width proportional to the offered ratio.
 */
package app.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.LogUtils;

public class ScaledImageView extends AppCompatImageView {
    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes come from the specs, not from the drawable, so the ratio describes the
        // parent's offered space.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        LogUtils.debug("ScaledImageView","width "+measuredWidth+" height "+measuredHeight);
        int realW,realH;
        if(measuredWidth>measuredHeight){
            // This is integer division: 500x200 gives 2, which is not greater than 2, so it takes
            // the proportional branch, while 600x200 gives 3 and takes the fixed wide box.
            if(measuredHeight==0 || measuredWidth/measuredHeight>2){
                setScaleType(ScaleType.CENTER_CROP);
                //根据满了短边取值
                LogUtils.debug("ScaledImageView","超宽图");
                realW = DensityUtils.getInstance().dpToPx(getContext(),141);
                //计算另外一边
                realH = DensityUtils.getInstance().dpToPx(getContext(),56);
            }else{
                setScaleType(ScaleType.FIT_CENTER);
                LogUtils.debug("ScaledImageView","1正常图");
                //根据比例适配
                int actualW =DensityUtils.getInstance().dpToPx(getContext(),112);
                LogUtils.debug("ScaledImageView","actualHeight "+actualW);
                //高度固定，按宽高比算出宽度
                realW = (int)(actualW*1.0*measuredWidth/measuredHeight);
                realH =DensityUtils.getInstance().dpToPx(getContext(),112);
            }
        }else{
            // The tall case uses the same integer test, but very tall shapes use FIT_CENTER while
            // very wide ones crop.
            if(measuredHeight/measuredWidth>2){
                setScaleType(ScaleType.FIT_CENTER);
                //根据满了短边取值
                LogUtils.debug("ScaledImageView","超长图");
                realW = DensityUtils.getInstance().dpToPx(getContext(),56);
                //计算另外一边
                realH = DensityUtils.getInstance().dpToPx(getContext(),141);
            }else{
                setScaleType(ScaleType.FIT_CENTER);
                LogUtils.debug("ScaledImageView","2正常图");
                //根据比例适配
                int actualH =DensityUtils.getInstance().dpToPx(getContext(),112);
                //高度固定，按宽高比算出宽度
                realW = (int)(actualH*1.0*measuredWidth/measuredHeight);
                realH = DensityUtils.getInstance().dpToPx(getContext(),112);

                LogUtils.debug("ScaledImageView","actualHeight "+actualH);
            }
        }

        LogUtils.debug("ScaledImageView","实际width "+realW+" height "+realH);
        // Replaces the size that super.onMeasure computed, so the parent's specs only set the
        // ratio.
        setMeasuredDimension(realW,realH);
    }


}
