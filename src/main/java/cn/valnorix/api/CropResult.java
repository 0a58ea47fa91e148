package cn.valnorix.api;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

/**
 * One picked photo and, when it was cropped, its cropped copy.
 */
public class CropResult {

    private final ImageCropBean media;

    public CropResult(ImageCropBean media) {
        this.media = media;
    }

    public ImageCropBean getMedia() {
        return media;
    }

    public ImageCropBean getResult() {
        return media;
    }

    public boolean isCropped() {
        return media.getCropPath() != null;
    }
}
