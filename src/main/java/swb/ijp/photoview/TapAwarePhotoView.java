package swb.ijp.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可缩放的图片，单击时告知点在图片内还是图片外
 */
public class TapAwarePhotoView extends PhotoView {
    private float touchX;
    private float touchY;

    public TapAwarePhotoView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(final PhotoTapCallbacks.OnPhotoTapListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getDrawable();
                RectF rect = new RectF();
                if (drawable != null) {
                    rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    getImageMatrix().mapRect(rect);
                }
                if (rect.contains(touchX, touchY)) {
                    listener.onPhotoTap(v, (touchX - rect.left) / rect.width(), (touchY - rect.top) / rect.height());
                } else {
                    listener.onOutsidePhotoTap();
                }
            }
        });
    }
}
