// Stand-in for RxGalleryFinal's entry class (cn.finalteam.rxgalleryfinal, not served), as the app names it
// (O00000Oo). Only the members the app calls: the file of the last camera shot, which the app's MediaPicker
// sets before it opens the camera and the screens read back in onActivityResult; and the picker chain of
// PicAndVideoUtils: O000000o(Activity) = with, O000000o(int, int) = media type (702 video) and select mode,
// O000000o(int) = maxSize, O00000o0/O00000oO(subscriber) = subscribe to a multiple pick of images/videos,
// O00000Oo/O00000o(subscriber) = subscribe to a single pick of an image/video, O000000o() = openGallery,
// O000000o(subscriber[, x, y]).O000000o(CropListener) = pick and crop one image, O000000o(Object) = openCamera.
// The app's MediaPicker does the picking.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;

import cn.valnorix.api.CropListener;
import cn.valnorix.api.CropResult;
import cn.valnorix.api.EventSubscriber;
import cn.valnorix.api.GalleryResult;
import cn.valnorix.api.MediaPicker;

import java.io.File;

public class O00000Oo {

    /** Path of the last camera shot. */
    public static String O00000Oo;

    /** File of the last camera shot. */
    public static File O000000o_3;

    private static final int CROP_SIZE = 600;

    private final Activity activity;
    private boolean video;
    private int maxSize = 9;
    private EventSubscriber<GalleryResult> multiSubscriber;
    private EventSubscriber<CropResult> singleSubscriber;
    private float ratioX = 1;
    private float ratioY = 1;

    private O00000Oo(Activity activity) {
        this.activity = activity;
    }

    public static O00000Oo O000000o(Activity activity) {
        return new O00000Oo(activity);
    }

    /** Picks up to num photos. */
    public void O000000o(Activity activity, int num, EventSubscriber<GalleryResult> subscriber) {
        maxSize = num;
        O00000o0(subscriber).O000000o();
    }

    public static void O000000o(Activity activity, EventSubscriber<GalleryResult> subscriber) {
        O000000o(activity).O00000o0(subscriber).O000000o();
    }

    public static void O000000o(Activity activity, EventSubscriber<CropResult> subscriber, boolean crop) {
        O00000Oo picker = O000000o(activity).O00000Oo(subscriber);
        if (crop) {
            picker.O000000o((CropListener) null);
        } else {
            picker.O000000o();
        }
    }

    public static void O00000Oo(Activity activity, EventSubscriber<GalleryResult> subscriber) {
        O000000o(activity).O000000o(702, 2).O00000oO(subscriber).O000000o();
    }

    /** Opens the camera; the activity reads the shot back in onActivityResult. */
    public static void O000000o(Object activity) {
        MediaPicker.getInstance().requestStoragePermission((Activity) activity);
    }

    public O00000Oo O000000o(int mediaType, int selectMode) {
        video = mediaType == 702;
        return this;
    }

    public O00000Oo O000000o(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public O00000Oo O00000o0(EventSubscriber<GalleryResult> subscriber) {
        multiSubscriber = subscriber;
        return this;
    }

    public O00000Oo O00000oO(EventSubscriber<GalleryResult> subscriber) {
        video = true;
        multiSubscriber = subscriber;
        return this;
    }

    public O00000Oo O00000Oo(EventSubscriber<CropResult> subscriber) {
        singleSubscriber = subscriber;
        return this;
    }

    public O00000Oo O00000o(EventSubscriber<CropResult> subscriber) {
        video = true;
        singleSubscriber = subscriber;
        return this;
    }

    public O00000Oo O000000o(EventSubscriber<CropResult> subscriber) {
        singleSubscriber = subscriber;
        return this;
    }

    public O00000Oo O000000o(EventSubscriber<CropResult> subscriber, float ratioX, float ratioY) {
        singleSubscriber = subscriber;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        return this;
    }

    /** Opens the gallery. */
    public void O000000o() {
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
    public void O000000o(CropListener cropListener) {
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
