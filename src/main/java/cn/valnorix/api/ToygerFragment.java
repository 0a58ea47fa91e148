/*
 * Face scan screen fragment that inflates one layout and carries out the IZimFragment callbacks by
 * changing views looked up in it: it sizes the scan frame, hole view, progress bar and message
 * code label from the camera size, shows tips and message boxes, and toggles the eye loading page
 * and the close button. findView reads rootView, which onCreateView sets, so every view method
 * depends on the view having been inflated. Text, colors and the close icon can be overridden by
 * FaceVerifyManager.instance.uiListener or by static strings on com.alipay.face.ui.O000000o.
 */
package cn.valnorix.api;

import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.face.api.IZimFragment;
import com.alipay.face.api.IZimFragmentCallBack;
import com.alipay.face.api.ZIMUICustomListener;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.ui.overlay.CommAlertOverlay;
import com.alipay.face.ui.widget.CircleHoleView;
import com.alipay.face.ui.widget.RoundProgressBar;
import com.alipay.fintech.face.verify.R;

public class ToygerFragment extends Fragment implements IZimFragment {
    public int getLayoutId() {
        return R.layout.activity_toyger;
    }

    /**
     * The return type is inferred from the caller's variable, so a wrong type surfaces as a
     * ClassCastException at that caller. rootView must be set first; while it is null, this call
     * throws NullPointerException.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Portrait sizing takes the scan frame width from the screen and the height from the camera
     * aspect ratio. With a main frame 1080 wide and a 640x480 camera, the width is (int)(0.66 *
     * 1080) = 712 and the height is (int)(712 / 640 * 480) = 534.
     */
    public void applyPortraitLayout(double cameraWidth, double cameraHeight) {
        View mainFrame = findView(R.id.screen_main_frame);
        if (mainFrame != null) {
            int mainFrameWidth = mainFrame.getWidth();
            mainFrame.getHeight();

            // scan frame
            FrameLayout frameLayout = findView(R.id.toger_main_scan_frame);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            {
                float scanFrameWidthRatio = 0.66f;
                // use width ratio to calc height
                layoutParams.width = (int) (scanFrameWidthRatio * (double) mainFrameWidth);
                layoutParams.height = (int) (layoutParams.width / (double) cameraWidth * cameraHeight);

                frameLayout.setLayoutParams(layoutParams);
            }

            // CircleHoleView
            CircleHoleView view = findView(R.id.toyger_face_circle_hole_view);
            if (view != null) {
                ViewGroup.LayoutParams vlp = view.getLayoutParams();
                // The circle hole view takes exactly the scan frame's size, so the two stay
                // aligned.
                vlp.width = layoutParams.width;
                vlp.height = layoutParams.height;
                view.setLayoutParams(vlp);
                // Both hole view fields get the frame width here; the landscape path gives them
                // the frame height.
                view.O0000OOo = view.O0000O0o = layoutParams.width;
                view.invalidate();
            }

            // progress
            RoundProgressBar progress = getProgressBar();

            if (progress != null) {
                ViewGroup.LayoutParams vlp = progress.getLayoutParams();
                vlp.width = layoutParams.width;
                // The progress ring is a square whose side is the frame width, not the frame
                // height.
                vlp.height = layoutParams.width;
                progress.setLayoutParams(vlp);
            }


            // messageCode
            TextView messageCode = getMessageCodeView();
            if (messageCode != null) {
                ViewGroup.LayoutParams vlp = messageCode.getLayoutParams();
                vlp.width = layoutParams.width;
                messageCode.setLayoutParams(vlp);
            }

        }
    }

    /**
     * Calls O000000o on the bar every time, but sets the progress to 0 only when isReset is true.
     */
    public void resetScanProgress(boolean isReset) {
        RoundProgressBar progressBar = getProgressBar();

        if (progressBar != null) {
            progressBar.O000000o();
            if (isReset) {
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * A non-empty static tip string is shown here at a fixed font size, and onFaceTipsUpdateFace
     * then stops overwriting the tips view.
     */
    public void showInitialTips() {

        String tips = com.alipay.face.ui.O000000o.O00000o0;
        if (!TextUtils.isEmpty(tips)) {
            TextView textView = getTipsView();
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.comm_normal_small2_font_size));
                textView.setText(tips);
            }
        }

        // Done even when there is no fixed tip, so the progress starts at 0 and the close button
        // gets its listener when the view is first inflated.
        resetScanProgress(true);
        bindCloseButton();
    }

    /**
     * Landscape sizing starts from the height and derives the width. With a main frame 1080 high
     * and a 120 px margin, the height is (int)(0.66 * 960) = 633 and the width is (int)(633 / 480
     * * 640) = 844.
     */
    public void applyLandscapeLayout(double cameraWidth, double cameraHeight) {
        View mainFrame = findView(R.id.screen_main_frame);
        if (mainFrame != null) {
            int mainFrameHeight = mainFrame.getHeight();
            double margin = getResources().getDimension(R.dimen.margin_size_60);
            // scan frame
            FrameLayout frameLayout = findView(R.id.toger_main_scan_frame);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            {
                layoutParams.height = (int) (0.66f * (mainFrameHeight - margin));
                layoutParams.width = (int) (layoutParams.height / (double) cameraHeight * cameraWidth);
                frameLayout.setLayoutParams(layoutParams);
            }

            // CircleHoleView
            CircleHoleView view = findView(R.id.toyger_face_circle_hole_view);
            if (view != null) {
                ViewGroup.LayoutParams vlp = view.getLayoutParams();
                vlp.width = layoutParams.width;
                vlp.height = layoutParams.height;
                view.setLayoutParams(vlp);
                view.O0000OOo = view.O0000O0o = layoutParams.height;
                view.invalidate();
            }

            // messageCode
            TextView messageCode = getMessageCodeView();
            if (messageCode != null) {
                ViewGroup.LayoutParams vlp = messageCode.getLayoutParams();
                // In landscape the message code label is as wide as the frame is high.
                vlp.width = layoutParams.height;
                messageCode.setLayoutParams(vlp);
            }

            // progress
            RoundProgressBar progress = getProgressBar();
            if (progress != null) {
                ViewGroup.LayoutParams vlp = progress.getLayoutParams();
                // The progress ring is a square whose side is the frame height.
                vlp.height = vlp.width = layoutParams.height;
                progress.setLayoutParams(vlp);
            }
        }
    }

    /**
     * The argument hides: true sets GONE and false sets VISIBLE, so onVerifyBegin and onVerifyEnd,
     * which pass false, show the bar.
     */
    public void setProgressVisible(boolean isHide) {
        RoundProgressBar progressBar = getProgressBar();
        if (progressBar != null) {
            if (!isHide) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Undoes showEyeLoading, including enabling the close button again.
     */
    public void hideEyeLoading() {
        LinearLayout layout = findView(R.id.toyger_face_eye_loading_page);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }

        View closeBtn = getCloseButton();
        if (closeBtn != null) {
            closeBtn.setEnabled(true);
        }
    }

    /**
     * Set through setCloseCallBack; while it is null, the close click does nothing.
     */
    public CloseCallBack closeCallback;
    /**
     * Inflated once and kept, so later onCreateView calls return the same tree with its current
     * state.
     */
    public View rootView;

    /**
     * Applies optional close button customization from the UI listener, then binds the click to
     * closeCallback. The button stays where the layout puts it unless the listener reports that it
     * is not on the left, in which case its gravity becomes RIGHT.
     */
    public void bindCloseButton() {
        final View closeBtn = getCloseButton();

        try {
            ZIMUICustomListener uiListener = FaceVerifyManager.instance.uiListener;
            if (uiListener != null) {
                if (closeBtn != null) {
                    boolean isCloseLeft = uiListener.onIsPageScanCloseImageLeft();
                    if (!isCloseLeft) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
                        layoutParams.gravity = Gravity.RIGHT;
                        closeBtn.setLayoutParams(layoutParams);
                    }
                }
                // Only a positive resource id is applied: it becomes the image of an ImageView and
                // the background of any other view.
                View close = findView(R.id.close_toyger_icon);
                int res = uiListener.onPageScanCloseImage();
                if (close != null && res > 0) {
                    if (close instanceof ImageView) {
                        ((ImageView) close).setImageResource(res);
                    } else { // background
                        close.setBackgroundResource(res);
                    }
                }
            }
        } catch (Exception ignore) {
        }

        // Reached even when the customization above threw, for example a NullPointerException when
        // FaceVerifyManager.instance is null or a ClassCastException from the layout params,
        // because that exception is caught and dropped.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeCallback != null) {
                        closeCallback.onClose();
                    }
                }
            });
        }
    }

    /**
     * If the loading page is already visible, the method returns early and does not touch the
     * close button; if the page is missing, the close button is still disabled.
     */
    public void showEyeLoading() {
        LinearLayout layout = findView(R.id.toyger_face_eye_loading_page);
        if (layout != null) {
            if (layout.getVisibility() == View.VISIBLE) {
                return;
            }
            layout.setVisibility(View.VISIBLE);
        }

        View closeBtn = getCloseButton();
        if (closeBtn != null) {
            closeBtn.setEnabled(false);
        }
    }

    /**
     * These getters return null when the id is not in the inflated layout, which is why every
     * caller checks the result.
     */
    public CommAlertOverlay getMessageBox() {
        return findView(R.id.message_box_overlay);
    }

    public TextView getTipsView() {
        return findView(R.id.face_common_tips);
    }

    public RoundProgressBar getProgressBar() {
        return findView(R.id.scan_progress);
    }

    public View getCloseButton() {
        return findView(R.id.close_toyger_btn);
    }

    public TextView getMessageCodeView() {
        return findView(R.id.messageCode);
    }

    @Override
    public FrameLayout getCameraContainer() {
        return findView(R.id.toyger_camera_container);
    }

    // for photinus
    @Override
    public FrameLayout getPhotinusContainer() {
        return findView(R.id.toyger_photinus_container);
    }

    @Override
    public boolean hasShowMessageBox() {
        // True only when the overlay exists and is VISIBLE; INVISIBLE and GONE both count as not
        // shown.
        CommAlertOverlay messageBox = getMessageBox();
        return messageBox != null && messageBox.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public void onCameraPreviewBegin() {
        LinearLayout linearLayout = findView(R.id.toyger_main_page);
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        View closeBtn = getCloseButton();
        if (closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraPreviewEnd() {
        resetScanProgress(true);
    }

    @Override
    public void onCameraSizeChanged(double width, double height) {
        // Landscape layout is used only for ORIENTATION_LANDSCAPE; any other value, undefined
        // included, takes the portrait path.
        if (getResources() != null && getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout(width, height);
        } else {
            applyPortraitLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            try {
                rootView = inflater.inflate(getLayoutId(), container, false);
            } catch (Throwable e) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityInit", "msg", Log.getStackTraceString(e));
            }

            // Runs only on the first inflate, so a reused view keeps its tips and progress.
            showInitialTips();
        } else {
            // A reused view may still be attached to the container from an earlier creation; it is
            // removed there first, because a view with a parent cannot be added to another one.
            ViewParent ancestor = rootView.getParent();
            if (ancestor instanceof ViewGroup) {
                ((ViewGroup) ancestor).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onFaceTipsUpdateFace(String tips, String debugTips) {
        TextView messageCodeView = getMessageCodeView();
        if (messageCodeView != null) {
            if (!TextUtils.isEmpty(debugTips)) {
                messageCodeView.setText(debugTips);
            }
        }

        TextView tipsView = getTipsView();

        if (tipsView != null) {

            if (!TextUtils.isEmpty(tips) && TextUtils.isEmpty(com.alipay.face.ui.O000000o.O00000o0)) {
                tipsView.setText(tips);
            }
        }
    }

    @Override
    public boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText, final IZimFragmentCallBack.MessageBoxCallBack callBack) {
        CommAlertOverlay messageBox = getMessageBox();

        if (messageBox != null) {
            ZIMUICustomListener uiListener = FaceVerifyManager.instance.uiListener;

            if (!TextUtils.isEmpty(title)) {
                boolean onAlertTitle = false;
                if (uiListener != null) {
                    String tmp = uiListener.onAlertTitle(title);
                    if (!TextUtils.isEmpty(tmp)) {
                        onAlertTitle = true;
                        title = tmp;
                    }
                }
                messageBox.O000000o(title, onAlertTitle);
            }

            if (!TextUtils.isEmpty(message)) {
                boolean onAlertMessage = false;
                if (uiListener != null) {
                    String tmp = uiListener.onAlertMessage(message);
                    if (!TextUtils.isEmpty(tmp)) {
                        onAlertMessage = true;
                        message = tmp;
                    }
                }
                messageBox.O00000Oo(message, onAlertMessage);
            }

            // A cancel text sets button type true and fills the cancel button; without one,
            // setButtonType(false) is used and no cancel text is set.
            if (!TextUtils.isEmpty(cancelText)) {
                messageBox.setButtonType(true);
                boolean onAlertCancelButton = false;
                if (uiListener != null) {
                    String tmp = uiListener.onAlertCancelButton(cancelText);
                    if (!TextUtils.isEmpty(tmp)) {
                        onAlertCancelButton = true;
                        cancelText = tmp;
                    }
                }
                messageBox.O00000o0(cancelText, onAlertCancelButton);
            } else {
                messageBox.setButtonType(false);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                boolean onAlertOKButton = false;
                if (uiListener != null) {
                    String tmp = uiListener.onAlertOKButton(confirmText);
                    if (!TextUtils.isEmpty(tmp)) {
                        onAlertOKButton = true;
                        confirmText = tmp;
                    }
                }
                messageBox.O00000o(confirmText, onAlertOKButton);
            }
            messageBox.setVisibility(View.VISIBLE);

            // Set again on every show, so the newest callBack receives the clicks: O000000o maps
            // to onCancel and O00000Oo maps to onOK, and a null callBack makes both no-ops.
            messageBox.setCommAlertOverlayListener(new CommAlertOverlay.O000000o() {
                @Override
                public void O000000o() {
                    if (callBack != null)
                        callBack.onCancel();
                }

                @Override
                public void O00000Oo() {
                    if (callBack != null)
                        callBack.onOK();
                }
            });


            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onPhotinusBegin() {
        TextView messageCodeView = getMessageCodeView();
        if (messageCodeView != null) {
            messageCodeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPhotinusColorUpdate(int color) {
        CircleHoleView holeView = findView(R.id.toyger_face_circle_hole_view);
        if (holeView != null) {
            holeView.O000000o(color);
        }
    }

    @Override
    public void onRetry(int retryCount) {
        RoundProgressBar progressBar = getProgressBar();

        if (progressBar != null) {
            String gradientColor = com.alipay.face.ui.O000000o.O00000Oo;
            if (gradientColor != null)
                progressBar.setGradientColor(Color.parseColor(gradientColor));
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onTimeChanged(int retryCount, int totalRetryCount) {
        RoundProgressBar progressBar = getProgressBar();
        if (progressBar != null) {
            String gradientColor = com.alipay.face.ui.O000000o.O00000Oo;
            if (gradientColor != null)
                progressBar.setGradientColor(Color.parseColor(gradientColor));
            progressBar.setMax(totalRetryCount);
            progressBar.setProgress(totalRetryCount - retryCount);
        }
    }

    @Override
    public void onVerifyBegin() {
        setProgressVisible(false);
        showEyeLoading();
    }

    @Override
    public void onVerifyEnd() {
        resetScanProgress(true);
        setProgressVisible(false);
        hideEyeLoading();
    }

    @Override
    public void setCloseCallBack(CloseCallBack closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void onPhotinusEnd() {
        //ignore
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
