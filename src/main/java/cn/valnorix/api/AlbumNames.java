package cn.valnorix.api;

import android.app.Activity;

import com.valnorix.ijo.R;

import net.tn.selector.data.MediaType;

/**
 * 相册名称
 */
public class AlbumNames {

    /**
     * 虚拟文件夹的名称
     */
    public static class Virtual {

        public static String allMediaName(Activity activity, MediaType mediaType) {
            if (mediaType == MediaType.VIDEO) {
                return activity.getString(R.string.selector_all_video);
            }
            if (mediaType == MediaType.ALL) {
                return activity.getString(R.string.selector_all_media);
            }
            return activity.getString(R.string.selector_all_image);
        }

        public static String allVideoName(Activity activity) {
            return activity.getString(R.string.selector_all_video);
        }
    }
}
