// Stand-in for RxGalleryFinal's builder (cn.finalteam.rxgalleryfinal, not served) as PicAndVideoUtils names it
// (O000000o): O000000o(Activity) = with, O000000o() = image, O00000o0() = radio, O000000o(int, AspectRatio[]) =
// cropAspectRatioOptions, O00000oO() = crop, O000000o(ImageLoaderType) = imageLoader, O000000o(subscriber) =
// subscribe, O0000O0o() = openGallery. Picks one photo with the app's MediaPicker and crops it to the first ratio.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.valnorix.api.CropResult;
import cn.valnorix.api.EventSubscriber;
import cn.valnorix.api.ImageLoaderType;
import cn.valnorix.api.MediaPicker;

import com.yalantis.ucrop.model.AspectRatio;

public class O000000o {

    private static final int CROP_SIZE = 600;

    private final Activity activity;
    private boolean crop;
    private AspectRatio ratio;
    private EventSubscriber<CropResult> subscriber;

    private O000000o(Activity activity) {
        this.activity = activity;
    }

    public static O000000o O000000o(Activity activity) {
        return new O000000o(activity);
    }

    public O000000o O000000o() {
        return this;
    }

    public O000000o O00000o0() {
        return this;
    }

    public O000000o O000000o(int selectedIndex, AspectRatio[] ratios) {
        ratio = ratios[selectedIndex];
        return this;
    }

    public O000000o O00000oO() {
        crop = true;
        return this;
    }

    public O000000o O000000o(ImageLoaderType type) {
        return this;
    }

    public O000000o O000000o(EventSubscriber<CropResult> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void O0000O0o() {
        MediaPicker.MediaResultListener listener = new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(Object path) {
            }

            @Override
            public void onResult(CropResult result) {
                subscriber.onNext(result);
            }
        };
        if (crop && ratio != null) {
            MediaPicker.getInstance().pickAndCrop(activity, listener, CROP_SIZE,
                    Math.round(CROP_SIZE * ratio.getAspectRatioY() / ratio.getAspectRatioX()));
        } else {
            MediaPicker.getInstance().pickMedia(activity, listener, 0, 0);
        }
    }
}
