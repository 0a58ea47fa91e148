/*
 * Lists which media kinds the gallery shows and whether GIF images count. The static helpers
 * classify a MIME string and return false for null.
 */
package net.tn.selector.data;

/**
 * Gallery(media of image or video)
 */
public enum MediaType {


    /**
     * include image/*
     */
    IMAGE(true),

    /**
     * include image/*, except for 'image/gif'
     */
    IMAGE_NO_GIF(false),

    /**
     * include video/*
     */
    VIDEO,

    /**
     * include image/* and video/*
     */
    ALL;

    /**
     * Only IMAGE sets this to true; IMAGE_NO_GIF passes false, and VIDEO and ALL use the
     * no-argument constructor, so it stays false.
     */
    private boolean includeGif;

    MediaType() {
    }

    MediaType(boolean includeGif) {
        this.includeGif = includeGif;
    }

    public boolean includesGif() {
        return includeGif;
    }

    public static boolean isGifMime(String mimeType){
        if(mimeType == null){
            return false;
        }
        return mimeType.equals("image/gif");
    }

    public static boolean isImageMime(String mimeType){
        if(mimeType == null){
            return false;
        }
        // A plain prefix test: "image/png" matches, and so does any string starting with "image"
        // even without a slash.
        return mimeType.startsWith("image");
    }

    public static boolean isVideoMime(String mimeType){
        if(mimeType == null){
            return false;
        }
        return mimeType.startsWith("video");
    }
}
