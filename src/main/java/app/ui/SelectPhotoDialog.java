/*
 * A dialog anchored to the bottom of the screen with three actions. Cancel dismisses it, and the
 * video and photo buttons forward to optional listeners.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.ijo.R;

public class SelectPhotoDialog extends Dialog {

    /**
     * Optional callbacks; while one is null, tapping its button does nothing.
     */
    private OnSelectPhotoListener selectPhotoListener;
    private OnTakePhotoListener takePhotoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_add_view);

        ButterKnife.bind(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // A light dim of 0.2 behind the dialog.
        wl.dimAmount = 0.2f;    //设置dialog的透明度  (0.0 ~ 1.0)    (透明 ~ 不透明)
        window.setAttributes(wl);
    }

    /**
     * Overrides Dialog.cancel, so a cancel from anywhere, including a back press, only dismisses
     * the dialog.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_send_video)
    public void takePhoto() {
        if (takePhotoListener != null) {
            takePhotoListener.onTakePhoto();
        }
    }

    @OnClick(R.id.tv_send_photo)
    public void selectPhoto() {
        if (selectPhotoListener != null) {
            selectPhotoListener.onSelectPhoto();
        }
    }

    /**
     * Protected, so only code in this package or a subclass can create the dialog.
     */
    protected SelectPhotoDialog(Context context) {
        super(context);
    }

    public interface OnTakePhotoListener {

        void onTakePhoto();
    }

    public interface OnSelectPhotoListener {

        void onSelectPhoto();
    }
}
