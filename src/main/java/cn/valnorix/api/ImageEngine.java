package cn.valnorix.api;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads a picked picture into a thumbnail view for the media selector.
 */
public interface ImageEngine {
    void loadImage(ImageView imageView, Uri path);
}
