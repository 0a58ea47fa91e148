package swb.ijp.photoview;

import android.view.View;

/**
 * 图片点击的回调
 */
public final class PhotoTapCallbacks {

    /**
     * 点在图片上时传入相对图片的位置（0~1），点在图片外时无参数
     */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
