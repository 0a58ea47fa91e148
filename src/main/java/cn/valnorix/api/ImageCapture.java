package cn.valnorix.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Takes a photo with the camera and crops it to the size asked for. The screen hands its
 * onActivityResult on to {@link #onActivityResult}.
 */
public class ImageCapture {

    static final int REQUEST_CAPTURE = 19002;

    private static final ImageCapture INSTANCE = new ImageCapture();

    private CropCallback callback;
    private File photo;
    private int cropWidth;
    private int cropHeight;

    public static ImageCapture getInstance() {
        return INSTANCE;
    }

    void capture(CropCallback callback, int cropWidth, int cropHeight) {
        Activity activity = callback.getActivity();
        this.callback = callback;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        photo = MediaPicker.newCacheFile(activity, ".jpg");
        activity.startActivityForResult(MediaPicker.cameraIntent(activity, photo), REQUEST_CAPTURE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || callback == null) {
            return;
        }
        CropCallback cb = callback;
        callback = null;
        if (resultCode != Activity.RESULT_OK) {
            cb.onCancel();
            return;
        }
        try {
            File cropped = MediaPicker.crop(cb.getActivity(), photo.getAbsolutePath(), cropWidth, cropHeight);
            cb.onImageReady(Uri.fromFile(cropped));
        } catch (IOException e) {
            cb.onError(String.valueOf(e.getMessage()));
        }
    }

    public interface CropCallback {
        Activity getActivity();

        void onImageReady(Uri uri);

        void onError(String message);

        void onCancel();
    }

    public interface Callback2 extends CropCallback {
    }
}
