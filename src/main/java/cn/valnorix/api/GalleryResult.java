package cn.valnorix.api;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

/**
 * The photos or videos picked from the gallery.
 */
public class GalleryResult {

    private final List<MediaBean> mediaList;
    private final boolean original;

    public GalleryResult(List<MediaBean> mediaList, boolean original) {
        this.mediaList = mediaList;
        this.original = original;
    }

    /** Whether the user asked to send the full-size files. */
    public boolean isOriginal() {
        return original;
    }

    public List<MediaBean> getMediaList() {
        return mediaList;
    }

    public List<MediaBean> getResult() {
        return mediaList;
    }

    public List<MediaBean> getMediaBeans() {
        return mediaList;
    }

    public List<MediaBean> getMedias() {
        return mediaList;
    }
}
