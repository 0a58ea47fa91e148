package swb.ijp.common;

import cn.valnorix.api.VideoCache;

public class VideoCacheManager {
    public static VideoCache getVideoCache() {
        return AppContext.getVideoCache();
    }
}
