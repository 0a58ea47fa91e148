// Stand-in for RxGalleryFinal's builder (cn.finalteam.rxgalleryfinal, not served): only the members
// PicAndVideoUtils calls. Picks one photo with the app's MediaPicker and crops it to the first ratio.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.valnorix.api.CropResult;
import cn.valnorix.api.EventSubscriber;
import cn.valnorix.api.ImageLoaderType;
import cn.valnorix.api.MediaPicker;

import com.yalantis.ucrop.model.AspectRatio;

public class RxGalleryFinal {

    private static final int CROP_SIZE = 600;

    private final Activity activity;
    private boolean crop;
    private AspectRatio ratio;
    private EventSubscriber<CropResult> subscriber;

    private RxGalleryFinal(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinal with(Activity activity) {
        return new RxGalleryFinal(activity);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedIndex, AspectRatio[] ratios) {
        ratio = ratios[selectedIndex];
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(EventSubscriber<CropResult> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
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
