package selector.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 承载贴纸的图片
 */
public class HostView extends ZoomImageView {

    public HostView(Context context) {
        super(context);
    }

    public HostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
