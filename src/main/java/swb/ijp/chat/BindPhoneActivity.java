/*
 * Lets the user attach a phone number to the account in two server steps: request a verification
 * code, then submit the number with that code. initListeners wires text watchers that gate both
 * buttons, and onClick routes the taps. agreeCall2 asks for the code and runs a 60-second
 * countdown on a pool thread that posts each tick back to the UI thread. bindPhone posts the
 * number and code and, on a "0" reply, returns the number to the caller and stores it in
 * UserPrefs. Both requests send the phone Base64-encoded.
 */
package swb.ijp.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ThreadPoolUtils;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each view field is filled by BindPhoneActivity_ViewBinding, which looks it up by the same
     * id, so these are null until binding has run and again after unbind.
     */
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public void initListeners() {
        // The base setup runs first; the listeners below then attach to the bound view fields, so
        // binding must already be done when this is called.
        super.initListeners();
        setBroadcastEnabled(false);
        tvBind.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);
        // The get-code button shows only for an entry of exactly 11 characters: 10 or 12
        // characters hide it and centre the text, and 11 shows it and switches the field to
        // vertical-only centring.
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    etTelephone.setGravity(Gravity.CENTER);
                    tvGetVerificationCode.setVisibility(View.INVISIBLE);
                } else {
                    etTelephone.setGravity(Gravity.CENTER_VERTICAL);
                    tvGetVerificationCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The bind button is enabled, with the active background, only while the code field holds
        // at least one character; clearing the field disables it again.
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    tvBind.setEnabled(true);
                    tvBind.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    tvBind.setEnabled(false);
                    tvBind.setBackgroundResource(R.drawable.bg_btn_un);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                // Both values are trimmed, and an empty one ends the tap silently, with no request
                // and no message.
                String telephoneNumber = etTelephone.getText().toString().trim();
                String inputContent = etInputContent.getText().toString().trim();
                if (TextUtils.isEmpty(telephoneNumber) || TextUtils.isEmpty(inputContent)) {
                    return;
                }
                bindPhone(telephoneNumber, inputContent);
                break;
            case R.id.tv_get_verification_code:
                // No length check is made here; the button is only visible for an 11-character
                // entry, as set by the phone watcher.
                String tel = etTelephone.getText().toString().trim();
                agreeCall2(tel);
                break;

            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void bindPhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this, getString(R.string.telephone_not_empty_text), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> values = new HashMap<>();
        // The server gets the phone Base64-encoded, while the code is sent as typed.
        values.put("phone", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT));
        values.put("code", code);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A null reply does nothing; otherwise the text is parsed as a BaseBean, and code
                // "0" counts as success.
                if (obj != null) {
                    BaseBean baseBean = new JsonParser().fromJson((String) obj, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        // The number goes back to the caller under two extra keys, "phone" and
                        // "telephone_number", and is saved as "user_telephone" before the screen
                        // closes.
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        intent.putExtra("telephone_number", phone);
                        setResult(Activity.RESULT_OK, intent);
                        UserPrefs.getInstance().putString("user_telephone", phone);
                        finish();
                    } else {
                        // Any other code shows the server's message and leaves the screen open, so
                        // the user can try again.
                        ToastUtils.showToast(BindPhoneActivity.this, baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object obj) {

            }
        }, "post", values, "api/User.Account/bindPhone");
    }

    private void agreeCall2(String phone) {
        HashMap<String, String> values = new HashMap<>();
        values.put("phone", Base64.encodeToString(phone.getBytes(), Base64.DEFAULT));
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override public void onSuccess(Object obj) {
                BaseBean baseBean = new JsonParser().fromJson((String) obj, BaseBean.class);
                // On success the button is disabled for the countdown, and focus moves to the code
                // field.
                if ("0".equals(baseBean.getCode())) {
                    tvGetVerificationCode.setEnabled(false);
                    etInputContent.setFocusable(true);
                    etInputContent.setFocusableInTouchMode(true);
                    etInputContent.requestFocus();
                    // The countdown runs on a pool thread so the one-second sleeps don't block the
                    // UI. It makes 60 passes, i from 59 down to 0, each sleeping first, so the
                    // label reads "重新获取59s" after one second and the button is re-enabled after
                    // about 60 seconds.
                    ThreadPoolUtils.getExecutor().execute(() -> {
                        //开始计时
                        for (int i = 59; i >= 0; i--) {
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A final copy of i is needed for the lambda, and each update is
                            // posted with runOnUiThread because views may only be changed on the
                            // main thread.
                            final int finalI = i;
                            runOnUiThread(() -> {
                                if (finalI == 0) {
                                    tvGetVerificationCode.setText("重新获取");
                                    tvGetVerificationCode.setEnabled(true);
                                    tvGetVerificationCode.setBackgroundResource(R.drawable.bg_btn);
                                } else {
                                    tvGetVerificationCode.setText("重新获取" + finalI + "s");
                                    tvGetVerificationCode.setBackgroundResource(R.drawable.bg_btn_un);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this.getApplicationContext(), baseBean.getMsg());
                }

            }

            @Override public void onFail(Object obj) {
                // A failed request shows a fixed error string and leaves the button as it was.
                ToastUtils.showToast(BindPhoneActivity.this.getApplicationContext(), getString(R.string.error_note_code_text));
            }
        }, "post", values, "api/User.Account/getphonecode");
    }

    @Override public int getLayoutId() {
        return R.layout.activity_bind_telephone_number;
    }
}
