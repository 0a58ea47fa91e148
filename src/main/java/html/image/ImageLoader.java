package html.image;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 图片加载器
 */
public interface ImageLoader {
    /**
     * 根据图片URL加载图片，此方法将在线程中执行
     *
     * @param url 图片url
     * @return Bitmap 位图内容
     * @throws IOException 获取图片可能抛出此异常
     */
    Bitmap load(String url) throws IOException;
}
