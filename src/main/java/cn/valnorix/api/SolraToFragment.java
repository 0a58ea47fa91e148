/*
 * Runs a multi-step recorded session on top of a face-verification fragment. It turns the
 * WishConfig from wishControl into wishes and items for the UI, starts and stops a voice or
 * screen-evidence recording for each item, and advances itemIndex and wishIndex as recordings
 * succeed. Face events gate recording, and losing or changing the face resets the session to the
 * first item. Successful VoiceResponses collect in recordSession and are later decoded and handed
 * to O00000o0 in generateOssContent and uploadEvidence. The resulting file ids go out through
 * buildValidateParams, and waitLock lets generateOssContent wait for the evidence result delivered
 * to onVoiceResponse.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.face.api.IZimFragment;
import com.alipay.face.api.IZimFragmentCallBack;
import com.alipay.face.config.OSSConfig;
import com.alipay.face.config.VoiceConfig;
import com.alipay.face.config.WishConfig;
import com.alipay.face.log.RecordLevel;
import com.alipay.face.log.RecordService;
import com.alipay.face.network.O00000o0;
import com.alipay.face.network.model.ValidateParams;
import com.alipay.voice.api.IVoiceCallBack;
import com.alipay.voice.api.VoiceFacade;
import com.alipay.voice.api.VoiceResponse;
import com.alipay.wish.R;
import com.alipay.wish.api.IZimWishFragment;
import com.alipay.wish.api.WishResponse;
import com.alipay.wish.evidence.EvidenceService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solrato.EvidenceBinder;
import solrato.RecordSession;
import solrato.ServiceStartTask;
import solrato.VoiceRecorder;
import solrato.WavUtils;
import solrato.WishState;

/**
 * Registers itself as the wish trigger callback on wishFragment in onCreate and is passed to
 * VoiceRecorder there. The UI's startRecordWish and endRecordWish calls and the recorder's
 * onVoiceResponse results therefore all land on this instance.
 */
public class SolraToFragment extends BaseWishFragment implements WishListener, IVoiceCallBack, IZimWishFragment.IWishCallBack {
    /**
     * Same object as the base zimFragment, cast in onCreate, and null before that call.
     */
    public IZimWishFragment wishFragment;
    /**
     * Items of currentWish; both are replaced together by resetWish and advanceItem and always
     * point at wishContent.getWishes().get(wishIndex).
     */
    public List<IZimWishFragment.Item> currentItems;
    public IZimWishFragment.Wish currentWish;

    /**
     * Handed to VoiceRecorder in onCreate. startRecordWish and endRecordWish write state through
     * recorder.callback cast to WishState, while the other methods use this field directly.
     */
    public WishState wishState = new WishState();
    /**
     * Holds the list of successful VoiceResponses, the recorded duration in milliseconds, and the
     * verified, evidence, finished and auto-start flags; resetWish zeroes it.
     */
    public RecordSession recordSession = new RecordSession();

    public WishControl wishControl;

    /**
     * Built in onCreate; most later methods dereference it without a null check, so onCreate must
     * run first.
     */
    public VoiceRecorder recorder;

    /**
     * Logs wishBegin as soon as the fragment object exists, before any lifecycle call.
     */
    public SolraToFragment() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishBegin");
    }

    public IZimWishFragment.WishContent wishContent;

    /**
     * Non-null only while an item is being recorded. endRecordWish treats null as "nothing
     * running" and returns before stopping the recorder.
     */
    public CountdownTimer countdownTimer;
    /**
     * Stays null when there is no activity or the cache subdirectory cannot be created; onCreate
     * then reports Z7001.
     */
    public String wishCacheDir = null;//cacheDir + "/ZLZWish"

    /**
     * 视频录制监管
     */
    public MediaProjectionManager projectionManager;

    /**
     * Set when the screen-capture result arrives so the onResume that follows the system prompt
     * does not prompt again; onResume clears it at its end.
     */
    public boolean screenResultReceived = false;
    /**
     * Becomes true only after the 500 ms debounce for a found face and false on a lost or changed
     * face; startRecordWish refuses to start while it is false.
     */
    public boolean faceDetected = false;
    /**
     * Monitor shared by generateOssContent, which waits on it, and onVoiceResponse, which calls
     * notifyAll once recordSession.canGotoVerify() holds.
     */
    public Object waitLock = new Object();
    /**
     * Index into wishContent's wishes; itemIndex indexes the current wish's items and equals
     * currentItems.size() once the last item is done.
     */
    public int wishIndex = 0;
    public int itemIndex = 0;

    /**
     * Filled by generateOssContent as "/bucket/fileName" strings and sent with
     * buildValidateParams. The size of screenFileIds also decides whether uploadEvidence uploads
     * video and whether onEvent handles AUTO_START.
     */
    public final List<String> voiceFileIds = new ArrayList<>();
    public final List<String> screenFileIds = new ArrayList<>();

    @Override
    public String getPageTitle(int pageIndex) {
        // Page indexes 17 and 0 both get the stack_time title; every other index keeps the base
        // title.
        if (17 == pageIndex || 0 == pageIndex) {
            return getStringById(R.string.stack_time);
        } else {
            return super.getPageTitle(pageIndex);
        }
    }

    @Override
    public void setWishControl(WishControl control) {
        // Also pushes the control into the recorder if it already exists; onCreate does the
        // reverse, so configProvider is set whichever call comes first.
        this.wishControl = control;
        VoiceRecorder wishRecorder = recorder;
        if (null != wishRecorder) {
            wishRecorder.configProvider = control;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code onResume uses for the screen-capture prompt; other request
        // codes are ignored.
        if (1001 == requestCode) {
            // Set before the result check so even a denial keeps the next onResume from
            // relaunching the prompt.
            this.screenResultReceived = true;
            if (resultCode == Activity.RESULT_OK) {
                // Paths come from the current position. For example, wishIndex 0 and itemIndex 2
                // give the mp4 and wav files for that one item in wishCacheDir.
                recorder.startRecord(resultCode, data,
                    WavUtils.buildFilePath(wishCacheDir, wishIndex, itemIndex, "mp4"),
                    WavUtils.buildFilePath(wishCacheDir, wishIndex, itemIndex, "wav")
                );
            } else {
                // A denied capture maps to the permission-not-granted message with an exit button.
                showFailure("Z1031");
            }
        }
    }

    @Override
    public void onCreate(IZimFragment zimFragment, Activity activity) {
        super.onCreate(zimFragment, activity);
        // Throws ClassCastException if the host fragment does not implement IZimWishFragment.
        this.wishFragment = (IZimWishFragment) this.zimFragment;
        this.wishFragment.setWishTriggerCallBack(this);

        // dir remains null when activity is null or mkdir fails. mkdir creates only the last path
        // component, which is enough because the cache directory itself already exists.
        String dir = null;
        if (null != activity) {
            String dateStr = activity.getCacheDir().getAbsolutePath() + File.separator + "ZLZWish";
            File dirFile = new File(dateStr);
            if (!dirFile.exists()) {
                if (dirFile.mkdir()) {
                    dir = dateStr;
                }
            } else {
                dir = dateStr;
            }
        }
        wishCacheDir = dir;
        if (TextUtils.isEmpty(wishCacheDir)) {
            reportError("Z7001");
        } else {
            WishDirUtil.prepareDir(wishCacheDir);
        }

        // isScreenEvidenceEnabled is read here, so wishControl must already be set for screen
        // evidence to be used by this recorder.
        recorder = new VoiceRecorder(activity, wishState, this, isScreenEvidenceEnabled());
        if (null != wishControl) {
            recorder.configProvider = wishControl;
        }

        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "onCreate");
    }

    @Override
    public void generateOssContent(byte[] data, OSSConfig ossConfig) {
        // With no OSS config, nothing is added and super is not called either.
        if (null == ossConfig) {
            return;
        }
        List<VoiceResponse> responses = recordSession.responses;
        if (null == responses) {
            super.generateOssContent(data, ossConfig);
            return;
        }
        // If the evidence result has not arrived yet, this waits at most 20 seconds (20 * 1000 ms)
        // for onVoiceResponse to notify. After a timeout or an interrupt it continues anyway.
        synchronized (waitLock) {
            if (!recordSession.canGotoVerify()) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "generateOSSContent wait");
                try {
                    waitLock.wait(20 * 1000);
                } catch (InterruptedException ignore) {}
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "generateOSSContent wait end");
            }
        }
        // Each response index i yields a voice file. Only WishResponse entries also add a video
        // id, whose bytes are handed over later in uploadEvidence under the same index. For
        // example, prefix "p", bucket "b" and i = 1 give "/b/p_wish_voice_1.wav".
        for (int i = 0; i < responses.size(); i++) {
            if (responses.get(i) instanceof WishResponse) {
                String fileName = ossConfig.FileNamePrefix + "_wish_video_" + i + ".mp4";
                screenFileIds.add("/" + ossConfig.BucketName + "/" + fileName);
            }
            String fileName = ossConfig.FileNamePrefix + "_wish_voice_" + i + ".wav";
            byte[] voiceBytes = ContentCodec.decode(responses.get(i).voiceContent);
            // upload type 6: voice recording
            O00000o0.O000000o().O000000o(6, ossConfig.BucketName, fileName, voiceBytes);
            voiceFileIds.add("/" + ossConfig.BucketName + "/" + fileName);
        }
        // The base upload runs only after both id lists are filled, so later validation sees them.
        super.generateOssContent(data, ossConfig);
    }

    @Override
    public void onViewAttach(IZimFragment zimFragment, Activity activity) {
        super.onViewAttach(zimFragment, activity);
        // Without a control the session cannot be configured, so Z7001 is reported and no content
        // is built.
        if (wishControl == null) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "wishControlCallback null");
            reportError("Z7001");
            return;
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "onViewAttach");
        if (wishControl.getWishConfig() != null) {
            updateContent();
        }
    }

    /**
     * Maps each configured content entry to a Wish: recognizeType "readMode", "qaMode", "codeMode"
     * and "registerMode" select a mode, and any other or empty value leaves the mode unset. Each
     * WishItem copies answerType, question, answerTitle and time. A null config list produces null
     * content.
     */
    private void updateContent() {
        List<WishConfig.WishContent> wishContent = wishControl.getWishConfig().wishContent;
        IZimWishFragment.WishContent content = null;
        if (wishContent != null) {
            content = new IZimWishFragment.WishContent();
            List<IZimWishFragment.Wish> wishes = new ArrayList<>();
            content.setWishes(wishes);
            for (WishConfig.WishContent item : wishContent) {
                IZimWishFragment.Wish wish = new IZimWishFragment.Wish();
                wish.setWishTitle(item.recognizeTypeName);
                if (!TextUtils.isEmpty(item.recognizeType)) {
                    switch (item.recognizeType) {
                        case "readMode":
                            wish.setWishMode(IZimWishFragment.WishMode.FOLLOW_READ_MODE);
                            break;
                        case "qaMode":
                            wish.setWishMode(IZimWishFragment.WishMode.QA_MODE);
                            break;
                        case "codeMode":
                            wish.setWishMode(IZimWishFragment.WishMode.CODE_MODE);
                            break;
                        case "registerMode":
                            wish.setWishMode(IZimWishFragment.WishMode.REGISTER_MODE);
                            break;
                        default:
                            break;
                    }
                }
                List<IZimWishFragment.Item> items = new ArrayList<>();
                for (WishConfig.WishItem subItem: item.content) {
                    IZimWishFragment.Item itemVo = new IZimWishFragment.Item();
                    itemVo.setAnswerType(subItem.answerType)
                            .setQuestion(subItem.question)
                            .setAnswerTitle(subItem.answerTitle)
                            .setTime(subItem.time);
                    items.add(itemVo);
                }
                wish.setContent(items);
                wishes.add(wish);
            }
        }
        this.wishContent = content;
        // The UI is updated even with null content, before the Z7001 report, so it never keeps
        // stale wishes.
        wishFragment.onWishContentUpdate(this.wishContent);
        if (null == content) {
            reportError("Z7001");
            return;
        }
        // resetWish needs at least one wish, because it reads index 0.
        resetWish();
    }

    @Override
    public void onResume() {
        // Returning from the capture prompt only clears skipResume and skips super.onResume and
        // the permission logic.
        if (screenResultReceived) {
            skipResume = false;
        } else {
            super.onResume();
            if (isScreenEvidenceEnabled()) {
                // Screen capture needs API 21, so older devices get Z1029, the
                // screen-not-supported message with an exit button.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showFailure("Z1029");
                } else if (!wishState.projectionGranted) {
                    // The manager is fetched once and reused. The prompt is launched only until
                    // wishState.projectionGranted becomes true.
                    if (null == projectionManager) {
                        projectionManager = (MediaProjectionManager)
                                activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    }
                    Intent captureIntent = projectionManager.createScreenCaptureIntent();
                    activity.startActivityForResult(captureIntent, 1001);
                }
            }
        }
        screenResultReceived = false;
    }

    @Override
    public void onFaceEvent(int event, int status, Bundle bundle) {
        super.onFaceEvent(event, status, bundle);
        if (null != bundle) {
            // Records lip movement only the first time it is seen per recording; startRecordWish
            // resets lipMovementTime to -1.
            if (wishState.lipMovementTime <= 0 && bundle.getBoolean("lipMovement")) {
                wishState.onLipMovement();
            }

            // A bundle without faceID yields -1, which counts as a change when an id is already
            // stored.
            int newFaceId = bundle.getInt("faceID", -1);

            if (-1 == wishState.faceId) {
                wishState.faceId = newFaceId;
            } else if (wishState.faceId != newFaceId) { // 换人了
                wishControl.setDetecting(false);
                faceDetected = false;
                // Marks an error only if the user had made progress, that is, was past the first
                // item or recording, so finishRunnable shows the no-face dialog.
                wishState.pendingError = (itemIndex > 0 || wishState.recording);
                mainHandler.removeCallbacks(finishRunnable);
                mainHandler.removeCallbacks(enableRunnable);
                // Posted without delay, unlike the lost-face path. The method returns so the found
                // or lost logic below does not also run for this event.
                mainHandler.post(finishRunnable);
                wishState.faceId = newFaceId;
                return;
            }
        }

        if (isStopEvent(event)) { // found face
            if (!faceDetected) {
                faceDetected = true;
                mainHandler.removeCallbacks(finishRunnable);
                mainHandler.removeCallbacks(enableRunnable);
                // A found face enables the UI only after 500 ms and cancels any pending finish. A
                // loss shorter than 200 ms is therefore absorbed without a reset.
                mainHandler.postDelayed(enableRunnable, 500); // 防抖动
            }
        } else { // lost face
            if (faceDetected) {
                wishControl.setDetecting(false);
                wishState.pendingError = (itemIndex > 0 || wishState.recording);
                faceDetected = false;
                mainHandler.removeCallbacks(finishRunnable);
                mainHandler.removeCallbacks(enableRunnable);
                // Reset is delayed by 200 ms so that a face found again in time cancels it.
                mainHandler.postDelayed(finishRunnable, 200); // 防抖动
            }
        }
    }

    private boolean isStopEvent(int event) {
        // Only these four event codes count as a present face; every other event is handled as a
        // lost face.
        return event == 12 || event == 17 || event == 0 || event == 10;
    }

    /**
     * Abandons the current attempt: it stops the timer and recorder, disables the UI and returns
     * to the first item of the first wish. The no-face dialog (Z7012) is shown only when
     * pendingError was set.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != countdownTimer) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            recorder.cancelRecord();
            wishFragment.onWishStatusDisable();
            resetWish();
            if (wishState.pendingError) {
                showFailure("Z7012");
            }
        }
    };

    public Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            wishFragment.onWishStatusEnable();
        }
    };

    public void resetWish() {
        // Returns the session to its start: wishState and recordSession are cleared, the indexes
        // are zeroed, and the UI is told wish 0, item 0. wishContent must be non-null with at
        // least one wish.
        wishState.reset();
        RecordSession state = recordSession;
        state.responses.clear();
        state.durationMs = 0L;
        state.verified = false;
        state.evidenceOk = false;
        state.faceReady = false;
        state.idle = true;
        wishIndex = 0;
        itemIndex = 0;
        currentWish = wishContent.getWishes().get(wishIndex);
        currentItems = currentWish.getContent();
        wishFragment.onSolraTo(wishIndex);
        wishFragment.onWishItemVerify(itemIndex);
        wishFragment.onWishItemReset();
        WishDirUtil.prepareDir(wishCacheDir);

    }


    @Override
    public boolean onError(int source, String errorCode, String message) {
        String reason = "";
        // Source 6 matches the upload type used for voice files in generateOssContent. Only that
        // source is reported here, and returning false stops further handling; all other sources
        // go to the base class.
        if (6 == source) {
            reason = WishConstants.Reason.VOICE_UPLOAD_FAILED;
        }
        if (!TextUtils.isEmpty(reason)) {
            reportError(reason);
            return false;
        }
        return super.onError(source, errorCode, message);
    }

    @Override
    public void onDestroy() {
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "onDestroy");
        // Task name and index are logged only when verification or evidence did not succeed.
        if (recordSession.isVerified() && recordSession.isEvidenceOk()) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishFinish",
                    "verifySuccess", String.valueOf(true),
                    "evidenceSuccess", String.valueOf(true)
                    );
        } else {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishFinish",
                    "verifySuccess", String.valueOf(recordSession.isVerified()),
                    "evidenceSuccess", String.valueOf(recordSession.isEvidenceOk()),
                    "taskName", currentQuestion(),
                    "taskIndex", wishIndex + "|" + itemIndex
            );
        }
        VoiceRecorder wishRecorder = recorder;
        // Releases the recorder in order: it calls EvidenceService.O000000o on the bound service,
        // cancels any voice recording, then unbinds. The binder is then nulled so a repeated call
        // skips the unbind, and unbind errors are printed and ignored.
        EvidenceBinder binder = wishRecorder.evidenceBinder;
        if (binder != null) {
            EvidenceService.O000000o(((EvidenceService.O00000o) binder).this$0);
        }
        VoiceFacade facade = wishRecorder.voiceFacade;
        if (facade != null) {
            facade.cancelRecord();
        }
        if (wishRecorder.evidenceBinder != null) {
            try {
                wishRecorder.activity.unbindService(wishRecorder.connection);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            wishRecorder.evidenceBinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEvent(String event, String wishText) {
        // 自动逻辑
        if (WishConstants.Reason.AUTO_START.equals(event) && !recordSession.isFinished() && screenFileIds.size() > 0) {
            recordSession.setAutoStarted(true);
            mainHandler.removeCallbacks(autoStartRunnable);
            // Removing first leaves at most one pending autoStartRunnable.
            mainHandler.post(autoStartRunnable);
        } else {
            super.onEvent(event, wishText);
        }
    }

    /**
     * Reports AUTO_START only once the session is finished and does nothing otherwise.
     * uploadEvidence's completion callback also posts it.
     */
    public Runnable autoStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (recordSession.isFinished()) {
                reportError(WishConstants.Reason.AUTO_START);
            }
        }
    };

    /**
     * Maps a reason code to a title, message and button. Z7015 is reported onward as Z1032, and
     * any unlisted code becomes WishConstants.Reason.UNKNOWN.
     */
    private void showFailure(String reason) {
        int messageId;
        int buttonTextId;
        String title = getStringById(R.string.wish_message_box_title_failed);
        switch (reason) {
            case "Z7012":
                messageId = R.string.wish_dlg_no_face;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z7009":
                messageId = R.string.wish_dlg_no_lip_movement;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z7008":
                messageId = R.string.wish_dlg_low_volume;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z7006":
                messageId = R.string.wish_dlg_short_time;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z7007":
                messageId = R.string.wish_dlg_long_time;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z1031":
                messageId = R.string.wish_message_box_message_permission_not_granted;
                buttonTextId = R.string.wish_dlg_exit;
                break;
            case "Z1029":
                messageId = R.string.wish_message_box_message_screen_not_support;
                buttonTextId = R.string.wish_dlg_exit;
                break;
            case "Z7013":
                title = getStringById(R.string.wish_message_box_title_time_out);
                messageId = R.string.wish_dlg_timeout;
                buttonTextId = R.string.wish_dlg_retry;
                break;
            case "Z7015":
                messageId = R.string.wish_dlg_resource_occupy;
                buttonTextId = R.string.wish_dlg_exit;
                reason = "Z1032";
                break;
            default:
                messageId = R.string.wish_dlg_default_error;
                buttonTextId = R.string.wish_dlg_retry;
                reason = WishConstants.Reason.UNKNOWN;
                break;
        }
        final String failCode = reason;
        // True for the exit-button codes and for unknown codes. Only then does pressing the button
        // pass failCode to reportError; for the other codes the button only logs recordRetry.
        final boolean retryable = "Z1029".equalsIgnoreCase(failCode)
                || "Z1031".equalsIgnoreCase(failCode)
                || "Z1032".equals(failCode)
                || WishConstants.Reason.UNKNOWN.equals(failCode);

        final String errorMessage;
        if (messageId == R.string.wish_dlg_timeout) {
            // itemIndex must point at an existing item here. An item time of 30 puts 30 into the
            // timeout message.
            errorMessage = String.format(getStringById(messageId), currentItems.get(itemIndex).getTime());
        } else {
            errorMessage = getStringById(messageId);
        }
        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "recordFinish",
                "type", currentWish.getWishMode().getType(),
                "taskName", currentQuestion(),
                "taskIndex", wishIndex + "|" + itemIndex,
                "isSuccess", "false",
                "reason", errorMessage
        );

        showMessageBox(title,
                errorMessage,
                getStringById(buttonTextId), null, new IZimFragmentCallBack.MessageBoxCallBack() {
                    @Override
                    public void onOK() {
                        if (retryable) {
                            reportError(failCode);
                        }
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "recordRetry",
                                "taskName", currentQuestion(),
                                "taskIndex", wishIndex + "|" + itemIndex
                        );
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Called both from onVoiceResponse after a success and from endRecordWish after a stop, and it
     * moves on only once both ended and recordSuccess hold. Clearing recordSuccess first keeps the
     * second caller from advancing again. Synchronized so the two callers cannot interleave.
     */
    private synchronized void advanceItem() {
        if (wishState.ended && wishState.recordSuccess) {
            wishState.recordSuccess = false;
            itemIndex++;
            if (itemIndex >= currentItems.size()) {
                // With two wishes of two items each, finishing wish 0 item 1 gives itemIndex 2, so
                // the code moves to wish 1, item 0. Finishing wish 1 item 1 pushes wishIndex to 2,
                // which is stepped back to 1 with itemIndex 2 before the finish check.
                if (wishContent.getWishes().size() > 1) {
                    itemIndex = 0;
                    wishIndex++;
                    if (wishIndex < wishContent.getWishes().size()) {
                        wishFragment.onWishItemCompleted(currentItems.size() - 1);
                        currentWish = wishContent.getWishes().get(wishIndex);
                        currentItems = currentWish.getContent();
                        wishFragment.onSolraTo(wishIndex);
                    } else {
                        wishIndex--;
                        itemIndex = currentItems.size();
                        checkAndFinish();
                    }
                } else {
                    // A single wish finishes as soon as its last item is done.
                    checkAndFinish();
                }
            } else {
                // Marks the previous item done and highlights the next one.
                wishFragment.onWishItemCompleted(itemIndex - 1);
                wishFragment.onWishItemVerify(itemIndex);
            }
        }
    }

    /**
     * Steps back one item, so after finishing (itemIndex == size) the last item is recorded again,
     * and clears recordSession.
     */
    public void retreatItem() {
        itemIndex--;
        wishFragment.onWishItemVerify(itemIndex);
        recordSession.clear();
    }

    private void checkAndFinish() {
        VoiceConfig voiceConfig = wishControl.getVoiceConfig();
        if (voiceConfig != null && voiceConfig.getColl() != null) {
            // minTime and maxTime are in seconds and durationMs is in milliseconds. For example,
            // minTime 5 against 4200 ms fails with Z7006, and maxTime 60 against 61000 ms fails
            // with Z7007. Without a collection config no duration check runs.
            if (voiceConfig.getColl().minTime * 1000 > recordSession.durationMs) {
                showFailure("Z7006");
                retreatItem();
                return;
            } else if (voiceConfig.getColl().maxTime * 1000 < recordSession.durationMs) {
                showFailure("Z7007");
                retreatItem();
                return;
            }
        }
        wishFragment.onWishItemCompleted(currentItems.size() - 1);
        recordSession.setFinished(true);
        wishControl.onWishFinished();
    }

    @Override
    public void onVoiceResponse(final VoiceResponse response) {
        // Off the main thread, the response is reposted at the front of the main queue and handled
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    onVoiceResponse(response);
                }
            });
            return;
        }
        if (response != null) {
            // Z7001 responses are dropped without any UI change.
            if ("Z7001".equals(response.reason)) {
                return;
            }
            // no lip movement detected during recording
            if (!"Z7015".equals(response.reason) && wishState.lipMovementTime <= 0) {
                response.reason = "Z7009";
            }
            if (null == response.reason
                    || "Z7014".equals(response.reason)) {
                reportError("Z7001");
                return;
            }

            // While screen evidence runs, any response whose msg is not Z7010 is the evidence
            // result. It marks evidence ok, wakes generateOssContent if verification can proceed,
            // and leaves item progress untouched. A Z7010 marks evidence failed and continues as a
            // voice result.
            if (recorder.callback.evidenceStarted) { // 处理视频
                if (!"Z7010".equals(response.msg)) {
                    recordSession.setEvidenceOk(true);
                    synchronized (waitLock) {
                        if (recordSession.canGotoVerify()) {
                            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "wishLifeCycle", "type", "CanGotoVerify");
                            waitLock.notifyAll();
                        }
                    }
                    return;
                }
                recordSession.setEvidenceOk(false);
            }
            // Only Z7000 marks success; startRecordWish and advanceItem clear recordSuccess.
            if ("Z7000".equals(response.reason)) {
                wishState.recordSuccess = true;
            }
            if (wishState.recordSuccess) {
                recordSession.addResponse(response);
                RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "recordFinish",
                        "type", currentWish.getWishMode().getType(),
                        "taskName", currentQuestion(),
                        "taskIndex", wishIndex + "|" + itemIndex,
                        "recordSize", String.valueOf(recordSession.responses.size()),
                        "isSuccess", "true"
                );
                advanceItem();
            } else {
                // Any other reason shows its dialog and resets the item UI, keeping itemIndex so
                // the same item can be retried.
                showFailure(response.reason);
                wishFragment.onWishItemReset();
            }
        }
    }

    @Override
    public boolean startRecordWish() {
        // Recording may start only with a debounced face present, items left in the current wish,
        // and the recorder either screen-ready and idle or with screenActive set.
        if (!faceDetected) {
            return false;
        }

        if (itemIndex == currentItems.size()
                || !(wishState.screenReady && !wishState.recording || wishState.screenActive)) {
            return false;
        }

        VoiceRecorder wishRecorder = recorder;
        String wavPath = WavUtils.buildFilePath(wishCacheDir, wishIndex, itemIndex, "wav");
        String mp4Path = WavUtils.buildFilePath(wishCacheDir, wishIndex, itemIndex, "mp4");
        WishState recorderState = (WishState) wishRecorder.callback;
        recorderState.recording = true;
        recorderState.ended = false;
        recorderState.recordSuccess = false;
        // -1 forces fresh lip movement during this recording, which onVoiceResponse requires for
        // success.
        recorderState.lipMovementTime = -1L;
        recorderState.onRecordStart();
        boolean success;
        // When wishRecorder.logEvents is set, start goes through the bound EvidenceService, which
        // gets the mp4 and wav paths through a ServiceStartTask posted to its handler. Below API
        // 21 the start is treated as failed.
        if (wishRecorder.logEvents) {
            if (Build.VERSION.SDK_INT < 21) {
                success = false;
            } else {
                if (recorderState.canStartEvidence()) {
                    EvidenceBinder binder = wishRecorder.evidenceBinder;
                    if (binder != null) {
                        EvidenceService service = ((EvidenceService.O00000o) binder).this$0;
                        Handler handler = service.O00000o0;
                        if (handler != null) {
                            handler.post(new ServiceStartTask(service, mp4Path, wavPath));
                        }
                    }
                }
                success = true;
            }
        } else {
            // Otherwise a new VoiceFacade is created for every recording. The channel, sample
            // rate, bit, minimum dB and file path params are sent only when a collection config
            // exists.
            VoiceFacade.install(wishRecorder.activity);
            wishRecorder.voiceFacade = new VoiceFacade(wishRecorder.activity);
            VoiceConfig voiceConfig = wishRecorder.configProvider.getVoiceConfig();
            Map<String, String> params = new HashMap<>();
            if (voiceConfig != null && voiceConfig.getColl() != null) {
                params.put("ext_params_channel_count", String.valueOf(voiceConfig.getColl().channelNum));
                params.put("ext_params_sample_rate", String.valueOf(voiceConfig.getColl().sampleFreq));
                params.put("ext_params_bit_rate", String.valueOf(voiceConfig.getColl().sampleBit));
                params.put("ext_params_mini_db", String.valueOf(voiceConfig.getColl().minDb));
                params.put("ext_params_file_path", wavPath);
            }
            wishRecorder.voiceFacade.startRecord(wishControl.getRecordParams(), params, wishRecorder.voiceCallback);
            success = true;
        }
        // The recordBegin log and the item timer start only when the start succeeded.
        if (success) {
            RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "recordBegin",
                    "type", currentWish.getWishMode().getType(),
                    "taskName", currentQuestion(),
                    "taskIndex", wishIndex + "|" + itemIndex
            );
            beginItemTimer();
        }
        return true;
    }

    @Override
    public boolean endRecordWish() {
        wishState.recording = false;
        wishState.ended = true;
        // No timer means the item already timed out or was reset, so there is nothing to stop and
        // no advance.
        if (null == countdownTimer) {
            return true;
        }
        countdownTimer.cancel();
        countdownTimer = null;
        VoiceRecorder wishRecorder = recorder;
        ((WishState) wishRecorder.callback).onRecordStop();
        if (wishRecorder.logEvents) {
            if (Build.VERSION.SDK_INT >= 21) {
                EvidenceBinder binder = wishRecorder.evidenceBinder;
                if (binder != null) {
                    ((WishState) wishRecorder.callback).screenActive = true;
                    ((EvidenceService.O00000o) binder).O000000o();
                }
            }
        } else {
            VoiceFacade facade = wishRecorder.voiceFacade;
            if (facade != null) {
                facade.stopRecord();
            }
        }
        // Advances only if the Z7000 response has already arrived; otherwise onVoiceResponse
        // advances later.
        advanceItem();
        return true;
    }

    @Override
    public void onPrepareSubmit() {
        super.onPrepareSubmit();
        // Runs after the base preparation and hands the screen videos over before submission.
        uploadEvidence();
    }

    @Override
    public ValidateParams buildValidateParams() {
        ValidateParams validateParams = super.buildValidateParams();
        // Sends the id lists exactly as generateOssContent built them.
        validateParams.setVoiceAudioFileIds(voiceFileIds).setScreenVideoFileIds(screenFileIds);
        return validateParams;
    }

    private boolean showExitDialog() {
        // onOK only logs recordRetry and keeps the session, while onCancel logs userBack and
        // passes UNKNOWN to reportError.
        return showMessageBox(getStringById(R.string.wish_dlg_exit_title),
                getStringById(R.string.wish_dlg_exit_msg), getStringById(R.string.wish_dlg_exit_cancel),
                getStringById(R.string.wish_dlg_exit), new IZimFragmentCallBack.MessageBoxCallBack() {
                    @Override
                    public void onOK() {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "recordRetry",
                                "taskName", currentQuestion(),
                                "taskIndex", wishIndex + "|" + itemIndex
                        );
                    }

                    @Override
                    public void onCancel() {
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_INFO, "userBack", "type", "pressCloseButton");
                        reportError(WishConstants.Reason.UNKNOWN);
                    }
                });
    }


    private boolean beginItemTimer() {
        // Turns detection on and replaces any running timer, so only one countdown exists per
        // item.
        wishControl.setDetecting(true);
        // Captured once, so ticks and the timeout refer to this item even if itemIndex moves
        // later.
        final IZimWishFragment.Item item = currentItems.get(itemIndex);

        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = CountdownTimer.create(item.getTime(), new CountdownTimer.TickListener() {
            @Override
            public void onTick(final int leftSeconds) {
                // Both timer callbacks repost themselves to the main thread before touching the
                // UI.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTick(leftSeconds);
                        }
                    });
                    return;
                }
                wishFragment.onTimeChanged(leftSeconds, item.getTime());
            }

            @Override
            public void onFinish() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFinish();
                        }
                    });
                    return;
                }
                // Time ran out without endRecordWish. Only wishState is reset, not the indexes, so
                // the Z7013 timeout dialog lets the same item be retried.
                recorder.cancelRecord();
                wishState.reset();
                wishFragment.onWishItemReset();
                showFailure("Z7013");
            }
        });
        return true;
    }

    /**
     * 触发退出
     */
    @Override
    public IZimFragment.CloseCallBack getCloseCallback() {
        // The close button does not exit directly; it opens the exit confirmation.
        return new IZimFragment.CloseCallBack() {
            @Override
            public void onClose() {
                showExitDialog();
            }
        };
    }

    @Override
    public void onDismissed() {
    }

    private String currentQuestion() {
        // Clamps the index because itemIndex equals size after the last item. With 3 items and
        // itemIndex 3, item 2's question is used.
        return currentItems.get(Math.min(itemIndex, currentItems.size() - 1)).getQuestion();
    }

    private boolean isScreenEvidenceEnabled() {
        // False whenever the control, its WishConfig or its controlConfig is missing.
        return wishControl != null
                && wishControl.getWishConfig() != null
                && wishControl.getWishConfig().controlConfig != null
                && wishControl.getWishConfig().controlConfig.screenEvidence;
    }

    private void uploadEvidence() {
        // Without screen files, only the directory is prepared; verified is not set here.
        if (screenFileIds.size() <= 0) {
            WishDirUtil.prepareDir(wishCacheDir);
            return;
        }

        O00000o0.O000000o().O00000o0();
        OSSConfig ossConfig = wishControl.getOssConfig();
        // With no OSS config, verification counts as done at once.
        if (null == ossConfig) {
            recordSession.setVerified(true);
            return;
        }

        for (int i = 0; i < screenFileIds.size(); i++) {
            // Reads the response at the same index i as the video id, so the first
            // screenFileIds.size() responses must be WishResponse instances.
            byte[] videoBytes = ContentCodec.decode(((WishResponse) recordSession.responses.get(i)).evidenceContent);
            String fileName = ossConfig.FileNamePrefix + "_wish_video_" + i + ".mp4";
            // upload type 7: screen video
            O00000o0.O000000o().O000000o(7, ossConfig.BucketName, fileName, videoBytes);
        }
        // The endpoint and credentials come from the OSS config. The two-int callback marks the
        // session verified, reposts autoStartRunnable so a finished session reports AUTO_START,
        // and prepares the directory. The per-file failure callback only logs ossUploadFileError
        // and returns false.
        O00000o0.O000000o().O000000o(activity.getApplicationContext(), ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, new O00000o0.O00000Oo() {
            @Override
            public void O000000o(int numberTaskFilesInQueue, int totalTasksInQueue) {
                recordSession.setVerified(true);
                mainHandler.removeCallbacks(autoStartRunnable);
                mainHandler.post(autoStartRunnable);
                WishDirUtil.prepareDir(wishCacheDir);
            }

            @Override
            public boolean O000000o(int idx, String bucketName, String fileName) {
                return true;
            }

            @Override
            public boolean O000000o(int idx, String bucketName, String fileName, String errorMessage) {
                RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "ossUploadFileError", "idx", ""+idx, "fileName", fileName, "errMsg", errorMessage);
                return false;
            }
        });
    }

}
