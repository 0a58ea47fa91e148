/*
 * Runs one face-verification screen. It builds the camera and colored-light views inside
 * containers supplied by an IZimFragment, runs a countdown for each scan attempt, and reacts to
 * events that arrive on handler as numbered messages. When a face is completed, it stops the
 * preview and uploads the face image and any extra files through the uploader. Once the uploader
 * reports the last file, it sends a ValidateParams for a network check. Every result code passes
 * through sendErrorCode and message 903, so finishing runs in finishWithCode on the handler's
 * thread. Message boxes pause the scan state and timer while shown, and onAttach or onDetach must
 * run first so that zimFragment and activity are set.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.face.api.IZimFragment;
import com.alipay.face.api.IZimFragmentCallBack;
import com.alipay.face.camera.CameraSurfaceView;
import com.alipay.face.config.OSSConfig;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.network.model.OCRInfo;
import com.alipay.face.network.model.ValidateParams;
import com.alipay.fintech.face.verify.R;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceService;

import faceverify.k1;

public class FaceVerifyController implements ToygerHost {

    /**
     * Reset by startPreview when a scan begins, and read by onFaceCompleted to log how long the
     * scan took.
     */
    public long scanStartTime = System.currentTimeMillis();
    /**
     * Replaced by every call to startFaceScanTimer. It is canceled while a message box pauses the
     * scan, started again when the box closes, and stopped on face completion and on destroy.
     */
    public CountdownTimer faceTimer;
    /**
     * Set only when the object is built, so the time logged in onDestroy covers the controller's
     * whole life.
     */
    public long startTime = System.currentTimeMillis();
    public IZimFragment zimFragment;
    public Activity activity;
    public FrameLayout cameraContainer;
    public CameraSurfaceView cameraView;
    public ImageView snapshotView;
    public FrameLayout photinusContainer;
    public View photinusView;
    /**
     * Set by onResume and cleared by onStart. It also picks the title of the retry box in the
     * timeout handler.
     */
    public boolean closeRequested = false;
    /**
     * Number of retries the user has accepted after timeouts. startPreview resets it to 0, and the
     * timeout handler compares it with the configured limit.
     */
    public int retryCount = 0;
    public IZimFragment.CloseCallBack closeCallBack;
    /**
     * Starts at -1 so that the first non-zero tip reaching scheduleUiShowAction always differs and
     * sends an action, even when the target is 0.
     */
    public int uiShowAction = -1;
    /**
     * Runs every UI step that other code requests by message number. 901 resizes the camera, 902
     * completes the face, 903 finishes, 904 updates tips, 910 restarts the timer, 911 starts the
     * colored-light phase, 912 sets its color, 913 ends it, and 914 applies a UI show action.
     * Unknown numbers are consumed without effect.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 901:
                    notifyCameraSize((double) message.arg1, (double) message.arg2);
                    break;
                case 902:
                    onFaceCompleted();
                    break;
                case 903:
                    finishWithCode((String)message.obj);
                    break;
                case 904:
                    updateFaceTips(message.arg1, message.arg2, message.peekData());
                    break;
                case 910:
                    startFaceScanTimer();
                    break;
                case 911:
                    startPhotinus();
                    break;
                case 912:
                    setPhotinusColor(message.arg1);
                    break;
                case 913:
                    // Ends the colored-light phase. The timer is canceled so a timeout cannot
                    // fire, and the snapshot replaces the live preview before the fragment is told
                    // that this phase ended and verification began.
                    if (faceTimer != null) {
                        faceTimer.cancel();
                    }
                    setSnapshotVisible(true);
                    zimFragment.onPhotinusEnd();
                    zimFragment.onVerifyBegin();
                    break;
                case 914: {
                    FaceVerifyManager manager = FaceVerifyManager.instance;
                    int action = message.arg1;
                    ToygerFaceService service = manager.faceService;
                    // Any exception from the face service is ignored, and uiShowAction is still
                    // overwritten with the delivered value.
                    if (service != null) {
                        try {
                            service.setUiShowAction(action);
                        } catch (Exception ignored) {
                        }
                    }
                    uiShowAction = message.arg1;
                    break;
                }
            }
            return true;
        }
    });
    /**
     * The scan state that was in force before the current message box paused it, so that it can be
     * restored on dismiss.
     */
    public faceverify.b previousState = null;

    /**
     * Maps a face-tip code to a localized string. Codes without a case, such as 13 or 17, give an
     * empty string, and 5 and 6 share the same pitch message.
     */
    public String getTipMessage(int faceTips) {
        String tip = "";
        switch (faceTips) {
            case 1:
                tip = getStringRes(R.string.no_face);
                break;
            case 2:
                tip = getStringRes(R.string.distance_too_far);
                break;
            case 3:
                tip = getStringRes(R.string.distance_too_close);
                break;
            case 4:
                tip = getStringRes(R.string.face_not_in_center);
                break;
            case 8:
                tip = getStringRes(R.string.bad_brightness);
                break;
            case 9:
                tip = getStringRes(R.string.bad_quality);
                break;
            case 11:
                tip = getStringRes(R.string.blink_openness);
                break;
            case 10:
                tip = getStringRes(R.string.bad_eye_openness);
                break;
            case 5:
                tip = getStringRes(R.string.bad_pitch);
                break;
            case 6:
                tip = getStringRes(R.string.bad_pitch);
                break;
            case 7:
                tip = getStringRes(R.string.is_moving);
                break;
            case 12:
                tip = getStringRes(R.string.stack_time);
                break;
            case 14:
                tip = getStringRes(R.string.left_yaw_guide);
                break;
            case 15:
                tip = getStringRes(R.string.right_yaw_guide);
                break;
            case 100:
                tip = getStringRes(R.string.topText_do_photinus);
                break;
        }
        return tip;
    }

    @Override
    public void onStart() {
        // An onResume sets the flag, so any onStart that follows an onResume reports a user close.
        // The first onStart, which comes before any onResume, does not.
        if (closeRequested) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressBackClose");
            sendErrorCode(CameraErrorCodes.Code.CLOSE);
        }
        closeRequested = false;
    }

    public void notifyCameraSize(double width, double height) {
        // Does nothing until ensureCameraView has built the camera view. Otherwise it forwards the
        // size and clears the view's background to transparent.
        if (cameraView != null) {
            zimFragment.onCameraSizeChanged(width, height);
            cameraView.setBackgroundColor(0);
        }
    }

    public void onUploadCompleted(int idx, int total) {
        // Verification starts only when the two arguments are equal, and earlier progress reports
        // are ignored.
        if (idx == total) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ossUploadFileSuccess", "count", "" + total);
            startNetVerify();
        }
    }

    /**
     * The two strings come from separate lookups. scheduleUiShowAction then decides from the same
     * faceTips whether a new UI show action must be sent.
     */
    public void updateFaceTips(int faceTips, int faceCommTip, Bundle data) {
        String tips = getTipMessage(faceTips);
        String commTips = getFaceCommTip(faceTips, faceCommTip);
        zimFragment.onFaceTipsUpdateFace(commTips, tips);
        scheduleUiShowAction(faceTips);
    }

    @Override
    public void onAttach(IZimFragment zimFragment, Activity activity) {
        // Only stores the references. Preview and close handling are set up in onDetach.
        this.zimFragment = zimFragment;
        this.activity = activity;
    }

    public void sendErrorCode(String code) {
        sendFinishMessage(code, null);
    }

    public void uploadFaceFiles(byte[] faceImage, OSSConfig ossConfig) {
        // Each file is queued with a numeric index: 0 for the face image, 1 for color info, 2 for
        // color video and 5 for the verify video. handleUploadFailure and buildValidateParams look
        // files up by these same indexes.
        com.alipay.face.network.O00000o0 ossUploader = com.alipay.face.network.O00000o0.O000000o();
        int imageType = 0;
        String prefix = ossConfig.FileNamePrefix;
        String imageName = prefix + "_" + imageType + ".jpeg";
        ossUploader.O000000o(imageType, ossConfig.BucketName, imageName, faceImage);
        FaceVerifyManager manager = FaceVerifyManager.instance;
        // Color files are sent only when both can be read, so either both entries exist or neither
        // does.
        if (manager.photinusEnabled) {
            byte[] colorInfo = ToygerUtils.readFileBytes(manager.photoPath);
            byte[] colorVideo = ToygerUtils.readFileBytes(FaceVerifyManager.instance.videoFilePath);
            if (colorInfo != null && colorVideo != null) {
                ossUploader = com.alipay.face.network.O00000o0.O000000o();
                int infoType = 1;
                String infoName = ToygerUtils.buildFileName(ossConfig.FileNamePrefix, "colorinfo", "json");
                ossUploader.O000000o(infoType, ossConfig.BucketName, infoName, colorInfo);
                ossUploader = com.alipay.face.network.O00000o0.O000000o();
                int videoType = 2;
                String videoName = ToygerUtils.buildFileName(ossConfig.FileNamePrefix, "colorvideo", "mp4");
                ossUploader.O000000o(videoType, ossConfig.BucketName, videoName, colorVideo);
            } else {
                // If either photinus file could not be read, photinusEnabled is switched off, so
                // buildValidateParams sends empty photinus paths.
                FaceVerifyManager.instance.photinusEnabled = false;
            }
        }
        String videoPath = manager.videoPath;
        // The verify video is queued only when frame collection is on and a path is known.
        // Otherwise the method stops with only the face and any color files queued.
        if (!manager.collectFrames || videoPath == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        byte[] videoBytes = ToygerUtils.readFileBytes(videoPath);
        // More than two bytes are needed, so both signature bytes below exist and the file holds
        // data beyond them.
        if (videoBytes == null || videoBytes.length <= 2) {
            return;
        }
        // A leading "PK" signature marks a zip archive
        String extension = videoBytes[0] == 80 && videoBytes[1] == 75 ? "zip" : "mp4";
        com.alipay.face.network.O00000o0.O000000o().O000000o(5, ossConfig.BucketName, ToygerUtils.buildFileName(ossConfig.FileNamePrefix, "verifyvideo", extension), videoBytes);
    }

    public boolean handleUploadFailure(int idx, String fileName, String errMsg) {
        String errCode;
        // Maps the failing upload index back to a result code: 0 gives CODE_2, 1 CODE_3, 2 CODE_4
        // and 5 CODE_5. Any other index gives an empty code, which finishWithCode turns into
        // DEFAULT.
        if (idx == 0) {
            errCode = CameraErrorCodes.Code.CODE_2;
        } else if (1 == idx) {
            errCode = CameraErrorCodes.Code.CODE_3;
        } else if (2 == idx) {
            errCode = CameraErrorCodes.Code.CODE_4;
        } else if (5 == idx) {
            errCode = CameraErrorCodes.Code.CODE_5;
        } else {
            errCode = "";
        }
        sendErrorCode(errCode);
        // Always returns false to the uploader after the finish message is posted.
        return false;
    }

    /**
     * Codes fall into three groups: network, system error and unsupported. The result is false for
     * any other code, or when no box could be shown, so the caller can finish directly. The code
     * must not be null.
     */
    public boolean showErrorMessageBox(String code, IZimFragmentCallBack.MessageBoxCallBack callback) {
        boolean handled = true;
        if (code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_6)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_7)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_2)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_8)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_9)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_10)) {
            handled = showMessageBox(getStringRes(R.string.message_box_title_network),
                    getStringRes(R.string.message_box_message_network), getStringRes(R.string.message_box_btn_ok_tip),
                    null, callback);
        } else if (code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_11)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_12)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_13)) {
            handled = showMessageBox(getStringRes(R.string.message_box_title_sys_error),
                    getStringRes(R.string.message_box_message_sys_error), getStringRes(R.string.message_box_btn_ok_tip),
                    null, callback);
        } else if (code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_14)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_15)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_16)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_17)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_18)
                || code.equalsIgnoreCase(CameraErrorCodes.Code.CODE_19)) {
            handled = showMessageBox(getStringRes(R.string.message_box_title_not_support),
                    getStringRes(R.string.message_box_message_not_support), getStringRes(R.string.message_box_btn_ok_tip),
                    null, callback);
        } else {
            handled = false;
        }
        return handled;
    }

    public boolean showMessageBox(String title, String message, String okText, String cancelText,  final IZimFragmentCallBack.MessageBoxCallBack callback) {
        // Only one box may be open at a time. A second request is refused with false, and no
        // callback of it will ever run.
        if (zimFragment.hasShowMessageBox()) {
            return false;
        }
        // The caller's callback is wrapped, so dismissing the box by either button first resumes
        // the scan state and timer, then forwards the choice. The callback may be null.
        if (zimFragment.onMessageBoxShow(title, message, okText, cancelText, new IZimFragmentCallBack.MessageBoxCallBack() {
            @Override
            public void onOK() {
                setCameraPaused(false);
                if (callback != null) {
                    callback.onOK();
                }
            }
            @Override
            public void onCancel() {
                setCameraPaused(false);
                if (callback != null) {
                    callback.onCancel();
                }
            }
        })) {
            // The scan is paused only once the fragment confirms that the box is shown.
            setCameraPaused(true);
            return true;
        }
        return false;
    }

    /**
     * A non-zero second argument chooses the tip by itself: 1 gives the general tip, 2 and 3 give
     * the yaw liveness messages, and any other value gives an empty string. Only when it is 0 does
     * a non-zero first argument give the general tip.
     */
    public String getFaceCommTip(final int faceCommTip,int i) {
        String tip = "";
        if (i != 0) {
            if (i == 1) {
                tip = getStringRes(R.string.face_comm_tips_text);
            } else if (i == 2) {
                tip = getStringRes(R.string.static_message_left_yaw_liveness);
            } else if (i == 3) {
                tip = getStringRes(R.string.static_message_right_yaw_liveness);
            } else {
                return "";
            }
        } else if (faceCommTip != 0) {
            tip = getStringRes(R.string.face_comm_tips_text);
        }
        return tip;
    }

    private void setCameraPaused(boolean paused) {
        faceverify.b state = FaceVerifyManager.instance.state;
        // If the state is already PAUSE, only the timer is canceled. Overwriting previousState
        // here would store PAUSE, and the next resume would then leave the scan paused.
        if (paused && faceverify.b.PAUSE == state) {
            if (faceTimer != null) {
                faceTimer.cancel();
            }
            return;
        }
        if (paused) {
            if (faceTimer != null) {
                faceTimer.cancel();
            }
            // updateState returns the state being left, and the matching resume branch restores
            // it.
            previousState = FaceVerifyManager.instance.updateState(faceverify.b.PAUSE);
        } else {
            if (faceTimer != null) {
                faceTimer.start();
            }
            // Restores whatever state the last pause recorded and restarts the same timer object.
            FaceVerifyManager.instance.updateState(previousState);
        }
    }

    private void setSnapshotVisible(boolean visible) {
        if (snapshotView == null) {
            return;
        }
        if (!visible) {
            snapshotView.setVisibility(8);
            return;
        }
        // Shrinks the preview by 6 in each direction. For example, a 1280x720 preview gives a
        // 213x120 bitmap, and the canvas scale of 1/6 fits the whole frame into it.
        float scaleWidth = 6.0f;
        float scaleHeight = 6.0f;
        snapshotView.setVisibility(0);
        Bitmap previewBitmap = FaceVerifyManager.instance.previewBitmap;
        Bitmap outBitmap = null;
        if (previewBitmap != null) {
            try {
                outBitmap = Bitmap.createBitmap(
                        (int) (previewBitmap.getWidth() / scaleWidth), (int) (previewBitmap.getHeight() / scaleHeight), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(outBitmap);
                float scale = 1.0f / scaleWidth;
                canvas.scale(scale, scale);
                Paint paint = new Paint();
                paint.setFlags(2);
                canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, paint);
                outBitmap = faceverify.i.a(outBitmap, 1, true);
            } catch (OutOfMemoryError ignored) {
            }
        }
        // When there is no preview or memory runs out, the view is still made visible, but its
        // image is left unchanged.
        if (outBitmap != null) {
            snapshotView.setImageBitmap(outBitmap);
        }
    }

    public void setPhotinusColor(int color) {
        // The fragment is told about the color even when no colored-light view was built.
        if (photinusView != null) {
            photinusView.setBackgroundColor(color);
        }
        zimFragment.onPhotinusColorUpdate(color);
    }

    @Override
    public void onDetach(IZimFragment zimFragment, Activity activity) {
        // Stores the same references as onAttach, installs the close callback on the fragment and
        // starts the preview.
        this.zimFragment = zimFragment;
        this.activity = activity;
        closeCallBack = createCloseCallBack();
        zimFragment.setCloseCallBack(closeCallBack);
        startPreview();
    }

    public String getStringRes(int resId) {
        // Requires activity to have been set by onAttach or onDetach.
        return activity.getString(resId);
    }

    @Override
    public void onResume() {
        // Marks that the screen has been resumed. See onStart for how this turns into a close.
        closeRequested = true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Stops the timer before releasing the face service, so no timeout can reach a released
        // service. A failure in release is ignored so that frame clearing and logging still run.
        if (faceTimer != null) {
            faceTimer.stop();
        }
        FaceVerifyManager manager = FaceVerifyManager.instance;
        if (manager.faceService != null) {
            try {
                manager.faceService.release();
            } catch (Exception ignored) {
            }
        }
        manager.clearFrames(manager.frameCache);
        manager.clearFrames(manager.recentFrames);
        com.alipay.face.network.O00000o0.O000000o().O00000o0();
        String timeCost = Long.toString(System.currentTimeMillis() - startTime);
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "destroyToygerActivity", "timeCost", timeCost);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled. The fragment gets the first chance, an open
        // box swallows the press, and otherwise the exit confirmation is shown.
        if (zimFragment.onBackPressed()) {
            return true;
        }
        if (zimFragment.hasShowMessageBox()) {
            return true;
        }
        // Built here when onDetach has not yet created one.
        if (closeCallBack == null) {
            closeCallBack = createCloseCallBack();
        }
        closeCallBack.onClose();
        return true;
    }

    /**
     * Confirming the box posts CLOSE, and canceling only closes the box. Either choice resumes the
     * scan through showMessageBox.
     */
    public IZimFragment.CloseCallBack createCloseCallBack() {
        return new IZimFragment.CloseCallBack() {
            @Override
            public void onClose() {
                FaceVerifyController.this.showMessageBox(
                        FaceVerifyController.this.getStringRes(R.string.message_box_title_exit_tip), FaceVerifyController.this.getStringRes(R.string.message_box_message_exit_tip),
                        FaceVerifyController.this.getStringRes(R.string.message_box_btn_ok_tip), FaceVerifyController.this.getStringRes(R.string.message_box_btn_cancel_tip), new IZimFragmentCallBack.MessageBoxCallBack() {
                            @Override
                            public void onOK() {
                                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
                                FaceVerifyController.this.sendErrorCode(CameraErrorCodes.Code.CLOSE);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void startPreview() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "start preview");
        faceverify.i.a(-11706411, null);
        FaceVerifyManager manager = FaceVerifyManager.instance;
        // Without the manager singleton nothing happens, and no error code is sent.
        if (manager != null) {
            ensureCameraView();
            if (cameraView != null) {
                beginCameraPreview();
            }
            // Fails with CODE_11 when no camera view could be built or the manager refuses to
            // initialize with the handler and camera. The timer is not started in that case.
            if (cameraView == null || !manager.init(activity, handler, cameraView.getCameraInterface())) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "init toyger presenter fail");
                sendErrorCode(CameraErrorCodes.Code.CODE_11);
                return;
            }
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "faceScan init Success");
            // A fresh scan starts with no retries and a new start time before its countdown
            // begins.
            retryCount = 0;
            scanStartTime = System.currentTimeMillis();
            startFaceScanTimer();
        }
    }

    public void uploadFaceImage() {
        // A missing image ends with CODE_20 and a missing storage config with CODE_6. In both
        // cases nothing is queued or sent to the uploader.
        byte[] imageBytes = FaceVerifyManager.instance.getImageBytes();
        if (imageBytes == null) {
            sendErrorCode(CameraErrorCodes.Code.CODE_20);
        } else {
            OSSConfig ossConfig = FaceVerifyManager.instance.ossConfig;
            if (ossConfig == null) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
                sendErrorCode(CameraErrorCodes.Code.CODE_6);
            } else {
                // The uploader gets the O00000Oo call before uploadFaceFiles queues the files, and
                // the files are queued before the call that passes the endpoint, credentials and
                // callbacks.
                com.alipay.face.network.O00000o0.O000000o().O00000Oo();
                uploadFaceFiles(imageBytes, ossConfig);
                // The first callback forwards progress to onUploadCompleted. The second receives
                // failures and returns false after posting an error code.
                com.alipay.face.network.O00000o0.O000000o().O000000o(FaceVerifyManager.instance.context, ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, new com.alipay.face.network.O00000o0.O00000Oo() {
                    @Override
                    public void O000000o(int progress, int total) {
                        FaceVerifyController.this.onUploadCompleted(progress, total);
                    }

                    @Override
                    public boolean O000000o(int progress, String type, String filePath, String errMsg) {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", "" + progress, "fileName", filePath, "errMsg", errMsg);
                        // An invalid access key gets its own code, CODE_21, instead of the
                        // index-based mapping.
                        if ("InvalidAccessKeyId".equalsIgnoreCase(errMsg)) {
                            FaceVerifyController.this.sendErrorCode(CameraErrorCodes.Code.CODE_21);
                            return false;
                        }
                        return FaceVerifyController.this.handleUploadFailure(progress, filePath, errMsg);
                    }

                    // This callback always returns true.
                    @Override
                    public boolean O000000o(int progress, String type, String total) {
                        return true;
                    }
                });
            }
        }
    }

    public void startFaceScanTimer() {
        int timeout;
        // The countdown length comes from the collection config's g field. It falls back to 20
        // when there is no config or the value is 0 or less.
        faceverify.j config = FaceVerifyManager.instance.getVerifyResult();
        if (config != null && config.getColl() != null) {
            timeout = config.getColl().g;
            if (timeout <= 0) {
                timeout = 20;
            }
        } else {
            timeout =  20;
        }
        int collTimeout = timeout;
        faceTimer = CountdownTimer.create(collTimeout, new CountdownTimer.TickListener() {
            @Override
            public void onFinish() {
                // Callbacks may arrive on another thread, so they are reposted through handler and
                // run again there before touching the UI.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    FaceVerifyController.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                    return;
                }
                faceverify.b state = FaceVerifyManager.instance.state;
                // A timeout is ignored once the face is completed or the colored-light phase runs,
                // so a late tick cannot interrupt those steps.
                if (faceverify.b.FACE_COMPLETED == state || faceverify.b.PHOTINUS == state) {
                    return;
                }
                // The default of 4 applies only when there is no config. A configured value is
                // used as it stands.
                int maxRetry =  4;
                faceverify.j config = FaceVerifyManager.instance.getVerifyResult();
                if (config != null && config.getColl() != null) {
                    maxRetry = config.getColl().a;
                }
                // With the default of 4, the first four timeouts offer a retry (retryCount 0 to
                // 3). The fifth timeout, with retryCount at 4, shows only the final box, whose OK
                // ends with CODE_24.
                if (FaceVerifyController.this.retryCount >= maxRetry) {
                    FaceVerifyController.this.showMessageBox(FaceVerifyController.this.getStringRes(R.string.message_box_title_retry_face_scan_time_out),
                            FaceVerifyController.this.getStringRes(R.string.message_box_message_retry_face_scan_time_out), FaceVerifyController.this.getStringRes(R.string.message_box_message_btn_retry_ok_time_out),
                            null, new IZimFragmentCallBack.MessageBoxCallBack() {
                        @Override
                        public void onOK() {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "time out, not success");
                            FaceVerifyController.this.sendErrorCode(CameraErrorCodes.Code.CODE_24);
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    return;
                }
                int titleId = R.string.message_box_title_retry_face_scan;
                // The title changes when the screen has been resumed since the last onStart.
                if (FaceVerifyController.this.closeRequested) {
                    titleId = R.string .message_box_title_operation_fail;
                }
                FaceVerifyController.this.showMessageBox(FaceVerifyController.this.getStringRes(titleId),
                        FaceVerifyController.this.getStringRes(R.string.message_box_message_retry_face_scan), FaceVerifyController.this.getStringRes(R.string.message_box_btn_retry_ok), null, new IZimFragmentCallBack.MessageBoxCallBack() {
                    @Override
                    public void onCancel() {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "time out, user back");
                        FaceVerifyController.this.sendErrorCode(CameraErrorCodes.Code.CODE_24);
                    }
                    @Override
                    public void onOK() {
                        faceverify.i.c();
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", k1.a("time out, user retry:").append(FaceVerifyController.this.retryCount).append(faceverify.c.k.b()).toString());
                        // The count is increased before it is passed to the face service and the
                        // fragment, so the first retry reports 1.
                        FaceVerifyController.this.retryCount = retryCount + 1;
                        faceverify.c.k.a();
                        faceverify.c.k.c();
                        FaceVerifyManager manager = FaceVerifyManager.instance;
                        int retry = FaceVerifyController.this.retryCount;
                        if (manager.faceService != null) {
                            try {
                                manager.faceService.retry(retry);
                            } catch (Exception ignored) {
                            }
                        }
                        zimFragment.onRetry(retryCount);
                        // Message 910 builds a new countdown through startFaceScanTimer on the
                        // handler's thread.
                        handler.sendEmptyMessage(910);
                    }
                });
            }
            @Override
            public void onTick(final int totalInSecond) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTick(totalInSecond);
                        }
                    });
                    return;
                }
                // Sends the seconds from the tick together with the full countdown length, so the
                // fragment can show progress.
                zimFragment.onTimeChanged(totalInSecond, collTimeout);
            }
        });
    }


    public ValidateParams buildValidateParams() {
        // Gathers every upload path plus face data into one request. Paths come from the uploader
        // by the same indexes that uploadFaceFiles queued.
        String zimId = FaceVerifyManager.instance.errorCode;
        ToygerFaceAttr faceAttr = FaceVerifyManager.instance.faceAttr;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "startNetVerify", "status", "start net verify");
        String md5 = "";
        String ossVideo = "";
        // The video hash and path are filled only when frame collection is on and a video path
        // exists. Otherwise both stay empty.
        if (FaceVerifyManager.instance.collectFrames) {
            if (TextUtils.isEmpty(FaceVerifyManager.instance.videoPath)) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "makeVideo", "status", "false");
            } else {
                md5 = ToygerUtils.fileMd5(FaceVerifyManager.instance.videoPath);
                ossVideo = com.alipay.face.network.O00000o0.O000000o().O000000o(5);
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "makeVideo", "status", "true");
            }
        }
        String pathPrefix = "/";
        OSSConfig ossConfig = FaceVerifyManager.instance.ossConfig;
        // For a bucket named b1, the prefix is "/b1/". Only the two color-file paths get it, while
        // the face and video paths are used as the uploader returns them.
        if (ossConfig != null) {
            pathPrefix = k1.a("/").append(ossConfig.BucketName).append("/").toString();
        }
        String ossFace = com.alipay.face.network.O00000o0.O000000o().O000000o(0);
        String ossPhotinusMeta = "";
        String ossPhotinusVideo = "";
        // photinusEnabled may have been switched off in uploadFaceFiles, and then both color paths
        // stay empty.
        if (FaceVerifyManager.instance.photinusEnabled) {
            ossPhotinusMeta = k1.a(pathPrefix).append(com.alipay.face.network.O00000o0.O000000o().O000000o(1)).toString();
            ossPhotinusVideo = k1.a(pathPrefix).append(com.alipay.face.network.O00000o0.O000000o().O000000o(2)).toString();
        }
        OCRInfo ocrInfo = FaceVerifyManager.instance.ocrInfo;
        ValidateParams params = new ValidateParams();
        params.setEnv(FaceVerifyManager.instance.networkEnv).setZimId(zimId)
                .setMetaInfo(FaceVerifyManager.instance.ocrText).setOssVerifyVideo(ossVideo)
                .setOssVerifyVideoMd5(md5).setOssFaceFile(ossFace).setOssPhotinusMetaFile(ossPhotinusMeta)
                .setOssPhotinusVideoFile(ossPhotinusVideo);
        byte[] imageBytes = FaceVerifyManager.instance.getImageBytes();
        params.setFaceImage(imageBytes.length != 0 ? BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length) : null)
                .setFaceImage(FaceVerifyManager.instance.getImageBytes())
                .setFaceAttr(faceAttr).setOcrInfo(ocrInfo).setFaceInfo(FaceVerifyManager.instance.frameInfo);
        return params;
    }

    public void startNetVerify() {
        // Each outcome ends in a result code. A server error passes its own code through, success
        // sends CODE_22, a compare error sends CODE_8, and a validation failure sends CODE_23 with
        // the sub-code appended.
        ValidateParams params = buildValidateParams();
        ((faceverify.t) faceverify.s.a).a(params, new faceverify.y() {
            @Override
            public void onServerError(String code, String errMsg) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes", "status", "fail", "msg", "Server Internal onError, code=" + code + " errMsg="
                        + errMsg);
                sendErrorCode(code);
            }

            @Override
            public void onSuccess() {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netVerifyRes", "status", "success", "verify", "success");
                sendErrorCode(CameraErrorCodes.Code.CODE_22);
            }

            @Override
            public void onError(String code, String errMsg) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "netVerifyRes", "status", "fail", "msg", "Face Compare onError, code=" + code + " errMsg=" + errMsg);
                ((faceverify.t) faceverify.s.a).a(code);
                sendErrorCode(CameraErrorCodes.Code.CODE_8);
            }

            @Override
            public void onValidateFail(String retCodeSub, String retMessageSub, String srvRes) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "netVerifyRes", "status", "success", "verify", "false", "msg", "Face Compare onValidateFail, retCodeSub="
                        + retCodeSub + " retMessageSub=" + retMessageSub + " srvRes=" + srvRes);
                // The sub-code is joined directly to the prefix. For example, a sub-code of "X1"
                // yields CODE_23 followed by "X1".
                sendErrorCode(CameraErrorCodes.Code.CODE_23 + retCodeSub);
            }
        });
    }

    public boolean ensureCameraView() {
        // Builds the views once. It returns false, and leaves cameraView null, when the fragment
        // supplies no container.
        if (cameraView != null) {
            return true;
        }
        cameraContainer = zimFragment.getCameraContainer();
        if (cameraContainer == null) {
            return false;
        }
        cameraContainer.setVisibility(View.VISIBLE);
        cameraView = new CameraSurfaceView(activity, null);
        snapshotView = new ImageView(activity, null);
        snapshotView.setVisibility(View.GONE);
        snapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both views fill the container. The snapshot is added second, so the frame layout draws
        // it above the live camera when it is visible.
        cameraContainer.addView(cameraView, new FrameLayout.LayoutParams(-1, -1));
        cameraContainer.addView(snapshotView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public boolean ensurePhotinusView() {
        // Built once, like the camera view. It returns false when the fragment supplies no
        // container.
        if (photinusView != null) {
            return true;
        }
        photinusContainer = zimFragment.getPhotinusContainer();
        if (photinusContainer == null) {
            return false;
        }
        photinusContainer.setVisibility(View.VISIBLE);
        photinusView = new View(activity, null);
        photinusContainer.addView(photinusView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public void startPhotinus() {
        // The result is ignored, so the fragment is told the phase began even without a
        // colored-light view. setPhotinusColor then only informs the fragment.
        ensurePhotinusView();
        zimFragment.onPhotinusBegin();
    }

    public void beginCameraPreview() {
        // Expects cameraView to be set. The snapshot is hidden first, so a leftover frozen image
        // cannot cover the new preview.
        setSnapshotVisible(false);
        FaceVerifyManager manager = FaceVerifyManager.instance;
        if (manager != null) {
            cameraView.setVisibility(View.VISIBLE);
            faceverify.e.a = 600;
            cameraView.O000000o(activity, true, true, null);
            // The manager becomes the camera's callback, so camera events reach it from here on.
            cameraView.setCameraCallback(manager);
        }
        zimFragment.onCameraPreviewBegin();
    }

    public void stopCameraPreview() {
        // Safe to call before any camera view exists. The fragment is told the preview ended in
        // every case.
        CameraSurfaceView cameraSurfaceView = this.cameraView;
        com.alipay.face.camera.CameraController cameraInterface =cameraSurfaceView != null ? cameraSurfaceView.getCameraInterface() : null;
        if (cameraInterface != null) {
            cameraInterface.stopPreview();
        }
        zimFragment.onCameraPreviewEnd();
    }

    public void sendFinishMessage(String code, String testScript) {
        // Finishing always goes through message 903 rather than a direct call. For example, code
        // "A" with detail "d" travels as "A~_~d" and is split again in finishWithCode.
        Message msg = Message.obtain();
        msg.what = 903;
        // Code and detail travel in one string, joined by "~_~"
        if (testScript != null) {
            code = code + "~_~" + testScript;
        }
        msg.obj = code;
        handler.sendMessage(msg);
    }

    private void finishWithCode(String code) {
        String script = "";
        // Only the first two pieces are used. Text after a second separator is dropped.
        if (code.contains("~_~")) {
            String[] codes = code.split("~_~");
            code = codes[0];
            script = codes[1];
        }
        // An empty code, such as the one handleUploadFailure sends for unknown indexes, becomes
        // DEFAULT.
        if (TextUtils.isEmpty(code)) {
            code = CameraErrorCodes.Code.DEFAULT;
        }
        zimFragment.onVerifyEnd();
        // "3003" is treated as success and always finishes at once, like every code when the
        // colored-light phase is off.
        boolean sucessed = code.equals("3003");
        if (!FaceVerifyManager.instance.photinusEnabled || sucessed) {
            finishWithCodeAndDetail(code, script);
            return;
        }
        final String finalCode = code;
        // For known error codes, the box's OK button finishes with an empty detail, and canceling
        // leaves the screen open.
        if (!showErrorMessageBox(finalCode, new IZimFragmentCallBack.MessageBoxCallBack() {
            @Override
            public void onOK() {
                finishWithCodeAndDetail(finalCode, "");
            }
            @Override
            public void onCancel() {
            }
        })) {
            // No box was shown for this code, so finish at once.
            finishWithCodeAndDetail(code, "");
        }
    }

    private void finishWithCodeAndDetail(String code, String detail) {
        // Hands the code and detail to the manager before the activity is finished.
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "ToygerActivityClose", "errCode", code);
        FaceVerifyManager.instance.sendErrorCode(code, detail);
        activity.finish();
    }


    private void onFaceCompleted() {
        // The cost is measured from the scan start that startPreview recorded.
        long cost = System.currentTimeMillis() - scanStartTime;
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScanCost", "cost", String.valueOf(cost));
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "faceScan", "status", "face completed");
        // Preview and timer are stopped before uploading, so no timeout box can appear while the
        // upload and network check run.
        stopCameraPreview();
        if (faceTimer != null) {
            faceTimer.stop();
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "uploadFaceImage", "status", "start upload face image");
        FaceVerifyManager.instance.triggerSdkAction();
        uploadFaceImage();
    }


    private void scheduleUiShowAction(final int faceTips) {
        // Tips 14, 15, 11 and 17 map to actions 2, 3, 1 and 5. Tip 0 keeps the current action, and
        // any other tip resets it to 0.
        int targetAction = 0;
        if (faceTips == 0) {
            targetAction = uiShowAction;
        } else if (faceTips == 14) {
            targetAction = 2;
        } else if (faceTips == 15) {
            targetAction = 3;
        } else if (faceTips == 11) {
            targetAction = 1;
        } else if (faceTips == 17) {
            targetAction = 5;
        }
        // For example, tip 14 while the action is 0 sets 2 and sends it after 100 ms, and a later
        // tip 4 sends 0 at once. Repeating the same tip sends nothing.
        if (uiShowAction != targetAction) {
            uiShowAction = targetAction;
            // Only the newest action stays pending, so a quick change of tips cannot apply a stale
            // action after a newer one.
            handler.removeMessages(914);
            Message actionMsg = Message.obtain(handler);
            actionMsg.what = 914;
            actionMsg.arg1 = uiShowAction;
            // Clearing the action is immediate, a new action is slightly delayed
            handler.sendMessageDelayed(actionMsg, uiShowAction == 0 ? 0L : 100L);
        }
    }
}
