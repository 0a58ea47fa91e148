/*
 * Receives the loaded folder list, and lists of media keyed by bucket id and page number.
 */
package net.tn.selector.data;

import java.util.List;

/**
 * 目录和图片资源的加载结果回调接口
 */
public interface LoadCallback {
    void onFoldersLoaded(List<MediaFolder> albumList);

    void onMediaLoaded(long bucketId, int page, List<Media> mediaList);
}
