// Stand-in for RxGalleryFinal's ImageCropBean (cn.finalteam.rxgalleryfinal, not served): a picked photo with
// the file of its cropped copy. Only the members the app calls.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {

    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    /** The file to use: the cropped copy when there is one. */
    public String getPath() {
        return cropPath != null ? cropPath : getOriginalPath();
    }
}
