/*
 * A bottom-aligned dialog offering album, camera and cancel actions, whose clicks are wired
 * through ButterKnife. Both the album and the camera action first request storage permission
 * through PermissionRequester. On grant, the dialog dismisses itself and hands off to MediaPicker,
 * passing the host activity and the anchor coordinates truncated to int. The resulting URI is
 * forwarded as a string to the PhotoCallback, if one is set. setAnchor and setCallback should be
 * called before the user picks, because their values are read when the picker starts and when it
 * returns.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.CropResult;
import cn.valnorix.api.ImageCapture;
import cn.valnorix.api.MediaPicker;

import com.valnorix.app.R;
import com.valnorix.app.utils.PermissionRequester;

public class PhotoPickDialog extends Dialog {

    /**
     * MediaPicker needs the host activity, and the camera callback also returns it from
     * getActivity().
     */
    private FragmentActivity activity;
    private PermissionRequester permissionRequester;
    /**
     * The anchor stays at 0 until setAnchor is called, and it is passed to MediaPicker as an int,
     * so 120.7 becomes 120.
     */
    private float anchorX;
    private float anchorY;
    private PhotoCallback callback;

    public PhotoPickDialog(FragmentActivity context) {
        super(context, R.style.custom_dialog);
        this.activity = context;
        permissionRequester = new PermissionRequester(context);
        // Touches outside the dialog don't close it. Only the buttons, or calls to cancel() and
        // dismiss(), do.
        setCanceledOnTouchOutside(false);
    }


    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cover_background_popup_view);
        // Binding must come after setContentView, because ButterKnife looks the button views up in
        // the content that was just inflated.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 0.2 gives a light dim behind the dialog, on the 0 to 1 scale.
        wlp.dimAmount = 0.2f;
        window.setAttributes(wlp);
    }


    /**
     * This overrides Dialog.cancel so that it only dismisses. An OnCancelListener is therefore not
     * invoked, both for the button and for any other cancel() call.
     */
    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_photo_album)
    public void selectPhoto() {
        // If permission is denied, the dialog stays open and nothing else happens.
        permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                dismiss();
                pickFromAlbum();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    private void pickFromAlbum() {
        MediaPicker.getInstance().pickAndCrop(activity, new MediaPicker.MediaResultListener() {
            @Override
            public void onResult(Object uri) {
                // Only this overload forwards a result, as uri.toString(). The CropResult overload
                // below ignores its argument. Without a callback, the result is dropped.
                if (callback != null) {
                    callback.callBack(uri.toString());
                }

            }

            @Override
            public void onResult(CropResult result) {

            }
        }, (int) anchorX, (int) anchorY);
    }


    @OnClick(R.id.tv_take_photo)
    public void takePhoto() {
        // Like the album path, this asks for storage permission before starting the camera.
        permissionRequester.requestStoragePermission(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                dismiss();
                startCamera();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void startCamera() {
        MediaPicker.getInstance().requestCameraCrop(activity, new ImageCapture.Callback2() {
            @NonNull
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onImageReady(@Nullable Uri uri) {
                if (callback != null) {
                    // The captured URI reaches the callback in the same string form as the album
                    // result. Errors and cancellations are ignored.
                    callback.callBack(uri.toString());
                }

            }

            @Override
            public void onError(@NonNull String message) {

            }

            @Override
            public void onCancel() {

            }
        }, (int) anchorX, (int) anchorY);
    }

    /**
     * The callback can be set or replaced at any time before a result arrives, because it is read
     * only inside the result handlers.
     */
    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public interface PhotoCallback {
        void callBack(String uri);
    }
}
