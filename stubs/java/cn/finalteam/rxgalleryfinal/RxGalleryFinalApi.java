// Stand-in for RxGalleryFinal's RxGalleryFinalApi (cn.finalteam.rxgalleryfinal, not served). Only the members
// the app calls: the file of the last camera shot, which the app's MediaPicker sets before it opens the camera
// and the screens read back in onActivityResult; and the picker chain of PicAndVideoUtils (setType 702 is video;
// the multiple/radio result events for images or videos; open; openGalleryRadioImgDefault then
// onCropImageResult picks and crops one image; openZKCamera). The app's MediaPicker does the picking.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.valnorix.api.CropListener;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.EventSubscriber;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.MediaPicker;

import java.io.File;

public class RxGalleryFinalApi {

    /** Path of the last camera shot. */
    public static String imagePath;

    /** File of the last camera shot. */
    public static File fileImagePath;

    private static final int CROP_SIZE = 600;

    private final Activity activity;
    private boolean video;
    private int maxSize = 9;
    private EventSubscriber<GalleryResult> multiSubscriber;
    private EventSubscriber<CropResult> singleSubscriber;
    private float ratioX = 1;
    private float ratioY = 1;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** Picks up to num photos. */
    public void openMultiSelectImage(Activity activity, int num, EventSubscriber<GalleryResult> subscriber) {
        maxSize = num;
        setImageMultipleResultEvent(subscriber).open();
    }

    public static void openMultiSelectImage(Activity activity, EventSubscriber<GalleryResult> subscriber) {
        getInstance(activity).setImageMultipleResultEvent(subscriber).open();
    }

    public static void openRadioSelectImage(Activity activity, EventSubscriber<CropResult> subscriber, boolean crop) {
        RxGalleryFinalApi picker = getInstance(activity).setImageRadioResultEvent(subscriber);
        if (crop) {
            picker.onCropImageResult(null);
        } else {
            picker.open();
        }
    }

    public static void openMultiSelectVD(Activity activity, EventSubscriber<GalleryResult> subscriber) {
        getInstance(activity).setType(702, 2).setVDMultipleResultEvent(subscriber).open();
    }

    /** Opens the camera; the activity reads the shot back in onActivityResult. */
    public static void openZKCamera(Object activity) {
        MediaPicker.getInstance().requestStoragePermission((Activity) activity);
    }

    public RxGalleryFinalApi setType(int mediaType, int selectMode) {
        video = mediaType == 702;
        return this;
    }

    public RxGalleryFinalApi maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(EventSubscriber<GalleryResult> subscriber) {
        multiSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi setVDMultipleResultEvent(EventSubscriber<GalleryResult> subscriber) {
        video = true;
        multiSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi setImageRadioResultEvent(EventSubscriber<CropResult> subscriber) {
        singleSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi setVDRadioResultEvent(EventSubscriber<CropResult> subscriber) {
        video = true;
        singleSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(EventSubscriber<CropResult> subscriber) {
        singleSubscriber = subscriber;
        return this;
    }

    public RxGalleryFinalApi openGalleryRadioImgDefault(EventSubscriber<CropResult> subscriber, float ratioX, float ratioY) {
        singleSubscriber = subscriber;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        return this;
    }

    /** Opens the gallery. */
    public void open() {
        if (multiSubscriber != null) {
            MediaPicker.ImageResultListener listener = new MediaPicker.ImageResultListener() {
                @Override
                public void onResult(GalleryResult result) {
                    multiSubscriber.onNext(result);
                }
            };
            if (video) {
                MediaPicker.getInstance().pickVideos(activity, maxSize, listener, 0);
            } else {
                MediaPicker.getInstance().pickImages(activity, maxSize, listener);
            }
        } else if (video) {
            MediaPicker.getInstance().pickVideo(activity, single(null));
        } else {
            MediaPicker.getInstance().pickMedia(activity, single(null), 0, 0);
        }
    }

    /** Picks one photo, crops it to ratioX:ratioY and hands the cropped file's path to the listener. */
    public void onCropImageResult(CropListener cropListener) {
        int height = Math.round(CROP_SIZE * ratioY / ratioX);
        MediaPicker.getInstance().pickAndCrop(activity, single(cropListener), CROP_SIZE, height);
    }

    private MediaPicker.MediaResultListener single(final CropListener cropListener) {
        return new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(Object path) {
            }

            @Override
            public void onResult(CropResult result) {
                if (singleSubscriber != null) {
                    singleSubscriber.onNext(result);
                }
                if (cropListener != null && result.isCropped()) {
                    cropListener.cropAfter(result.getMedia().getCropPath());
                }
            }
        };
    }
}
