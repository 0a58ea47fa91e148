package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.LoginHelper;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.DomainBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.AndroidSataBean;

import app.main.AppContext;
import app.ui.DialogHelper;

import java.util.HashMap;

/**
 * The launcher: loads the server domains and the start-up state, asks for the privacy agreement on the
 * first launch, starts the SDKs once it is given, counts down (or is skipped) and routes: teen mode, the
 * first-run guide, the home of a logged-in user (the vest home when ConfigSaver says so), one-key login,
 * or the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    FrameLayout mSplashContainer;
    TextView tvCountdown;
    RelativeLayout rlSkipContain;

    private DialogHelper tipsDialog;
    private CountDownTimer countDownTimer;
    private CountDownTimer oneKeyTimer;
    private boolean routed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        rlSkipContain.setVisibility(View.GONE);
        loadDomain();
    }

    private void loadDomain() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean<DomainBean> bean = new JsonParser<BaseBean<DomainBean>>().fromJson((String) result,
                        new TypeToken<BaseBean<DomainBean>>() {
                        }.getType());
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    ConfigSaver.getInstance().saveDomainConfig(bean.getData());
                }
                loadAndroidState();
            }

            @Override
            public void onFail(Object err) {
                loadAndroidState();
            }
        }, "post", new HashMap<String, Object>(), "api/Home.Domain/getDomain");
    }

    private void loadAndroidState() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean<AndroidSataBean> bean = new JsonParser<BaseBean<AndroidSataBean>>().fromJson((String) result,
                        new TypeToken<BaseBean<AndroidSataBean>>() {
                        }.getType());
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    saveAndroidState(bean.getData());
                }
                askAgreement();
            }

            @Override
            public void onFail(Object err) {
                askAgreement();
            }
        }, "post", new HashMap<String, Object>(), "api/Home.Domain/getAndroidState");
    }

    private void saveAndroidState(AndroidSataBean state) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.putString("androidStatus", state.getAndroid_state());
        prefs.putString("home_game_url", state.getHome_game_url());
        prefs.putString("is_show_game", state.getIs_show_game());
        prefs.putList("pop_configuration_multistage_listv2", state.getPop_configuration_multistage_listv2());
        if (state.getWeixin() != null && !TextUtils.isEmpty(state.getWeixin().getAppid())) {
            prefs.putString("weixin_appid", state.getWeixin().getAppid());
            prefs.putString("weixin_key", state.getWeixin().getKey());
        }
        if (state.getQq() != null && !TextUtils.isEmpty(state.getQq().getAppid())) {
            prefs.putString("qq_appid", state.getQq().getAppid());
            prefs.putString("qq_key", state.getQq().getKey());
        }
    }

    /** The agreement is asked once; agreeing starts the SDKs, refusing closes the app. */
    private void askAgreement() {
        if (SharedPrefsHelper.getInstance().getBoolean("isShowLoginTips", false)) {
            AppContext.initSdks();
            countDown();
            return;
        }
        tipsDialog = new DialogHelper(this);
        tipsDialog.showLoginTipsDialog(getString(R.string.app_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismissDialog();
                SharedPrefsHelper.getInstance().putBoolean("isShowLoginTips", true);
                AppContext.initSdks();
                countDown();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismissDialog();
                finish();
            }
        });
    }

    private void countDown() {
        rlSkipContain.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(getString(R.string.splash_skip) + " " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                route();
            }
        };
        countDownTimer.start();
    }

    public void onViewClicked() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            route();
        }
    }

    private void route() {
        if (routed) {
            return;
        }
        routed = true;
        String token = UserPrefs.getInstance().getString("user_token", "");
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String hasLogin = String.valueOf(UserPrefs.getInstance().getBoolean("auto_login", false));
        Intent intent = new Intent();
        if (TextUtils.equals(SharedPrefsHelper.getInstance().getString("teen_state", ""), "1")) {
            intent.setComponent(new ComponentName(this, "swb.ijp.chat.TeenModeActivity"));
            intent.putExtra("teen_type", "1");
            intent.putExtra("userToken", token);
            intent.putExtra("userId", uid);
            intent.putExtra("hasLogin", hasLogin);
        } else if (SharedPrefsHelper.getInstance().getBoolean("is_first", true)) {
            intent.setComponent(new ComponentName(this, "swb.ijp.chat.GuideActivity"));
        } else if (TextUtils.equals(hasLogin, "true") && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            intent.setComponent(new ComponentName(this, ConfigSaver.isUpdateRequired() ? "a.LT" : "swb.ijp.ab.FT"));
        } else if (JVerificationInterface.checkVerifyEnable(this)) {
            // waits up to 4 s, in 200 ms ticks, for the pre-login that initSdks started
            oneKeyTimer = new CountDownTimer(4 * 1000, 200) {
                @Override
                public void onTick(long l) {
                    if (AppContext.loginPreFetched) {
                        oneKeyTimer.cancel();
                        new LoginHelper(SplashActivity.this).startOneKeyLogin();
                    }
                }

                @Override
                public void onFinish() {
                    if (!AppContext.loginPreFetched) {
                        startLogin();
                    }
                }
            };
            oneKeyTimer.start();
            return;
        } else {
            startLogin();
            return;
        }
        startActivity(intent);
        finish();
    }

    private void startLogin() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, "com.valnorix.majiabao.login.activity.VestLoginActivity"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (oneKeyTimer != null) {
            oneKeyTimer.cancel();
        }
    }
}
