package cn.valnorix.api;

import android.net.Uri;
import android.widget.ImageView;

/** Loads a picked picture into the picker's preview (handed to MediaSelector.setImageEngine). */
public interface ImagePreviewLoader {
    void loadImage(ImageView imageView, Uri uri);
}
