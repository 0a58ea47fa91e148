package cn.valnorix.api;

/**
 * Told the cropped picture after a pick-and-crop.
 */
public interface CropListener {

    boolean isActivityFinish();

    void cropAfter(Object t);
}
