package swb.ijp.photoview;

import android.view.View;

/**
 * 图片点击的回调
 */
public final class O00000o {

    /**
     * 点在图片上时传入相对图片的位置（0~1），点在图片外时无参数
     */
    public interface O00000o_2 {
        void O000000o(View view, float x, float y);

        void O000000o();
    }
}
