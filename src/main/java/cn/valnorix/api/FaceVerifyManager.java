/*
 * Runs one face-verification session as a process-wide singleton. init resets the session and
 * reads the client config, which setVerifyResult must have stored first, then builds the
 * configParams map. The first camera frame passes that map to ToygerFaceService, and later frames
 * go to processImage while state is FACE_CAPTURING or FACE_CAPTURING_DARK. Face-service callbacks
 * report progress to the UI Handler as Message codes, and when capture completes the code either
 * switches to PHOTINUS recording through PhotinusRecorder or starts the video upload, which
 * VideoCallback ends with a 902 message. sendErrorCode moves the state to RET and reports to the
 * ZIMRetCallback.
 */
package cn.valnorix.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.face.api.IZimFragment;
import com.alipay.face.api.ZIMRetCallback;
import com.alipay.face.api.ZIMUICustomListener;
import com.alipay.face.config.DeviceSetting;
import com.alipay.face.config.OSSConfig;
import com.alipay.face.config.WishConfig;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.network.model.NetworkEnv;
import com.alipay.face.network.model.OCRInfo;
import com.alipay.zoloz.toyger.ToygerAttr;
import com.alipay.zoloz.toyger.algorithm.TGDepthFrame;
import com.alipay.zoloz.toyger.algorithm.TGFaceAttr;
import com.alipay.zoloz.toyger.algorithm.TGFaceState;
import com.alipay.zoloz.toyger.algorithm.TGFrame;
import com.alipay.zoloz.toyger.algorithm.ToygerCameraConfig;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.alipay.zoloz.toyger.face.ToygerFaceAttr;
import com.alipay.zoloz.toyger.face.ToygerFaceCallback;
import com.alipay.zoloz.toyger.face.ToygerFaceService;
import com.alipay.zoloz.toyger.face.ToygerFaceState;

import faceverify.a1;
import faceverify.h1;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceVerifyManager implements com.alipay.face.camera.CameraListener, ToygerFaceCallback {
    /**
     * Shared instance; collectFrames, videoPath, retCallback and the RET check in sendErrorCode
     * are read or written through it rather than through this, so those values stay consistent
     * only when this is the object in use.
     */
    public static FaceVerifyManager instance = new FaceVerifyManager();
    public Context context;
    public ToygerFaceService faceService;
    public com.alipay.face.camera.CameraController camera;
    /**
     * Set by setVerifyResult; init and the other config lookups reach the client config through
     * getVerifyResult, so it must be set before init.
     */
    public faceverify.n currentVerifyResult;
    public OSSConfig ossConfig;
    public WishConfig wishConfig;
    public Class<? extends IZimFragment> fragmentClass;
    public Bundle resultBundle;
    public Class<? extends ToygerHost> activityClass;
    public Bitmap previewBitmap;
    public byte[] imageBytes;
    public ZIMUICustomListener uiListener;
    public ToygerFaceAttr faceAttr;
    public String imageFileName;
    public h1 frameInfo;
    public NetworkEnv networkEnv;
    public String token;
    public Class<? extends IZimFragment> fallbackFragmentClass;
    public boolean overShootDetectEnable;
    public String bizId;
    public Handler handler;
    public String errorCode;
    public ZIMRetCallback retCallback;
    /**
     * Rolling buffer of frames collected during capture, which onVisualization keeps at no more
     * than 41 entries; it becomes null after VideoCallback.releaseFrames.
     */
    public ArrayList<com.alipay.face.camera.CameraData> frameCache;
    public byte[] videoBytes;
    public String videoPath;
    public byte[] photoBytes;
    public String photoPath;
    public String videoFilePath;
    public PhotinusRecorder photinusRecorder;
    /**
     * Raw camera view rotation taken when Photinus starts and stamped on each recorded frame.
     */
    public int computedRotation;
    public Long startTime;
    /**
     * Frames picked for upload, filled from frameCache by handleCode and trimmed to the 40 newest.
     */
    public ArrayList<com.alipay.face.camera.CameraData> recentFrames;
    public faceverify.b state = faceverify.b.INIT;
    /**
     * 正在处理中的标识，防止刷图
     */
    public AtomicBoolean processing = new AtomicBoolean(false);
    public boolean configured = false;
    /**
     * 用于算法配置
     */
    public Map<String, Object> configParams = new HashMap<>();
    /**
     * Read through instance in onVisualization and in the upload thread; set by
     * setFrameCollecting.
     */
    public boolean collectFrames = false;
    public boolean photinusEnabled = false;
    public boolean allowRecord = true;
    public int photinusDelay = 0;
    public boolean isRecording = false;
    /**
     * Makes recordFrame start the recorder on the first frame it gets, sized from that frame.
     */
    public boolean firstPhotinusFrame = true;
    public OCRInfo ocrInfo = null;
    public String ocrText = null;

    /**
     * Static helper used by PhotinusCallback; it returns the value it set.
     */
    public static boolean setRecording(FaceVerifyManager manager, boolean recording) {
        manager.isRecording = recording;
        return recording;
    }

    public static void notifyRotation(FaceVerifyManager manager, int rotation) {
        manager.sendRotationMessage(rotation);
    }

    public byte[] getImageBytes() {
        if (imageBytes != null)
            return imageBytes;
        return null;
    }

    /**
     * Swaps in the new state and returns the previous one; no transition is checked.
     */
    public faceverify.b updateState(faceverify.b verifyState) {
        faceverify.b stateBak = state;
        state = verifyState;
        return stateBak;
    }

    /**
     * Follows currentVerifyResult.c.g and returns null as soon as either link is null.
     */
    public faceverify.j getVerifyResult() {
        faceverify.n result = currentVerifyResult;
        if (result != null) {
            faceverify.o clientConfig = result.c;
            if (clientConfig != null) {
                return clientConfig.g;
            }
        }
        return null;
    }

    public boolean init(Context context, Handler handler, com.alipay.face.camera.CameraController cameraController) {
        // Only the parameter is replaced here, so the field keeps the previous session's context
        // until it is reassigned below.
        if (context != null) {
            context = context.getApplicationContext();
        }
        previewBitmap = null;
        state = faceverify.b.INIT;
        processing = new AtomicBoolean(false);
        configured = false;
        videoPath = "";
        photinusEnabled = true;
        allowRecord = true;
        photoPath = null;
        videoFilePath = null;
        isRecording = false;
        firstPhotinusFrame = true;
        photinusRecorder = null;
        computedRotation = 0;
        startTime = null;

        clearFrames(frameCache);
        clearFrames(recentFrames);

        // clean temp dir
        if (this.context != null) {
            File file = new File(this.context.getCacheDir(), "ZLZPhontinus");
            FileCleaner.deleteDirectory(file);

            FileCleaner.deleteFile(this.context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.zip");
            FileCleaner.deleteFile(this.context.getFilesDir().getAbsolutePath() + File.separator + "toyger_verify_video.mp4");
        }

        this.context = context;
        this.handler = handler;
        this.camera = cameraController;

        // A new service is made on each call; if its init fails, the method returns false with the
        // other fields already reset.
        faceService = new ToygerFaceService();
        if (!faceService.init(context, false, this))
            return false;
        // The defaults set above (Photinus on, recording allowed) hold unless the config supplies
        // a Photinus section.
        faceverify.j clientConfig = getVerifyResult();
        if (clientConfig != null) {
            faceverify.r photinusConfig = clientConfig.getPhotinusCfg();
            if (photinusConfig != null) {
                photinusEnabled = photinusConfig.a;
                photinusDelay = photinusConfig.b;
                allowRecord = photinusConfig.c;
            }
        }
        if (photinusEnabled) {
            try {
                photinusRecorder = new PhotinusRecorder();
            } catch (Throwable throwable) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", Log.getStackTraceString(throwable));
                return false;
            }
        }
        // Checked after the recorder is built, so without a config init still returns false and
        // may leave a recorder in photinusRecorder.
        if (clientConfig == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ClientConfigError", "status", "ClientCfg null");
            return false;
        }

        // These entries stay in configParams until onVisualization adds the camera entries and
        // passes the whole map to faceService.config.
        configParams.put("porting", "JRCloud");
        configParams.put("pubkey", ToygerUtils.readAssetText(this.context, "bid-log-key-public.key"));
        configParams.put("meta_serializer", Integer.toString(1));
        configParams.put("LocalMatchingCommand", clientConfig.getVerifyMode());

        JSONObject algCfg = clientConfig.getAlgorithm();
        String algCfgStringLite = algCfg.toJSONString();
        configParams.put("algorithmConfig", algCfgStringLite);
        JSONObject uploadCfg = clientConfig.getUpload();
        String uploadCfgStringLite = uploadCfg.toJSONString();
        configParams.put("uploadConfig", uploadCfgStringLite);
        // Capture starts only after full success; before this, onVisualization neither processes
        // nor records frames.
        state = faceverify.b.FACE_CAPTURING;

        return true;
    }

    // /////////////////////////////////
    // Camera callbacks
    // /////////////////////////////////

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void onMessage(String message) {
    }

    @Override
    public void onPositionChanged(double ratio, double colorRatio) {
        // arg1 and arg2 hold the ratios cast to int, which truncates toward zero; for example 2.9
        // and 0.4 become 2 and 0.
        Message msg = Message.obtain();
        msg.what = 901;
        msg.arg1 = (int) ratio;
        msg.arg2 = (int) colorRatio;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(int code) {
        String msg;
        // Codes 100 to 102 map to fixed messages, and any other code is sent as text that contains
        // the number, all as a 903 result message.
        switch (code) {
            case 100:
                msg = ZimCodes.Messages.CAMERA_PERMISSION_DENIED;
                break;
            case 101:
                msg = ZimCodes.Messages.CAMERA_UNAVAILABLE;
                break;
            case 102:
                msg = ZimCodes.Messages.CAMERA_TIMEOUT;
                break;
            default:
                msg = "unkown Camera Code =>" + code;
                break;
        }

        sendResultMessage(msg);
    }

    @Override
    public void onVisualization(com.alipay.face.camera.CameraData cameraData) {
        // Runs on the first frame only: the mirror flag and ROI are read from the camera here and
        // added to configParams before faceService.config.
        if (!configured) {
            // set config once camera started
            ToygerCameraConfig cameraInfo = new ToygerCameraConfig();
            if (camera != null) {
                this.configParams.put("is_mirror", Boolean.toString(camera.isMirror()));
                if (camera.getCameraParams() != null) {
                    throw null;
                }
                cameraInfo.roiRect = camera.getROI();
            }

            configParams.put("camera_config", cameraInfo);

            if (faceService != null) {
                // On failure a CONFIG_ERROR result is sent, yet configured still becomes true, so
                // the config is not retried on later frames.
                boolean initSuccess = faceService.config(configParams);
                if (!initSuccess) {
                    RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "faceServiceConfig", "status", "false");
                    sendResultMessage(ZimCodes.Messages.CONFIG_ERROR);
                } else {
                    // With a wish config, high-quality handling and completion on capture are both
                    // switched off; otherwise only continued detection is disabled. Exceptions
                    // from these calls are swallowed.
                    if (wishConfig != null) {
                        setHighQualityEnabled(false);
                        setCanComplete(false);
                    } else if (faceService != null) {
                        try {
                            faceService.setCanContinueDetectAction(false);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            configured = true;
        }
        // Once capture completes with Photinus enabled, every frame goes to the recorder and none
        // reach the face service.
        if (faceverify.b.PHOTINUS == state && isRecording) {
            recordFrame(cameraData);
            return;
        }
        if (state == faceverify.b.FACE_CAPTURING || state == faceverify.b.FACE_CAPTURING_DARK) {
            // Drops this frame if the previous one is still being processed; the flag is reset at
            // the end of this block.
            if (processing.getAndSet(true)) {
                return;
            }
            int rotation = computeRotation();
            if (instance.collectFrames) {
                // Collection stops once recentFrames is non-empty and the two lists together hold
                // more than 40. Otherwise frameCache rolls: at 41 entries the oldest is removed
                // before adding, so it never holds more than 41.
                if (recentFrames.size() > 0 && (recentFrames.size() + frameCache.size() > 40)) {
                    // 缓存已满，不再收集
                } else {
                    if (frameCache.size() > 40) {
                        frameCache.remove(0);
                    }
                    // The rotation is stored on the frame so that startVideoUpload can reuse the
                    // first recent frame's rotation.
                    cameraData.setRotation(rotation);
                    frameCache.add(cameraData);
                }
            }
            // Any exception here is ignored, for example the UnsupportedOperationException that
            // array() throws when the colour buffer has no accessible backing array.
            try {
                byte[] rgbBytes = cameraData.getColorBuffer().array();
                faceverify.c.k.a(rgbBytes, cameraData.getColorWidth(), cameraData.getColorHeight(), rotation);
            } catch (Exception ignored) {
            }
            // frames stays null when the camera gave no colour buffer, and depthFrame stays null
            // when it gave no depth buffer; both are passed on as they are.
            ArrayList<TGFrame> frames = null;
            ByteBuffer rgbBuf = cameraData.getColorBuffer();
            if (null != rgbBuf) {
                frames = new ArrayList<>();
                // The frame type is 0 in FACE_CAPTURING and 1 in FACE_CAPTURING_DARK.
                int toygerFrameType = 1;
                if (state == faceverify.b.FACE_CAPTURING) {
                    toygerFrameType = 0;
                }
                TGFrame frame = new TGFrame(rgbBuf, cameraData.getColorWidth(),
                        cameraData.getColorHeight(), rotation, cameraData.getColorFrameMode(), toygerFrameType);
                frames.add(frame);
            }
            TGDepthFrame depthFrame = null;
            ByteBuffer depthBuf = cameraData.getDepthBuffer();
            if (null != depthBuf) {
                depthFrame = new TGDepthFrame(depthBuf, cameraData.getDepthWidth(), cameraData.getDepthHeight(), rotation);
            }
            if (faceService != null) {
                faceService.processImage(frames, depthFrame);
            }
            processing.set(false);
        }
    }

    /**
     * Posts what 912 with the rotation in arg1; PhotinusCallback uses it for rotation changes.
     */
    public final void sendRotationMessage(int rotation) {
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = rotation;
        handler.sendMessage(message);
    }

    /**
     * Every error or result string reaches the UI through this what 903 message, with the text in
     * obj.
     */
    public final void sendResultMessage(String result) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = result;
        handler.sendMessage(message);
    }

    /**
     * Enable high quality check
     */
    public void setHighQualityEnabled(final boolean enable) {
        if (faceService != null) {
            try {
                faceService.setCanHandleHighQualityImage(enable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Whether capture may complete once it is done
     */
    public void setCanComplete(final boolean enable) {
        if (faceService != null) {
            try {
                faceService.setCanCompleteWhenCaptureDone(enable);
            } catch (Exception e) {
            }
        }
    }

    /**
     * handleCode(902) runs first so that, while recentFrames is empty, its merge runnable is
     * queued on the handler before the runnable that starts the upload thread; the handler runs
     * them in order, so the thread sees the merged frames.
     */
    public void startVideoUpload() {
        if (handler != null) {
            handleCode(902);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is read again on the new thread, so a handler cleared in
                            // the meantime ends the upload with no message.
                            Handler currentHandler = handler;
                            if (currentHandler == null) {
                                return;
                            }
                            // Without frame collection there is nothing to upload, so 902 is sent
                            // at once.
                            if (!instance.collectFrames) {
                                currentHandler.sendEmptyMessage(902);
                                return;
                            }
                            try {
                                int rotation;
                                int previewWidth;
                                int previewHeigth;
                                // Geometry comes from the first recent frame when there is one,
                                // otherwise from the live camera and computeRotation.
                                if (recentFrames.size() > 0) {
                                    rotation = recentFrames.get(0).getRotation();
                                    previewWidth = recentFrames.get(0).getPreviewWidth();
                                    previewHeigth = recentFrames.get(0).getPreviewHeight();
                                } else {
                                    rotation = computeRotation();
                                    previewWidth = camera.getPreviewWidth();
                                    previewHeigth = camera.getPreviewHeight();
                                }
                                VideoUploader.upload(context, faceverify.i.a(recentFrames), rotation, previewWidth, previewHeigth,
                                        "toyger_verify_video", UploadType.VIDEO, new VideoCallback(FaceVerifyManager.this));
                            } catch (Throwable throwable) {
                                // Any Throwable, including one from a missing camera, still ends
                                // with 902, so the flow goes on without a video.
                                handler.sendEmptyMessage(902);
                            }
                        }
                    }).start();
                }
            });
        }
        // Set at once, before the upload thread runs, and even when handler is null.
        state = faceverify.b.FACE_COMPLETED;
    }

    /**
     * Starting creates or empties both lists; stopping only clears the flag and leaves their
     * contents.
     */
    public synchronized void setFrameCollecting(boolean start) {
        collectFrames = start;
        if (start) {
            // start collecting frames
            if (frameCache == null) {
                frameCache = new ArrayList<com.alipay.face.camera.CameraData>();
            } else {
                clearFrames(frameCache);
            }
            if (recentFrames == null) {
                recentFrames = new ArrayList<com.alipay.face.camera.CameraData>();
            } else {
                clearFrames(recentFrames);
            }
        }
    }

    /**
     * Null and empty lists are left untouched.
     */
    public final void clearFrames(final List<com.alipay.face.camera.CameraData> list) {
        if (list != null && list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Does nothing unless a handler exists, collection is on and recentFrames exists; list changes
     * are posted to the handler so they run on its thread in order with the upload runnable.
     */
    public final void handleCode(int code) {
        Handler currentHandler = handler;
        if (currentHandler != null && collectFrames) {
            ArrayList<com.alipay.face.camera.CameraData> list = recentFrames;
            if (list == null) {
                return;
            }
            // Codes 11, 14 and 15 always append frameCache to recentFrames and keep the newest 40;
            // for example 10 recent plus 41 cached gives 51, and the 11 oldest are removed.
            if (code == 11 || code == 14 || code == 15) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recentFrames.addAll(frameCache);
                        while (recentFrames.size() > 40) {
                            recentFrames.remove(0);
                        }
                    }
                });
            } else if (code == 902) {
                if (list.size() <= 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recentFrames.addAll(frameCache);
                            while (recentFrames.size() > 40) {
                                recentFrames.remove(0);
                            }
                        }
                    });
                }
            } else if (code == 1) {
                FaceDataFrameInfo.info_cache_bak = "";
                currentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearFrames(recentFrames);
                    }
                });
            }
        }
    }

    public boolean triggerSdkAction() {
        ((faceverify.t) faceverify.s.a).a();
        return true;
    }

    /**
     * 检查当前是否具有OCR 能力。
     */
    public boolean hasOcrAction() {
        // False with no config or no actions; true as soon as any action's b field equals ocr,
        // ignoring case.
        faceverify.j config = getVerifyResult();
        if (config == null)
            return false;
        ArrayList<faceverify.p> sdkActionList = config.getSdkActionList();
        if (sdkActionList != null) {
            if (sdkActionList.size() > 0) {
                for (faceverify.p action : sdkActionList) {
                    if ("ocr".equalsIgnoreCase(action.b)) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Needs photinusRecorder, which init creates only when Photinus is enabled;
     * PhotinusCallback.onReadyToCapture calls it.
     */
    public final void takePicture() {
        photinusRecorder.takePicture(camera.getCamera(), context);
    }

    /**
     * Only the first device setting is checked: fixed means camera selection is not automatic and
     * the camera ID is 0.
     */
    public final boolean isFixedBackCamera() {
        faceverify.j config = getVerifyResult();
        boolean fixed = false;
        if (config == null) {
            return false;
        }
        DeviceSetting[] deviceSettings = config.getDeviceSettings();
        if (deviceSettings.length > 0) {
            DeviceSetting setting = deviceSettings[0];
            if (setting != null && !setting.isCameraAuto() && setting.getCameraID() == 0) {
                fixed = true;
            }
        }
        return fixed;
    }

    /**
     * Starts from the camera view rotation, mirrored as (360 - r) % 360 unless the back camera is
     * fixed; for example 90 becomes 270 and 0 stays 0. Without a camera the value is 0.
     */
    public final int computeRotation() {
        int rotation;
        if (camera != null) {
            rotation = camera.getCameraViewRotation();
            if (!isFixedBackCamera()) {
                rotation = (360 - rotation) % 360;
            }
        } else {
            rotation = 0;
        }
        // When the first device setting has an automatic algorithm angle, the same camera-based
        // value is worked out again; otherwise its fixed algorithm angle replaces it, even with no
        // camera.
        faceverify.j config = getVerifyResult();
        if (config != null) {
            DeviceSetting[] deviceSettings = config.getDeviceSettings();
            if (deviceSettings.length > 0) {
                DeviceSetting setting = deviceSettings[0];
                if (setting.isAlgorithmAuto()) {
                    if (camera != null) {
                        rotation = camera.getCameraViewRotation();
                        if (!isFixedBackCamera()) {
                            rotation = (360 - rotation) % 360;
                        }
                    }
                } else {
                    rotation = setting.getAlgorithmAngle();
                }
            }
        }
        return rotation;
    }

    /**
     * Deletes any previous zip, then passes frameCache, the file and the geometry to
     * faceverify.i.a; instance.videoPath becomes the path if no exception occurs and null if one
     * does.
     */
    public final void writeVideoZip(int width, int height, int rotation) {
        try {
            String path = context.getFilesDir().getAbsolutePath() + "/toyger_verify_video.zip";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            faceverify.i.a(faceverify.i.a(frameCache), file, width, height, rotation);
            instance.videoPath = path;
        } catch (Exception e) {
            instance.videoPath = null;
            e.printStackTrace();
        }
    }

    public final void recordFrame(com.alipay.face.camera.CameraData cameraData) {
        // The recorder starts on the first recorded frame; the flag is cleared before the result
        // is checked, so a failed start is not retried.
        if (firstPhotinusFrame) {
            boolean started = startPhotinus(cameraData.getColorWidth(), cameraData.getColorHeight());
            firstPhotinusFrame = false;
            // On failure recording stops and FACE_PROCESS_ERROR is sent; state stays PHOTINUS, so
            // later frames reach neither branch of onVisualization.
            if (!started) {
                isRecording = false;
                sendResultMessage(ZimCodes.Messages.FACE_PROCESS_ERROR);
                return;
            }
        }
        byte[] data = null;
        ByteBuffer buffer = cameraData.getColorBuffer();
        // The recorder gets its own copy of the bytes instead of the buffer's backing array.
        // array() throws ReadOnlyBufferException for a read-only buffer and
        // UnsupportedOperationException when there is no accessible array; both fall back to a
        // relative get of the remaining bytes, which moves the buffer position.
        try {
            byte[] source = buffer.array();
            data = new byte[source.length];
            System.arraycopy(source, 0, data, 0, source.length);
        } catch (ReadOnlyBufferException e) {
            if (data == null) {
                data = new byte[buffer.remaining()];
                buffer.get(data);
            }
        } catch (UnsupportedOperationException e) {
            if (data == null) {
                data = new byte[buffer.remaining()];
                buffer.get(data);
            }
        } catch (Throwable e) {
            if (data == null) {
                buffer.get(new byte[buffer.remaining()]);
            }
            throw e;
        }
        PhotinusFrame frame = new PhotinusFrame(data);
        // Every frame carries the rotation captured in startPhotinus, not one worked out per
        // frame.
        frame.rotation = computedRotation;
        photinusRecorder.addFrame(frame);
    }

    /**
     * Sends 911 before preparing, so the UI is told even when prepare fails. prepare takes
     * computeRotation, while computedRotation stores the raw camera view rotation.
     */
    public final boolean startPhotinus(int width, int height) {
        handler.sendEmptyMessage(911);
        if (!photinusRecorder.prepare(context, width, height, instance.computeRotation(), photinusDelay, 5, 2, allowRecord)) {
            return false;
        }
        computedRotation = camera.getCameraViewRotation();
        startTime = System.currentTimeMillis();
        photinusRecorder.setListener(new PhotinusCallback(this));
        photinusRecorder.start();
        RecordService.getInstance()
                .recordEvent(RecordLevel.LOG_INFO, "photinusStart", "usePhotinus", String.valueOf(photinusEnabled));
        return true;
    }

    /**
     * Logs and flushes first, so the code is recorded even when nothing else happens. Once state
     * is RET, later calls return early: the callback fires only once and the byte arrays are left
     * as they are.
     */
    public void sendErrorCode(String code, String message) {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "sendErrorCode", "errCode", code);
        RecordService.getInstance().flush();
        faceverify.b retState = faceverify.b.RET;
        FaceVerifyManager manager = instance;
        if (retState == manager.state) {
            return;
        }
        manager.updateState(retState);
        ZIMRetCallback callback = instance.retCallback;
        if (callback != null) {
            callback.onZimFinish(code, message);
        }
        photoBytes = null;
        videoBytes = null;
        imageBytes = null;
    }

    /**
     * Also copies c.e to FaceDataFrameInfo.info_cache when c is present. faceverify.i.a becomes
     * false only when the simple flags contain enable set to false; a missing config, missing
     * flags or a missing key all set it to true.
     */
    public void setVerifyResult(faceverify.n result) {
        currentVerifyResult = result;
        if (result != null && result.c != null) {
            FaceDataFrameInfo.info_cache = currentVerifyResult.c.e;
        }
        faceverify.j config = getVerifyResult();
        if (config == null) {
            faceverify.i.a = true;
        } else {
            JSONObject simpleFlags = config.getSimpleFlags();
            if (simpleFlags != null && simpleFlags.containsKey("enable") && !simpleFlags.getBooleanValue("enable")) {
                faceverify.i.a = false;
            } else {
                faceverify.i.a = true;
            }
        }
    }

    // ////////////////////////////////////////////////////
    // Toyger Face
    // ////////////////////////////////////////////////////

    @Override
    public boolean a(Bitmap bitmap, ToygerAttr toygerAttr) {
        // Keeps the last non-null preview bitmap; a null one leaves the earlier bitmap in place.
        if (bitmap != null) {
            previewBitmap = bitmap;
        }
        return true;
    }

    @Override
    public boolean a(a1 faceState, ToygerAttr faceAttr_toyger, Map faceActions) {
        TGFaceState state = (ToygerFaceState) faceState;
        ToygerFaceAttr attr = (ToygerFaceAttr) faceAttr_toyger;
        int messageCode = state.messageCode;
        int staticMessage = state.staticMessage;
        // 添加可追踪的人脸属性。
        faceverify.c cache = faceverify.c.k;
        ArrayList<ToygerFaceAttr> attrs = cache.e;
        // Keeps at most 16 attributes: at 16 the oldest is removed before adding.
        if (attrs != null) {
            if (attrs.size() > 15) {
                cache.e.remove(0);
            }
            cache.e.add(attr);
        }
        // 保留质量最高的帧
        cache = faceverify.c.k;
        // j and f to i are replaced when f is still null, or when the new attribute has a face and
        // a strictly higher quality than j; a tie keeps the earlier one. On the first call the
        // attribute is stored even without a face.
        if (cache.f == null) {
            cache.f = cache.a;
            cache.g = cache.b;
            cache.h = cache.c;
            cache.i = cache.d;
            cache.j = attr;
        } else {
            TGFaceAttr bestAttr = cache.j;
            if (bestAttr != null && attr.hasFace && attr.quality > bestAttr.quality) {
                cache.j = attr;
                cache.f = cache.a;
                cache.g = cache.b;
                cache.h = cache.c;
                cache.i = cache.d;
            } else if (cache.j == null) {
                cache.j = attr;
                cache.f = cache.a;
                cache.g = cache.b;
                cache.h = cache.c;
                cache.i = cache.d;
            }
        }
        // Sends 904 with the message codes; with a wish config, the same Bundle object is reused
        // and overwritten for every message.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 904;
            msg.arg1 = messageCode;
            msg.arg2 = staticMessage;
            if (wishConfig != null) {
                if (resultBundle == null) {
                    resultBundle = new Bundle();
                }
                resultBundle.putBoolean("lipMovement", attr.lipMovement);
                resultBundle.putBoolean("hasFace", attr.hasFace);
                resultBundle.putInt("faceID", attr.faceId);
                msg.setData(resultBundle);
            }
            handler.sendMessage(msg);
        }
        return true;
    }

    @Override
    public boolean a(int code, byte[] data, byte[] extra, boolean flag) {
        faceverify.i.a(-129750822, null);
        // With Photinus enabled, completion switches state to PHOTINUS and sets isRecording, so
        // onVisualization sends later frames to recordFrame and the upload waits for onFilesReady;
        // otherwise 913 is sent and the upload starts at once.
        if (photinusEnabled) {
            state = faceverify.b.PHOTINUS;
            isRecording = true;
        } else {
            handler.sendEmptyMessage(913);
            startVideoUpload();
        }
        return true;
    }

    @Override
    public boolean a(int code, Map<String, Object> extInfo) {
        String msg = "";
        // -43 and -42 drive frame buffering through handleCode codes 1 and 11; -4, -3 and -2
        // become result messages; -7 and any other code are ignored.
        switch (code) {
            case -43:
                handleCode(1);
                break;
            case -42:
                handleCode(11);
                break;
            case -7:
                break;
            case -4:
                msg = ZimCodes.Messages.CONFIG_ERROR;
                break;
            case -3:
                msg = ZimCodes.Messages.FACE_SERVICE_ERROR;
                break;
            case -2:
                msg = ZimCodes.Messages.FACE_PROCESS_ERROR;
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            sendResultMessage(msg);
        }
        return true;
    }

    @Override
    public void a(byte[] data, ToygerFaceAttr faceAttr_toyger, String log) {
        // Stores the service output for later use; the log string is kept in imageFileName.
        this.imageBytes = data;
        this.imageFileName = log;
        this.faceAttr = faceAttr_toyger;
    }

    @Override
    public void a(h1 info) {
        frameInfo = info;
    }

    @Override
    public PointF a(PointF point) {
        // Treats the input as a fraction of the colour frame: scales it to colour pixels, maps it
        // with colorToDepth and divides by the depth size. For example (0.5, 0.5) at 640x480
        // becomes (320, 240); if colorToDepth returns (160, 120) and depth is 320x240, the result
        // is (0.5, 0.5). Without a camera, a copy of the input is returned.
        PointF out = new PointF(point.x, point.y);
        if (null != camera) {
            int colorWidth = camera.getColorWidth();
            int colorHeight = camera.getColorHeight();
            int depthWidth = camera.getDepthWidth();
            int depthHeight = camera.getDepthHeight();
            PointF scalePoint = new PointF();
            scalePoint.x = point.x * colorWidth;
            scalePoint.y = point.y * colorHeight;
            scalePoint = camera.colorToDepth(scalePoint);
            out.x = scalePoint.x / depthWidth;
            out.y = scalePoint.y / depthHeight;
        }
        return out;
    }

    /**
     * Passes PhotinusRecorder events back to the manager and its handler.
     */
    public static final class PhotinusCallback implements PhotinusListener {
        public FaceVerifyManager manager;

        public PhotinusCallback(FaceVerifyManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReadyToCapture() {
            // Sends 913 before the picture is taken.
            manager.handler.sendEmptyMessage(913);
            manager.takePicture();
        }

        @Override
        public void onRotationChanged(int rotation) {
            FaceVerifyManager.notifyRotation(manager, rotation);
        }

        @Override
        public void onFilesReady(Uri videoUri, Uri photoUri) {
            // startTime must have been set by startPhotinus before this runs.
            RecordService.getInstance()
                    .recordEvent(RecordLevel.LOG_INFO, "photinusFileReady", "elapsedTime",
                    Long.toString(System.currentTimeMillis() - manager.startTime.longValue()));
            if (videoUri != null) {
                manager.videoFilePath = videoUri.getPath();
            }
            if (photoUri != null) {
                manager.photoPath = photoUri.getPath();
            }
            // Recording stops before the upload starts, and startVideoUpload then moves state to
            // FACE_COMPLETED.
            FaceVerifyManager.setRecording(manager, false);
            manager.startVideoUpload();
        }

        @Override
        public void onEncoderError(String reason) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusEncoderError", "reason", reason);
        }

        @Override
        public void onLockCamera() {
            com.alipay.face.camera.CameraController camera = manager.camera;
            if (camera != null) {
                camera.lockCameraWhiteBalanceAndExposure();
            }
        }

        @Override
        public void onTakePictureError(String reason) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "photinusTakePicture", "reason", reason);
        }
    }

    /**
     * Receives the upload result; both outcomes release the frame lists and send 902.
     */
    public static final class VideoCallback implements UploadListener {
        public FaceVerifyManager manager;

        public VideoCallback(FaceVerifyManager manager) {
            this.manager = manager;
        }

        /**
         * Nulls both lists, so setFrameCollecting(true) must run again before onVisualization or
         * handleCode use them.
         */
        public void releaseFrames() {
            ArrayList<com.alipay.face.camera.CameraData> recent = manager.recentFrames;
            if (recent != null) {
                recent.clear();
                manager.recentFrames = null;
            }
            ArrayList<com.alipay.face.camera.CameraData> cached = manager.frameCache;
            if (cached != null) {
                cached.clear();
                manager.frameCache = null;
            }
        }

        @Override
        public void onSuccess(Uri uri) {
            String path;
            if (uri != null) {
                path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    FaceVerifyManager.instance.videoPath = path;
                    releaseFrames();
                    manager.handler.sendEmptyMessage(902);
                    return;
                }
            } else {
                path = null;
            }
            FaceVerifyManager.instance.videoPath = null;
            onFailure(path);
        }

        @Override
        public void onFailure(String path) {
            // writeVideoZip runs before releaseFrames because it reads frameCache, which
            // releaseFrames sets to null.
            FaceVerifyManager current = manager;
            if (current.camera != null) {
                int rotation = current.computeRotation();
                int colorWidth = manager.camera.getColorWidth();
                int colorHeight = manager.camera.getColorHeight();
                manager.writeVideoZip(colorWidth, colorHeight, rotation);
            } else {
                FaceVerifyManager.instance.videoPath = null;
            }
            releaseFrames();
            manager.handler.sendEmptyMessage(902);
        }
    }
}
