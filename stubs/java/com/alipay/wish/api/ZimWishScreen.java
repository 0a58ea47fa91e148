// Stand-in for the face-verification SDK's wish screen (Alipay ZOLOZ spoken consent, the face screen with its
// wish panel; see com.alipay.face.api.ZIMFacade): a plain dialog over the app's screen that hosts the app's
// cn.valnorix.api.SolraToFragment with the wish the SDK's server would send (one sentence to read aloud) and
// the sound format of its voice config. It shows the sentence, the seconds left and a record button, shows the
// fragment's message boxes, and answers the app's ZIMCallback with the code the fragment ends with. It tracks
// no face: it reports one face that stays, so the record button can be used, and never a lip movement, so no
// recording is accepted. A finished wish would go to the SDK's server, which is not here: that answers 2002
// Z1027, so nobody passes.
package com.alipay.wish.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.face.api.IZimFragmentCallBack;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMResponse;
import com.alipay.face.config.OSSConfig;
import com.alipay.face.config.VoiceConfig;
import com.alipay.face.config.WishConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.valnorix.api.SolraToFragment;
import cn.valnorix.api.WishControl;

public class ZimWishScreen implements IZimWishFragment, WishControl {
    private final Activity activity;
    /** The screen itself (IZimFragment's back press answers whether it was taken, a Dialog's doesn't). */
    private final Dialog dialog;
    private final String certifyId;
    private final ZIMCallback callback;
    private final WishConfig wishConfig = new WishConfig();
    private final VoiceConfig voiceConfig = new VoiceConfig();
    private final SolraToFragment wish = new SolraToFragment();
    private WishContent content;
    private IWishCallBack trigger;
    private CloseCallBack closeCallBack;
    private AlertDialog box;
    private TextView title;
    private TextView question;
    private TextView time;
    private Button record;
    private boolean recording;
    private boolean answered;

    public ZimWishScreen(Activity activity, String certifyId, ZIMCallback callback) {
        this.activity = activity;
        this.dialog = new Dialog(activity) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                build();
            }

            @Override
            public void onBackPressed() {
                ZimWishScreen.this.onBackPressed();
            }
        };
        this.certifyId = certifyId;
        this.callback = callback;
        WishConfig.WishItem item = new WishConfig.WishItem();
        item.answerType = "read";
        item.question = "本人自愿进行实名认证";
        item.time = 10;
        WishConfig.WishContent read = new WishConfig.WishContent();
        read.recognizeType = "readMode";
        read.recognizeTypeName = "请朗读";
        read.content = Collections.singletonList(item);
        wishConfig.wishContent = Collections.singletonList(read);
        voiceConfig.coll = new VoiceConfig.Coll();
        voiceConfig.coll.channelNum = 1;
        voiceConfig.coll.sampleFreq = 16000;
        voiceConfig.coll.sampleBit = 16;
        voiceConfig.coll.minDb = 30;
        voiceConfig.coll.minTime = 1;
        voiceConfig.coll.maxTime = 10;
    }

    public void show() {
        dialog.show();
    }

    private void build() {
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        title = new TextView(activity);
        question = new TextView(activity);
        time = new TextView(activity);
        record = new Button(activity);
        record.setText("录音");
        record.setEnabled(false);
        record.setOnClickListener(v -> {
            if (!recording) {
                recording = trigger.startRecordWish();
                record.setText(recording ? "完成" : "录音");
            } else {
                recording = false;
                record.setText("录音");
                trigger.endRecordWish();
            }
        });
        layout.addView(title);
        layout.addView(question);
        layout.addView(time);
        layout.addView(record);
        dialog.setContentView(layout);

        wish.errorListener = this::answer;
        wish.setWishControl(this);
        wish.onCreate(this, activity);
        wish.onViewAttach(this, activity);
        wish.onResume();
        closeCallBack = wish.getCloseCallback();
        Bundle face = new Bundle();
        face.putInt("faceID", 0);
        face.putBoolean("lipMovement", false);
        wish.onFaceEvent(0, 0, face);
    }

    @Override
    public boolean onBackPressed() {
        closeCallBack.onClose();
        return true;
    }

    private void answer(String reason) {
        if (answered) {
            return;
        }
        answered = true;
        if (box != null) {
            box.dismiss();
        }
        dialog.dismiss();
        wish.onDestroy();
        boolean network = Arrays.asList("Z1011", "Z1025", "Z1026", "Z1027").contains(reason);
        callback.response(new ZIMResponse(network ? 2002 : 1001, reason));
    }

    // IZimWishFragment: what the fragment shows on the screen

    @Override
    public void setWishTriggerCallBack(IWishCallBack callBack) {
        trigger = callBack;
    }

    @Override
    public void onWishContentUpdate(WishContent content) {
        this.content = content;
    }

    @Override
    public void onSolraTo(int wishIndex) {
        title.setText(content.getWishes().get(wishIndex).getWishTitle());
    }

    @Override
    public void onWishItemVerify(int itemIndex) {
        question.setText(content.getWishes().get(0).getContent().get(itemIndex).getQuestion());
    }

    @Override
    public void onWishItemCompleted(int itemIndex) {
    }

    @Override
    public void onWishItemReset() {
        recording = false;
        record.setText("录音");
    }

    @Override
    public void onWishStatusEnable() {
        record.setEnabled(true);
    }

    @Override
    public void onWishStatusDisable() {
        record.setEnabled(false);
    }

    @Override
    public void onTimeChanged(int left, int total) {
        time.setText(left + "/" + total);
    }

    @Override
    public boolean hasShowMessageBox() {
        return box != null && box.isShowing();
    }

    @Override
    public boolean onMessageBoxShow(String title, String message, String confirmText, String cancelText,
                                    IZimFragmentCallBack.MessageBoxCallBack callBack) {
        if (answered) {  // the screen is gone: a late countdown shows nothing
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(confirmText, (d, w) -> callBack.onOK());
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, w) -> callBack.onCancel());
        }
        box = builder.show();
        return true;
    }

    // WishControl: the settings the SDK's server sends for this verify

    @Override
    public WishConfig getWishConfig() {
        return wishConfig;
    }

    @Override
    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    /** The SDK's server gives no upload bucket here. */
    @Override
    public OSSConfig getOssConfig() {
        return null;
    }

    @Override
    public Map<String, String> getRecordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("certifyId", certifyId);
        return params;
    }

    @Override
    public void setDetecting(boolean detecting) {
    }

    @Override
    public void onWishFinished() {
        wish.onPrepareSubmit();
        wish.buildValidateParams();
        answer("Z1027");
    }
}
