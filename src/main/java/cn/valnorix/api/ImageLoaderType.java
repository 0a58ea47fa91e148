package cn.valnorix.api;

/** The image engine a picker shows its thumbnails with (Glide does it either way). */
public enum ImageLoaderType {
    FRESCO
}
