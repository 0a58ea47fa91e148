/*
 * Shows a phone-number login dialog. The user types an 11-character number, requests an SMS code,
 * then submits number and code to the login endpoint. One shared TextWatcher copies the trimmed
 * inputs into phone and code and restyles both buttons, and login and the recall dialog read those
 * copies rather than the fields. A successful code request locks the code button for a 60-second
 * CountDownTimer, and a successful login hands the parsed UserInfoBean to the registered
 * LoginSuccessListener. Both requests use the host BaseActivity's loading dialog, so onCreateView
 * must run first to set activity.
 */
package com.valnorix.ijo.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.DensityUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import swb.ijp.common.ad.ConfirmDialog;

/**
 * 描述：输入手机号登录的弹出框
 */
public class LoginDialogFragment extends DialogFragment {
    /**
     * Host activity, cast in onCreateView. The loading dialog, toasts and the input-method service
     * are all reached through it, so the host must be a BaseActivity or the cast fails.
     */
    private BaseActivity activity;

    /**
     * These five view fields are filled by LoginDialogFragment_ViewBinding when ButterKnife.bind
     * runs and set back to null by its unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Recomputed from the screen size in onStart each time the dialog starts.
     */
    private int dialogWidth;

    private int dialogHeight;

    /**
     * Number shown on the code button. startCountdown resets it to 60, and each timer tick lowers
     * it by one.
     */
    private int countdownSeconds;

    /**
     * Built on the first successful code request and reused by later ones. onDestroy cancels it
     * and sets it to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * phone and code mirror the trimmed field text and are updated by textWatcher on every edit.
     * handle keeps the last recall choice, new or old.
     */
    private String phone, code, handle;

    private JsonParser jsonParser = new JsonParser();

    /**
     * Built on the first 1028 response and reused for later ones.
     */
    private ConfirmDialog recallDialog;

    /**
     * May stay null. In that case a successful login only closes the loading dialog.
     */
    private LoginSuccessListener loginListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, because onStart forces the window size afterwards.
        View view = inflater.inflate(R.layout.telephone_window, null);
        ButterKnife.bind(this, view);
        // The same watcher is on both fields, so editing either one refreshes both cached values
        // and both button backgrounds.
        etTelephone.addTextChangedListener(textWatcher);
        etVerificationCode.addTextChangedListener(textWatcher);
        activity = (BaseActivity) getActivity();
        return view;
    }

    @OnClick(R.id.tv_get_verification_code)
    public void getVeriftCode(){
        String phoneL = etTelephone.getText().toString().trim();
        // Anything that is not exactly 11 characters after trimming is rejected before a request
        // is sent. For example, a 10- or 12-character entry only shows the toast.
        if(TextUtils.isEmpty(phoneL) || phoneL.length() != 11){
            ToastUtils.showToast(getActivity(), "手机号错误");
            return;
        }
        sendVerificationCode(phoneL);
    }

    /**
     * Posts the number to the phone-code endpoint. The reply string is parsed as a BaseBean whose
     * code "0" means success. Any other code shows the server's msg, and a transport failure shows
     * a fixed toast.
     */
    private void sendVerificationCode(String phone) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone",phone);
        activity.showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                activity.dismissLoadingDialog();
                ToastUtils.showToast(activity,"获取验证码失败，请重试！");
            }

            @Override
            public void onSuccess(Object o)
            {
                activity.dismissLoadingDialog();
                BaseBean userInfoBeanBaseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(userInfoBeanBaseBean.getCode())) {
                    // Disabling the button blocks new code requests until the countdown's onFinish
                    // enables it again.
                    tvGetVerificationCode.setEnabled(false);
                    focusCodeInput();
                    showKeyboardDelayed();
                    startCountdown();
                }else{
                    ToastUtils.showToast(activity,userInfoBeanBaseBean.getMsg());
                }
            }
        }, "post", params, "api/User.Account/getphonecode");
    }

    /**
     * Makes the code field focusable and moves focus into it, so the keyboard opened next types
     * there.
     */
    private void focusCodeInput() {
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();
        etVerificationCode.findFocus();
    }

    /**
     * Calls showSoftInput 300 ms later from a java.util.Timer thread, after the focus move above.
     * Each call creates a new Timer.
     */
    private void showKeyboardDelayed() {
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(etVerificationCode, 0);
                }
            }
        }, 300);
    }

    /**
     * Runs on every start, after the dialog window exists, so size and style are applied again
     * each time. Example: on a 1080 x 1920 px screen where 70 dp and 158 dp convert to 210 and 474
     * px, the dialog is 870 x 1446 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        //设置尺寸
        dialogWidth = ScreenUtils.getScreenWidth(activity) - DensityUtils.getInstance().dpToPx(activity, 70);
        dialogHeight = ScreenUtils.getScreenHeight(activity) - DensityUtils.getInstance().dpToPx(activity, 158);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置透明度
        lp.dimAmount = 0.00f;
        // FLAG_DIM_BEHIND is set with a dimAmount of 0, so the content behind the dialog is not
        // visibly darkened.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        //设置背景样式
        dialogWindow.setBackgroundDrawableResource(R.drawable.telephone_window_round_corner);
        dialogWindow.setLayout(dialogWidth, dialogHeight);
        // ADJUST_NOTHING keeps the fixed-size window from being resized or moved when the keyboard
        // appears.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Only onTextChanged does work. It changes backgrounds but never the enabled state, so the
     * buttons still respond to clicks while they look inactive.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String etTelephoneStr = etTelephone.getText().toString().trim();
            String etVerificationCodeStr = etVerificationCode.getText().toString().trim();
            phone = etTelephoneStr;
            code = etVerificationCodeStr;
            // A 10-character entry keeps the inactive background. The code button takes its active
            // look from 11 characters onward.
            if (etTelephoneStr.length() < 11) {
                tvGetVerificationCode.setBackgroundResource(R.drawable.login_button_unlogin);
            } else {
                tvGetVerificationCode.setBackgroundResource(R.drawable.get_verification_code);
            }
            // The login button looks active once the trimmed code has 6 or more characters.
            if (TextUtils.isEmpty(etVerificationCodeStr) || etVerificationCodeStr.length() < 6) {
                tvLogin.setBackgroundResource(R.drawable.login_button_unlogin);
            } else {
                tvLogin.setBackgroundResource(R.drawable.get_verification_code);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Runs 60000 ms in 1000 ms steps. Because countdownSeconds starts at 60 and drops before each
     * display, the first tick shows 59. onFinish restores the label and enables the button.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        // The timer is created once. Later calls restart the same instance, and the reset above
        // makes the text count down from 60 again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long l) {
                    countdownSeconds--;
                    tvGetVerificationCode.setText(countdownSeconds + "秒");
                }

                @Override
                public void onFinish() {
                    tvGetVerificationCode.setEnabled(true);
                    tvGetVerificationCode.setText("获取验证码");
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Sends whatever textWatcher last cached. Clicks are not gated by the length rules that only
     * change the background.
     */
    @OnClick(R.id.tv_login)
    public void login(){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("need_select_sex", "1");
        submitLogin(params);
    }

    /**
     * Shared by login and both recall choices. The TypeToken makes the parser build the data part
     * as a UserInfoBean. Code "0" passes it to the listener, "1028" opens the recall dialog, and
     * any other code shows msg. A null reply only closes the loading dialog.
     */
    private void submitLogin(HashMap<String, Object> params) {
        activity.showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                activity.dismissLoadingDialog();
                ToastUtils.showToast(activity,"登录失败，请重试！");
            }

            @Override
            public void onSuccess(Object o)
            {
                if(o!=null){
                    JsonParser parser = new JsonParser();
                    Type UserInfoBeanType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> userInfoBeanBaseBean = parser.fromJson((String) o, UserInfoBeanType);
                    if ("0".equals(userInfoBeanBaseBean.getCode())) {
                        UserInfoBean userInfoBean = userInfoBeanBaseBean.getData();
                        activity.dismissLoadingDialog();
                        //处理登录成功的逻辑
                        if(loginListener != null){
                            loginListener.onLoginSuccess(userInfoBean);
                        }
                    }else{
                        if(userInfoBeanBaseBean.getCode().equals("1028")){
                            showHandleDialog();
                        }else{
                            activity.dismissLoadingDialog();
                            ToastUtils.showToast(activity,userInfoBeanBaseBean.getMsg());
                        }
                    }
                }else{
                    activity.dismissLoadingDialog();
                }
            }
        }, "post", params, "api/User.Account/loginByPhone");
    }

    /**
     * Closes the loading indicator and then offers two choices. Each choice dismisses the dialog
     * and resubmits the cached phone and code with handle set to new or old. That resubmission
     * comes back here if the reply is 1028 again.
     */
    private void showHandleDialog(){
        activity.dismissLoadingDialog();
        if(recallDialog == null){
            recallDialog = new ConfirmDialog(activity,getString(R.string.recall_title),getString(R.string.recall_message), true);
        }
        // Both listeners are set again on each call. They read the fields at click time, so they
        // send the current cached phone and code.
        recallDialog.setNewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recallDialog.dismiss();
                handle = "new";
                HashMap<String,Object> params = new HashMap<String,Object>();
                params.put("phone", phone);
                params.put("code", code);
                params.put("handle", handle);
                params.put("need_select_sex", "1");
                submitLogin(params);
            }
        });
        recallDialog.setOldListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recallDialog.dismiss();
                handle = "old";
                HashMap<String,Object> params = new HashMap<String,Object>();
                params.put("phone", phone);
                params.put("code", code);
                params.put("handle", handle);
                params.put("need_select_sex", "1");
                submitLogin(params);
            }
        });
        recallDialog.show();
    }

    @OnClick(R.id.iv_back)
    public void close(){
        // Wired to the back arrow by the view binding.
        dismiss();
    }

    /**
     * Cancelling stops further ticks from writing to the button. Setting the timer to null means
     * startCountdown would build a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only the most recently set listener is kept and called.
     */
    public void setLoginSuccessListener(LoginSuccessListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface LoginSuccessListener {
        void onLoginSuccess(UserInfoBean loginResult);
    }
}
