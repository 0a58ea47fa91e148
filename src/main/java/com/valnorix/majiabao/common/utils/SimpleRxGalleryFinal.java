package com.valnorix.majiabao.common.utils;

import android.app.Activity;

import cn.valnorix.api.MediaPicker;

/**
 * Takes a photo with the camera for the listener's activity (which reads the shot back in
 * onActivityResult), to be cropped x:y.
 */
public class SimpleRxGalleryFinal {

    private static final SimpleRxGalleryFinal instance = new SimpleRxGalleryFinal();
    private RxGalleryFinalCropListener listener;
    private float cropX = 1;
    private float cropY = 1;

    public static SimpleRxGalleryFinal get() {
        return instance;
    }

    public SimpleRxGalleryFinal init(RxGalleryFinalCropListener listener) {
        this.listener = listener;
        return this;
    }

    public SimpleRxGalleryFinal setCropXy(float x, float y) {
        cropX = x;
        cropY = y;
        return this;
    }

    public void openCamera() {
        MediaPicker.getInstance().requestStoragePermission(listener.getSimpleActivity());
    }

    public interface RxGalleryFinalCropListener {
        Activity getSimpleActivity();
    }
}
