// Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served): one picked photo or video.
// Only the members the app calls: the file and thumbnail paths, width/height, the type "img"/"video" and, for a
// video, its duration in milliseconds.
package cn.finalteam.rxgalleryfinal.bean;

import java.io.Serializable;

public class MediaBean implements Serializable {

    private String originalPath;
    private String thumbnailPath;
    private String mimeType;
    private int width;
    private int height;
    private long duration;

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbnailBigPath() {
        return thumbnailPath != null ? thumbnailPath : originalPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getDuration() {
        return (int) duration;
    }

    public void setOriginalPath(String path) {
        originalPath = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
