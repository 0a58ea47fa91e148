/*
 * Runs a phone-number login screen. The user types a number, asks for an SMS code, then submits
 * number and code to the phone-login endpoint. A successful login stores the token and uid and
 * fetches system configuration. When that succeeds, a background task saves the configuration and
 * user info, turns on auto-login and opens the next screen, chosen by an update check and the
 * server's sex status. A 1028 result opens a dialog whose two buttons resend the login with handle
 * "new" or "old". The fields phoneNumber, code and userInfoBean carry values between these
 * asynchronous steps.
 */
package com.valnorix.majiabao.login.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.LoginHelper;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.Tracker;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.UserInfoUtils;
import com.valnorix.majiabao.common.view.MsgDialog;
import com.valnorix.majiabao.login.R;
import com.valnorix.majiabao.login.config.LoginConfigDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//手机登陆
public class VestLoginPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText edt_phone_number;
    private EditText edt_phone_code;
    private TextView tv_get_code,tv_login;
    private ImageView img_back,imgV_clear;
    private CheckBox check_login;
    private JsonParser gson = new JsonParser();
    private UserInfoBean userInfoBean;
    private TextView tv_login_privacy;
    private SystemConfigurationBean systemConfigurationBean;
    /**
     * Starts as "1". It changes only when the config response has a non-empty user_sex_status, and
     * SaveInfoTask reads it to pick the screen to open.
     */
    private String mSexStatus = "1";
    /**
     * Created the first time it is needed and kept after that, so every later config success calls
     * execute on the same instance.
     */
    private SaveInfoTask saveInfoTask;
    /**
     * Countdown shown on the get-code button. startTimer resets it to 60 and each tick lowers it
     * by one, so the first label reads "重新获取59s".
     */
    private int senconds;
    /**
     * Built once and reused. Each call to start runs the same 60-second countdown again.
     */
    private CountDownTimer timer;
    /**
     * Built on first use and reused. Both button listeners are attached again before every show.
     */
    private MsgDialog messageDialog;
    /**
     * After a get-code click, phoneNumber holds the raw text. After login it holds the Base64
     * form, which the 1028 dialog sends again with the last submitted code.
     */
    String phoneNumber,code;
    private int mType;//type 0 为手机登录进入该页面 ，type 1 为一键登录进入该页面,
    /**
     * Built with this activity when the field is initialised. loginPre uses it to confirm the
     * agreement when the checkbox is unchecked.
     */
    LoginConfigDialog loginConfigDialog = new LoginConfigDialog(this);
    private RelativeLayout rlly_clear;
    @Override
    public int initContentView() {
        return  R.layout.activity_login_phone_vest;
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
    }

    private void bindViews() {
        // Read from the "mType" extra, defaulting to 0. Both the back icon and onBackPressed
        // branch on it.
        mType = getIntent().getIntExtra("mType",0);
        Log.e("VestLogin","loginType:"+mType);
        tv_get_code =  findViewById(R.id.tv_get_code);
        tv_login =  findViewById(R.id.tv_login);
        img_back =  findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry from one-key login (1) goes back into one-key login; any other value just
                // closes this screen.
                if (mType == 1){
                    LoginHelper loginHelper = new LoginHelper(VestLoginPhoneActivity.this);
                    loginHelper.startOneKeyLogin();
                }else {
                    finish();
                }

            }
        });
        edt_phone_number =  findViewById(R.id.edt_phone_number);
        edt_phone_code =  findViewById(R.id.edt_phone_code);
        tv_login_privacy =  findViewById(R.id.tv_login_privacy);
        check_login =  findViewById(R.id.check_login);
        rlly_clear = findViewById(R.id.rlly_clear);
        rlly_clear.setOnClickListener(this);
        // The app name fills the privacy text template and is also passed as the appName query
        // parameter in both link URLs below.
        final String appName = getString(R.string.app_name);
        String dealString = getResources().getString(R.string.login_txt_privacy_str,appName);
        // Each title is six characters including its brackets, which is why each span ends at
        // start + 6. For example, a title starting at index 5 covers indexes 5 to 10.
        int start1 = dealString.indexOf("《用户协议》");
        int start2 = dealString.indexOf("《隐私政策》");

        SpannableString spannableString = new SpannableString(dealString);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 注册协议点击事件
                String baseUrl = SharedPrefsHelper.getInstance().getString("webImBackUpDomain", "http://web.host.example");
                String notesUrl = baseUrl +"/protocol/android_register.php?appName="+appName;
                Intent intent = new Intent(VestLoginPhoneActivity.this, VestWebViewActivity.class);
                intent.putExtra("url", notesUrl);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline and keeps the rest of the drawing state as
                // the TextView sets it.
                ds.setUnderlineText(false);
            }
        },start1,start1 + 6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 隐私政策点击事件
                String notesUrl = "http://web.host.example" + "/protocol/android_privacy.php?appName="+appName+"&package_name="+ ScreenUtils.getChannel((Context) VestLoginPhoneActivity.this);

                Intent intent = new Intent(VestLoginPhoneActivity.this, VestWebViewActivity.class);
                intent.putExtra("url", notesUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },start2,start2 + 6,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The transparent highlight hides the flash when a link is pressed. LinkMovementMethod is
        // required for ClickableSpan clicks to reach onClick.
        tv_login_privacy.setHighlightColor(Color.TRANSPARENT);
        tv_login_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_login_privacy.setText(spannableString);
    }

    /**
     * 监听返回，按进入方式处理
     */
    @Override
    public void onBackPressed() {
        // The superclass handler runs first, then the same mType branch as the back icon.
        super.onBackPressed();
        if (mType == 1){
            LoginHelper loginHelper = new LoginHelper(VestLoginPhoneActivity.this);
            loginHelper.startOneKeyLogin();
        }else {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Both input fields share one watcher, so any edit re-checks the login button. The button
        // starts disabled until the watcher enables it.
        tv_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        edt_phone_code.addTextChangedListener(textWatcher);
        edt_phone_number.addTextChangedListener(textWatcher);

        tv_login.setEnabled(false);
    }

    /**
     * Called only after a login returns code "0". It posts an empty map to the config endpoint.
     * When successful, it caches the optional lists and values, updates mSexStatus, then runs
     * SaveInfoTask, which reads systemConfigurationBean and userInfoBean.
     */
    private void getSystemConfiguration(){
        HashMap<String,Object> map = new HashMap();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(Object response) {

                // The anonymous TypeToken subclass keeps the generic
                // BaseBean<SystemConfigurationBean> type, so data parses into the config bean.
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {

                }.getType();
                BaseBean baseBean = gson.fromJson((String) response,type);
                if ("0".equals(baseBean.getCode())) {
                   systemConfigurationBean=(SystemConfigurationBean)baseBean.getData();

                    // The lists are stored only when non-empty, so an empty or missing list leaves
                    // any earlier cached value in place.
                    if (systemConfigurationBean.getProfessions() != null && systemConfigurationBean.getProfessions().size() > 0) {// 职业
                        SharedPrefsHelper.getInstance().putList("professions_data",((SystemConfigurationBean)baseBean.getData()).getProfessions());
                    }
                    if (((SystemConfigurationBean)baseBean.getData()).getHobbys() != null && ((SystemConfigurationBean)baseBean.getData()).getHobbys().size() > 0) {// 兴趣
                        SharedPrefsHelper.getInstance().putList("hobby_data", ((SystemConfigurationBean)baseBean.getData()).getHobbys());
                    }
                    if (!TextUtils.isEmpty(((SystemConfigurationBean)baseBean.getData()).getReply_time_limit())) {// 回复时限
                        SharedPrefsHelper.getInstance().putString("reply_time_limit", ((SystemConfigurationBean)baseBean.getData()).getReply_time_limit());
                    }
                    // An empty status keeps the previous mSexStatus, which defaults to "1".
                    if (!TextUtils.isEmpty(((SystemConfigurationBean)baseBean.getData()).getUser_sex_status())) {
                        mSexStatus = ((SystemConfigurationBean)baseBean.getData()).getUser_sex_status();
                    }
                    if (saveInfoTask == null) {
                        saveInfoTask = new SaveInfoTask();
                    }
                    saveInfoTask.execute();
                } else {
                    // Any code other than "0" ends the flow here. The loading dialog is closed and
                    // the server message is shown.
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(),baseBean.getMsg() ,Toast.LENGTH_LONG).show();
                }
            }
        }, "post", map, "api/User.Info/getConfig" );
    }

    /**
     * Saves configuration and user info on a background thread, then starts the next activity and
     * finishes this one. onPostExecute adds nothing.
     */
    private class SaveInfoTask extends AsyncTask<Void, Void, Void> {



        @Override
        protected Void doInBackground(Void... params) {

            // The upgrade config is saved only when present. The system config and user info are
            // always saved before the update check.
            SystemConfigurationBean.UpgradeBean bean = systemConfigurationBean.getUpgrade();
            if (bean != null) {
                ConfigSaver.getInstance().saveUpgradeConfig(bean);
            }
            ConfigSaver.getInstance().saveSystemConfig(systemConfigurationBean);

            UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
            UserPrefs.getInstance().putBoolean("auto_login", true);

            Intent intent= new Intent();
            // When an update is required, the component named "a.LT" opens. Otherwise sex status
            // "1" opens "swb.ijp.ab.FT" and any other value, such as "2", opens "swb.ijp.ab.FW".
            if (ConfigSaver.isUpdateRequired()){
                intent.setComponent(new ComponentName(VestLoginPhoneActivity.this, "a.LT"));

            }  else {
                String targetClass = "1".equals(mSexStatus) ? "swb.ijp.ab.FT" : "swb.ijp.ab.FW";
                intent.setComponent(new ComponentName(VestLoginPhoneActivity.this, targetClass));// 登录成功，按性别状态跳转
            }
            startActivity(intent);
            finish();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }


    //获取验证码
    private void getVerificationCode(String phone){
        // Logs a tracking event first. The phone is sent Base64-encoded with DEFAULT flags, which
        // add a trailing line break to the encoded text.
        Tracker.trackEventWithActivity("login_phone_get_code",VestLoginPhoneActivity.this);
        HashMap<String,Object> map = new HashMap();
        map.put("phone",Base64.encodeToString(phone.getBytes(),Base64.DEFAULT));
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                // On a network failure, the button is enabled again with the "重新获取" label and
                // active background so the user can retry at once.
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取验证码失败，请重试！", Toast.LENGTH_LONG).show();
                tv_get_code.setEnabled(true);
                tv_get_code.setText("重新获取");
                tv_get_code.setBackgroundResource(R.drawable.bg_login_get_code_vest);
                tv_get_code.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // After success, the button stays disabled until the countdown's onFinish
                    // enables it. The keyboard opens after a delay and focus moves to the code
                    // field.
                    tv_get_code.setEnabled(false);
                    showKeyboard();
                    startTimer();
                    requestFocus();
                } else {
                    Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                    tv_get_code.setEnabled(true);
                    tv_get_code.setText("重新获取");
                    tv_get_code.setBackgroundResource(R.drawable.bg_login_get_code_vest);
                    tv_get_code.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }, "post", map, "api/User.Account/getphonecode" );
    }

    /**
     * 输入框获取焦点
     */
    private void requestFocus() {
        // Makes the code field focusable in touch mode too, so requestFocus can take effect.
        edt_phone_code.setFocusable(true);
        edt_phone_code.setFocusableInTouchMode(true);
        edt_phone_code.requestFocus();
        edt_phone_code.findFocus();
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {

        // Waits 300 ms on a java.util.Timer thread before asking the input method to show the
        // keyboard for the code field. A null service is skipped.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputManager) {
                    inputManager.showSoftInput(edt_phone_code, 0);
                }
            }
        }, 300);
    }

    /**
     * 开启发送短信计时器
     */
    private void startTimer() {
        // 60000 ms in total with a 1000 ms interval. Each tick repaints the disabled style and
        // count, and onFinish restores the enabled style and plain label.
        senconds = 60;
        if (timer == null) {
            timer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    senconds--;
                    tv_get_code.setText("重新获取" + senconds + "s");
                    tv_get_code.setBackgroundResource(R.drawable.bg_login_get_code_un_vest);
                    tv_get_code.setTextColor(getResources().getColor(R.color.white));
                }

                @Override
                public void onFinish() {
                    tv_get_code.setEnabled(true);
                    tv_get_code.setText("重新获取");
                    tv_get_code.setBackgroundResource(R.drawable.bg_login_get_code_vest);
                    tv_get_code.setTextColor(getResources().getColor(R.color.white));
                }
            };
        }
        timer.start();
    }

    /**
     * 显示注销手机号登录弹窗
     */
    private void showCancellationPhoneDialog() {

        // The dialog text comes from string resources and is built only once.
        if (messageDialog == null) {
            String content = getString(R.string.recall_message);
            messageDialog = new MsgDialog(this, getString(R.string.recall_title), content, true);
        }
        // Cancel resends the login with handle "new" and OK with handle "old". Both reuse the
        // stored phoneNumber (already Base64-encoded by login) and code, and both add
        // need_select_sex "1".
        messageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", phoneNumber);
                map.put("code", code);
                map.put("handle", "new");
                map.put("need_select_sex", "1");
                setLogin(map);
            }
        });
        messageDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", phoneNumber);
                map.put("code", code);
                map.put("handle", "old");
                map.put("need_select_sex", "1");
                setLogin(map);
            }
        });
        messageDialog.show();
    }

    //带 handle 参数重新登录
    private void setLogin(HashMap<String ,Object> map){
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                Toast.makeText(VestLoginPhoneActivity.this, "登录失败，请重试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null){
                    JsonParser gson = new JsonParser();
                    // A new parser and TypeToken let data parse directly into UserInfoBean.
                    Type type =  new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                    BaseBean baseBean = gson.fromJson((String) response,type);
                    if ("0".equals(baseBean.getCode())){
                        userInfoBean = (UserInfoBean)baseBean.getData();
                        UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());
                        getSystemConfiguration();
                    }else if (baseBean.getCode().equals("1028")){
                        //返回码 1028 时弹出提示框
                        showCancellationPhoneDialog();
                    } else {
                        Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    hideLoadingDialog();
                }
            }
        }, "post", map, "api/User.Account/loginByPhone" );
    }

    // 未勾选协议时先弹框确认再登录
    private void loginPre() {
        // When the agreement box is unchecked, the dialog's confirm button closes the dialog and
        // then logs in. The checkbox itself stays unchecked.
        if (!check_login.isChecked()) {
            loginConfigDialog.showDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginConfigDialog.dismissDialog();
                    login();
                }
            });
        } else {
            login();
        }
    }

    //登录
    private void login(){
        // The code is sent as typed. The phone text is Base64-encoded and stored back in
        // phoneNumber, so a later dialog resend uses the encoded form.
        code = edt_phone_code.getText().toString();
        phoneNumber = edt_phone_number.getText().toString();
        phoneNumber = Base64.encodeToString(phoneNumber.getBytes(),Base64.DEFAULT);
        showLoadingDialog();
        HashMap<String ,Object> map = new HashMap<>();
        map.put("phone",phoneNumber);
        map.put("code",code);
        map.put("need_select_sex","1");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                Toast.makeText(VestLoginPhoneActivity.this, "登录失败，请重试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null){
                    JsonParser gson = new JsonParser();
                    Type type =  new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                    BaseBean baseBean = gson.fromJson((String) response,type);
                    // Success and other failures each log a tracking event. The 1028 branch logs
                    // none and hands control to the dialog.
                    if ("0".equals(baseBean.getCode())){
                        Tracker.trackEventWithActivity("login_phone_success",VestLoginPhoneActivity.this);
                        userInfoBean = (UserInfoBean)baseBean.getData();
                        UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());
                        getSystemConfiguration();
                    }else if (baseBean.getCode().equals("1028")){
                        //返回码 1028 时弹出提示框
                        showCancellationPhoneDialog();
                    }
                    else {
                        Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                        Tracker.trackEventWithActivity("login_phone_fail",VestLoginPhoneActivity.this);
                    }

                }else {
                    hideLoadingDialog();
                }
            }
        }, "post", map, "api/User.Account/loginByPhone" );
    }

    @Override
    public void onClick(View v) {
        // Login goes through loginPre for the agreement check. Get-code first validates the phone
        // text.
        if (v.getId() == R.id.tv_login){
            loginPre();
        }else if (v.getId() == R.id.tv_get_code){
            phoneNumber = edt_phone_number.getText().toString();
            // Only emptiness and length are checked. Fewer than 11 characters is rejected as a bad
            // format, and 11 or more characters of any kind pass.
            if (TextUtils.isEmpty(phoneNumber)){
                Toast.makeText(VestLoginPhoneActivity.this, "手机号不能为空",Toast.LENGTH_SHORT).show();
                return;
            }else if (phoneNumber.length()<11){
                Toast.makeText(VestLoginPhoneActivity.this, "手机号格式不对",Toast.LENGTH_SHORT).show();
                return;
            }
            getVerificationCode(phoneNumber);
        }else if (v.getId() == R.id.rlly_clear){
            // Clearing the text triggers the watcher, which hides the clear button and disables
            // login.
            edt_phone_number.setText("");
        }
    }
    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are trimmed before checking. The clear button shows whenever the phone
            // text is not empty.
            String phone = edt_phone_number.getText().toString().trim();
            String code = edt_phone_code.getText().toString().trim();

            if (!TextUtils.isEmpty(phone)) {
                rlly_clear.setVisibility(View.VISIBLE);
            } else {
                rlly_clear.setVisibility(View.INVISIBLE);
            }

            // Login is enabled only when the code is non-empty and the phone has at least 11
            // characters. For example, a 10-character phone with code "1234" keeps it disabled.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || phone.length()<11) {
                tv_login.setBackgroundResource(R.drawable.bg_login_btn_n);
                tv_login.setTextColor(getResources().getColor(R.color.white));
                tv_login.setEnabled(false);
            } else {
                tv_login.setBackgroundResource(R.drawable.bg_login_btn_p);
                tv_login.setTextColor(getResources().getColor(R.color.white));
                tv_login.setEnabled(true);
                // Fires on every edit while both conditions hold, not just once.
                Tracker.trackEventWithActivity("login_phone_input_code",VestLoginPhoneActivity.this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
