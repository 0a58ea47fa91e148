/*
 * Handles the four-character code for teen mode, both to set it and to turn the mode off. The
 * stored "teen_state" picks the flow. In state "1", a matching code clears the state, the saved
 * code and "teen_type", then leaves through receiveMonthlyReward. In any other state, the first
 * entry is saved and a matching second entry sets the state to "1" and opens TeenModeActivity. A
 * text watcher enables tvNext only when exactly four characters are entered.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.LoginHelper;
import cn.valnorix.api.SharedPrefsHelper;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.KeyboardUtils;
import com.valnorix.app.utils.ToastUtils;

import main.MainActivity;
import app.main.AppContext;

/**
 * 防沉迷两种状态 第一种是没有开启防沉迷的状态，点击具体设置的时候需要设置密码，
 * 第二种就是防沉迷状态下，点击具体设置的时候需要输入密码。
 */
public class TeenVerifyActivity extends BaseActivity
{


    @BindView(R.id.inputcode_editlinear)
    PinEntryEditText editText;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title_name)
    TextView tvTitle;

    @BindView(R.id.tv_hint)
    TextView tvHint;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * 0 while the first code is expected, 1 after it has been saved and a repeat is expected.
     */
    private int stage;

    /**
     * Created only on the path that waits for the login prefetch, and cancelled from its own
     * callbacks or when the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    private String inputCode;

    private String teenType;

    private String userToken;

    private String userId;

    /**
     * String compared with "true" in receiveMonthlyReward. Like userToken and userId, it is set
     * only when teen_type is "1".
     */
    private String hasLogin;

    /**
     * Limits typing to the ten digits and 'X', and reports a phone-class input type, which decides
     * the keyboard offered.
     */
    KeyListener numberKeyListener = new NumberKeyListener()
    {
        @Override
        protected char[] getAcceptedChars()
        {
            return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'X'};
        }


        @Override
        public int getInputType()
        {
            return InputType.TYPE_CLASS_PHONE;
        }
    };

    @Override
    public void initListeners()
    {
        super.initListeners();

        // In state "1" the screen is relabelled for entering the existing code to close the mode.
        // Otherwise the layout's own labels for setting a code stay.
        if (TextUtils.equals(SharedPrefsHelper.getInstance().getString("teen_state", ""), "1"))
        {
            tvTitle.setText(getString(R.string.teens_mode_close));
            tvHint.setText(getString(R.string.teens_mode_input_pw));
            tvNext.setText(getString(R.string.str_confirm));
        }


        editText.setKeyListener(numberKeyListener);

        // Posted on a main-thread Handler, so the keyboard opens 400 ms after the rest of setup
        // has returned.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                KeyboardUtils.showKeyboard(editText);
            }
        }, 400);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        // teen_type must be present. The value "1" also brings the login extras that
        // receiveMonthlyReward checks.
        teenType = getIntent().getStringExtra("teen_type");

        if (teenType.equals("1")) {
            userToken = getIntent().getStringExtra("userToken");
            userId = getIntent().getStringExtra("userId");
            hasLogin = getIntent().getStringExtra("hasLogin");
        }
    }


    @Override
    public void initData()
    {
        super.initData();
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Only the length is checked: "12" disables tvNext and "1234" enables it.
                inputCode = s.toString();
                if (TextUtils.isEmpty(inputCode) || inputCode.length() != 4)
                {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.teens_bind_un);
                } else
                {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.teens_bind);
                }
            }

            @Override

            public void afterTextChanged(Editable s)
            {

            }
        });

        // Repeats the length check on the keyboard action key, using trimmed text. Returning false
        // lets the default action run as well.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                inputCode = editText.getText().toString().trim();
                if (TextUtils.isEmpty(inputCode) || inputCode.length() != 4)
                {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.teens_bind_un);
                } else
                {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.teens_bind);
                }
                return false;
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TextUtils.equals(SharedPrefsHelper.getInstance().getString("teen_state", ""), "1"))
                {
                    // Codes that are not four characters long are ignored without a message.
                    if (!TextUtils.isEmpty(inputCode) && inputCode.length() == 4)
                    {
                        // Compares the entry with the code saved when the mode was set, stored
                        // under the same preference key the first entry is saved to below.
                        if (TextUtils.equals(SharedPrefsHelper.getInstance().getString("", ""), inputCode))
                        {
                            // receiveMonthlyReward runs before the three resets, but it only
                            // starts activities or a timer, so the resets still happen within this
                            // click.
                            receiveMonthlyReward();
                            SharedPrefsHelper.getInstance().putString("teen_state", "0");
                            SharedPrefsHelper.getInstance().putString("", "");
                            SharedPrefsHelper.getInstance().putString("teen_type", "0");

                        } else
                        {
                            ToastUtils.showToast(TeenVerifyActivity.this, "密码错误，请重新输入!");
                        }
                    }

                } else
                {

                    // This test comes first, so a second entry matching the saved code turns the
                    // mode on whatever the stage. The stage 1 branch is reached only on a
                    // mismatch.
                    if (TextUtils.equals(SharedPrefsHelper.getInstance().getString("", ""), inputCode))
                    {

                        Intent intent = new Intent(TeenVerifyActivity.this, TeenModeActivity.class);
                        intent.putExtra("teen_type", "0");
                        startActivity(intent);
                        SharedPrefsHelper.getInstance().putString("teen_state", "1");

                        finish();

                    } else if (stage == 1)
                    {

                        if (!TextUtils.equals(SharedPrefsHelper.getInstance().getString("", ""), inputCode))
                        {
                            ToastUtils.showToast(TeenVerifyActivity.this, "与上一次输入的密码不一致");

                        }
                    }else
                    {
                        // First entry: a four-character code is saved, the field is cleared and
                        // the hint asks for the code again. Other lengths do nothing.
                        if (TextUtils.isEmpty(inputCode) || inputCode.length() != 4)
                        {

                        }else{
                            SharedPrefsHelper.getInstance().putString("", inputCode);
                            editText.getText().clear();
                            inputCode = "";
                            tvHint.setText(getString(R.string.teens_mode_setting_pw_next));
                            stage = 1;
                        }

                    }
                }
            }
        });
    }

    /**
     * Picks the next screen once the mode is closed. A teen_type other than "1", or "1" with
     * hasLogin "true" and a non-empty id and token, leads to MainActivity when ConfigSaver reports
     * an update is needed, and to HomeActivity otherwise. Otherwise login follows.
     */
    private void receiveMonthlyReward() {
       if (teenType.equals("1")) {
           if (TextUtils.equals(hasLogin, "true") && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
               Intent intent = new Intent();
               if (ConfigSaver.isUpdateRequired()) {
                   intent.setClass(this, MainActivity.class);
               } else {
                   intent.setClass(this, HomeActivity.class);
               }
               startActivity(intent);
               finish();
           } else {
               boolean isVerifyEnable = JVerificationInterface.checkVerifyEnable(this);
               if (isVerifyEnable) {
                   // Ticks every 200 ms for up to 4 s, starting at once. If the flag turns true at
                   // 1.1 s, the 1.2 s tick starts one-key login and cancels the timer. If the flag
                   // never turns true, the login activity opens at the end.
                   countDownTimer = new CountDownTimer(4 * 1000, 200) {
                       @Override
                       public void onTick(long l) {
                           if (AppContext.loginPreFetched) {
                               initBaseLayout();
                               countDownTimer.cancel();
                           }
                       }

                       @Override
                       public void onFinish() {
                           if (!AppContext.loginPreFetched) {
                               requestRegisterCoupon();
                               countDownTimer.cancel();
                           }
                       }
                   };
                   countDownTimer.start();
               } else {
                   requestRegisterCoupon();
               }
           }
       } else {
           Intent intent = new Intent();
           if (ConfigSaver.isUpdateRequired()) {
               intent.setClass(this, MainActivity.class);
           } else {
               intent.setClass(this, HomeActivity.class);
           }
           startActivity(intent);
           finish();
       }
    }

    /**
     * Starts LoginHelper's one-key login. Unlike requestRegisterCoupon, it does not finish this
     * activity.
     */
    public void initBaseLayout() {
        LoginHelper loginHelper = new LoginHelper(this);
        loginHelper.startOneKeyLogin();
    }

    public void requestRegisterCoupon() {
        Intent intent = new Intent();
        // The target is named by a class string in this app's package, so it is resolved only at
        // run time.
        intent.setComponent(new ComponentName(this, "com.valnorix.majiabao.login.activity.VestLoginActivity"));
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void back()
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_teens_setting;
    }

}
