// Stand-in for RxGalleryFinal's MediaBean (cn.finalteam.rxgalleryfinal, not served): one picked photo or video.
// Only the members the app calls, under the names it calls them (O00000o0() is the file path, O0000Oo0() the
// thumbnail path, O0000OoO()/O0000Ooo() width/height, O00000oo() the type "img"/"video", O0000o00() the length).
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

    public String O00000o0() {
        return originalPath;
    }

    public String O0000Oo0() {
        return getThumbnailBigPath();
    }

    public int O0000OoO() {
        return width;
    }

    public int O0000Ooo() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String O00000oo() {
        return mimeType;
    }

    public int O0000o00() {
        return (int) duration;
    }

    public void O00000Oo(String path) {
        originalPath = path;
    }

    public void O00000Oo(int width) {
        this.width = width;
    }

    public void O000000o(int height) {
        this.height = height;
    }

    public void O00000o0(String mimeType) {
        this.mimeType = mimeType;
    }

    public void O00000o0(long duration) {
        this.duration = duration;
    }
}
