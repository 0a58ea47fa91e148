/*
 * Drives a login screen that signs a user in through a third-party platform, a device-ID request
 * or a phone code, then loads app configuration and opens the next screen. A platform button calls
 * UMShareAPI.getPlatformInfo with authListener, whose onComplete caches the returned map under
 * "map_login" and hands it to thirdPartLogin, which posts it to the account endpoint. A "0" reply
 * stores token and uid in UserPrefs and calls getSystemConfiguration. That call's success caches
 * config values and runs SaveInfoTask, which persists everything, starts the next activity and
 * finishes this one. A "1028" reply opens the shared messageDialog, whose buttons set the handle
 * flags and resend the cached map.
 */
package com.valnorix.majiabao.login.activity;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.AppConfig;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.TokenEncrypter;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.utils.UserInfoUtils;
import com.valnorix.majiabao.common.view.FullScreen;
import com.valnorix.majiabao.common.view.MsgDialog;
import com.valnorix.majiabao.login.R;
import com.valnorix.majiabao.login.config.BaseUIConfig;
import com.valnorix.majiabao.login.config.LoginConfigDialog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener, but its own onClick is empty; every button gets a separate
 * anonymous listener in initView.
 */
public class VestLoginActivity extends BaseActivity implements View.OnClickListener {

    private BaseDialog dialog;
    HorizontalScrollView horizontalScrollView;
    private RelativeLayout rl_bj;
    private RelativeLayout rl_login_bg_vest;
    private LinearLayout ll_line_layout;
    private FrameLayout.LayoutParams bgLayoutParams;
    LinearLayout bgLayout;
    ImageView imgLeft;
    ImageView imgRight;
    ImageView weChat;
    ImageView QQ;
    ImageView phone;
    /**
     * Set before each login request to one of the PLATFORM_TYPE_ constants and sent as "type" by
     * thirdPartLogin; it keeps its value between requests, so a resend through setLoginType reuses
     * the last platform.
     */
    private String platformType;//平台类型
    /**
     * One parser instance shared by the network callbacks below; setLogin creates its own local
     * parser instead.
     */
    JsonParser gson = new JsonParser();
    private ImageView img_logo;
    private ImageView img_login_bg;
    private TextView tv_one_key_login;
    private TextView tv_login_tip;
    private TextView tv_login_privacy;
    private CheckBox check_login;
    /**
     * Filled by a successful login reply and later read on the background thread by SaveInfoTask,
     * so it must be set before getSystemConfiguration starts that task.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created once and then reused by getSystemConfiguration.
     */
    private SaveInfoTask saveInfoTask;
    /**
     * Picks the "handle" value thirdPartLogin sends: true gives "new", false gives "old"; it is
     * read only while isFirt is true.
     */
    private boolean isRecall = true;
    /**
     * Written together with oneKeyHandle by the buttons of showOneKeyDialog.
     */
    private boolean isOneKey = false;
    private String oneKeyHandle = "new";
    /**
     * A single dialog shared by showOneKeyDialog, showCancellationDialog and
     * showCancellationPhoneDialog; each of them replaces both button listeners, so the last caller
     * decides what the buttons do.
     */
    private MsgDialog messageDialog;
    private ValueAnimator translateAniomator;
    /**
     * Once showCancellationDialog sets it to true, thirdPartLogin adds "handle" to every later
     * request, because no shown code sets it back to false.
     */
    private boolean isFirt;//用来判断第一次调用还是恢复调用
    private ImageView iv_hint;
    private int type = 0;
    private SystemConfigurationBean systemConfigurationBean;
    /**
     * Defaults to "1" and is replaced only by a non-empty server value; SaveInfoTask uses it to
     * choose which component to start.
     */
    private String mSexStatus = "1";
    private CountDownTimer timer;
    private int senconds;
    private BaseUIConfig mUIConfig;
    private FullScreen videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears every tracked activity before pushing this one, so the login screen is left as
        // the only entry; pushing first would let finishAllActivities finish this activity too.
        ActivityStack.getInstance().finishAllActivities();
        ActivityStack.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initContentView() {
        return R.layout.activity_login_vest;
    }

    /**
     * These values go to the server as the "type" field of the third-party login request.
     */
    private static final String PLATFORM_TYPE_WECHAT = "0";

    private static final String PLATFORM_TYPE_QQ = "1";

    private static final String PLATFORM_TYPE_SINA = "3";
    private static final String PLATFORM_TYPE_TOURIST = "8";


    @Override
    public void initView() {
        super.initView();
        rl_bj = findViewById(R.id.rl_bj);
        rl_login_bg_vest = findViewById(R.id.rl_login_bg_vest);
        ll_line_layout = findViewById(R.id.ll_line_layout);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_login_bg = (ImageView) findViewById(R.id.iv_login_bg);
        check_login = (CheckBox) findViewById(R.id.check_login);
        iv_hint = (ImageView) findViewById(R.id.iv_hint);
        weChat = findViewById(R.id.iv_login_wechat);
        QQ = findViewById(R.id.iv_login_qq);
        phone = findViewById(R.id.iv_login_phone);
        videoView = (FullScreen) findViewById(R.id.videoView);
        tv_one_key_login = findViewById(R.id.tv_one_key_login);
        tv_login_privacy = findViewById(R.id.tv_login_privacy);
        // Used both in the formatted agreement text and in the URLs opened from it, and captured
        // by the span click handlers, hence final.
        final String appName = getString(R.string.app_name);
        String privacyText = getResources().getString(R.string.login_txt_privacy_str, appName);

        // Both bracketed titles must appear in the formatted string; each span covers six
        // characters starting at its title, which is the length of one bracketed title. A missing
        // title gives -1 and setSpan rejects that range.
        int index1 = privacyText.indexOf("《用户协议》");
        int index2 = privacyText.indexOf("《隐私政策》");

        SpannableString spannable = new SpannableString(privacyText);
        // Tapping the agreement title opens the register protocol page in VestWebViewActivity;
        // updateDrawState drops the default underline.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The host comes from the cached "webImBackUpDomain" value and falls back to a
                // fixed default when nothing is cached.
                String initUrl = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.site.example") + "/protocol/android_register.php?appName=" + appName;
                Intent intent = new Intent(VestLoginActivity.this, VestWebViewActivity.class);
                intent.putExtra("url", initUrl);
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy page uses a fixed host and appends the channel read by
                // ScreenUtils.getChannel as package_name.
                String initUrl = "http://web.site.example/protocol/android_privacy.php?appName=" + appName + "&package_name=" + ScreenUtils.getChannel((Context) VestLoginActivity.this);
                Intent intent = new Intent(VestLoginActivity.this, VestWebViewActivity.class);
                intent.putExtra("url", initUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A highlight colour of 0 is transparent, so a tapped link is not tinted;
        // LinkMovementMethod is needed for ClickableSpan to receive clicks at all.
        tv_login_privacy.setHighlightColor(0);
        tv_login_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_login_privacy.setText(spannable);

        horizontalScrollView = findViewById(R.id.horizontal_scroll_view);
        bgLayout = findViewById(R.id.bg_layout);
        imgLeft = findViewById(R.id.bg_left);
        imgRight = findViewById(R.id.bg_right);
        // Returning true consumes every touch, so the user cannot scroll the background strip; it
        // moves only through the animator.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // With the agreement box ticked, WeChat login starts at once; otherwise loginConfigDialog
        // is shown first and its confirm button dismisses it and starts the same login.
        weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!check_login.isChecked()) {
                    loginConfigDialog.showDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginConfigDialog.dismissDialog();
                            platformType = PLATFORM_TYPE_WECHAT;
                            // The platform result comes back through authListener, which depends
                            // on onActivityResult forwarding the result to UMShareAPI.
                            UMShareAPI.get(getApplicationContext()).getPlatformInfo(VestLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                        }
                    });
                } else {
                    platformType = PLATFORM_TYPE_WECHAT;
                    UMShareAPI.get(getApplicationContext()).getPlatformInfo(VestLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            }
        });
        // Same flow as the WeChat button, using SHARE_MEDIA.QQ and PLATFORM_TYPE_QQ.
        QQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!check_login.isChecked()) {
                    loginConfigDialog.showDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loginConfigDialog.dismissDialog();
                            platformType = PLATFORM_TYPE_QQ;
                            UMShareAPI.get(getApplicationContext()).getPlatformInfo(VestLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                        }
                    });
                } else {
                    platformType = PLATFORM_TYPE_QQ;
                    UMShareAPI.get(getApplicationContext()).getPlatformInfo(VestLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is enforced here only when ConfigSaver.isUpdateRequired() is
                // true; otherwise the phone screen opens without checking it.
                if (ConfigSaver.isUpdateRequired()) {
                    if (!check_login.isChecked()) {
                        Toast.makeText(VestLoginActivity.this, "登录前请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(VestLoginActivity.this, VestLoginPhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(VestLoginActivity.this, VestLoginPhoneActivity.class));
                }

            }
        });
        // Opens the phone login screen without checking the agreement box.
        tv_one_key_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VestLoginActivity.this, VestLoginPhoneActivity.class));
            }
        });
        // Lets the layout draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //判断微信有没有值
        if (!PrefsCache.getInstance().getString("weixin_key", "0").equals("0")
                && !PrefsCache.getInstance().getString("weixin_appid", "0").equals("0")) {
            // Reached only when both the cached key and appid differ from the default "0";
            // PlatformConfig is registered with them here, before any button click can start
            // authorization.
            weChat.setVisibility(View.VISIBLE);
            PlatformConfig.setWeixin(PrefsCache.getInstance().getString("weixin_appid", "0"),
                    PrefsCache.getInstance().getString("weixin_key", "0"));
        } else {
            weChat.setVisibility(View.GONE);
        }
        //判断QQ有没有值
        if (!PrefsCache.getInstance().getString("qq_key", "0").equals("0")
                && !PrefsCache.getInstance().getString("qq_appid", "0").equals("0")) {
            // Same rule for the QQ credentials: a missing key or appid hides the button and skips
            // registration.
            QQ.setVisibility(View.VISIBLE);
            PlatformConfig.setQQZone(PrefsCache.getInstance().getString("qq_appid", "0"),
                    PrefsCache.getInstance().getString("qq_key", "0"));
        } else {
            QQ.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a login request from the device UUID instead of a platform account and returns early
     * without a request when the UUID is empty; platformType is not set here, so it keeps whatever
     * value it already holds.
     */
    public void getDeviceIdLogin() {
        String deviceId = AppConfig.deviceUuid;
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String deid = TokenEncrypter.getInstance().encryptDeviceId(deviceId);
        // The openid is the current time in milliseconds, so each call produces a new value.
        String openid = String.valueOf(System.currentTimeMillis());
        String uid = UserPrefs.getInstance().getString("user_uid", "0");
        String accessToken = TokenEncrypter.getInstance().encryptToken(uid, deid, String.valueOf(System.currentTimeMillis()));

        Map<String, String> deid_map = new HashMap<>();
        deid_map.put("openid", openid);
        deid_map.put("accessToken", accessToken);

        // Cached under the same key as platform results so setLoginType can resend it after the
        // cancellation dialog.
        PrefsCache.getInstance().putMap("map_login", deid_map);
        thirdPartLogin(deid_map);
    }


    @Override
    public void initData() {
        super.initData();
        // Reports the login screen start to the API layer before the share SDK is configured.
        ApiDispatcher.getInstance().reportInitLogin();
        UMShareConfig config = new UMShareConfig();
        // Asks the SDK to authorize while fetching user info, so getPlatformInfo goes through
        // authorization and then returns the user data to authListener.
        config.isNeedAuthOnGetUserInfo(true);
        //传入参数应为Context类型
        UMShareAPI.get(this).setShareConfig(config);
    }


    /**
     * Sizes both background images from the screen height and pans the strip back and forth by its
     * overflow; any exception is printed and the background stays static.
     */
    private void animation() {
        try {
            int phoneWidth = ScreenUtils.getScreenWidth(this);
            int bgWidth = (int) (ScreenUtils.getScreenHeight(this) * 0.5027174f);
            LinearLayout.LayoutParams imgLeftParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            imgLeftParams.width = bgWidth;
            imgLeft.setLayoutParams(imgLeftParams);

            LinearLayout.LayoutParams imgRightParams = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            imgRightParams.width = bgWidth;
            imgRight.setLayoutParams(imgRightParams);
            // Example: a 1080x1840 screen gives bgWidth (int)(1840 * 0.5027174) = 925, so the
            // distance is 2 * 925 - 1080 = 770 px to pan; zero or a negative value means the strip
            // fits and no animator is created.
            int distence = 2 * bgWidth - phoneWidth;
            if (distence > 0) {
                int viewEndMargin = distence;
                translateAniomator = ValueAnimator.ofInt(0, viewEndMargin);
                translateAniomator.setDuration(10000);
                bgLayoutParams = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
                translateAniomator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // setMarginStart needs API 17, so older devices get no movement even
                        // though the animator still runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            int leftMargin = (int) animation.getAnimatedValue();
                            // A negative start margin slides the strip left by the animated
                            // amount, from 0 to the full overflow.
                            bgLayoutParams.setMarginStart(-leftMargin);
                            bgLayout.setLayoutParams(bgLayoutParams);
                        }
                    }
                });
                // With REVERSE and INFINITE the strip sweeps 10 seconds each way with no end;
                // onDestroy cancels it.
                translateAniomator.setRepeatMode(ValueAnimator.REVERSE);
                translateAniomator.setInterpolator(new LinearInterpolator());
                translateAniomator.setRepeatCount(ValueAnimator.INFINITE);
                translateAniomator.start();
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Sets the one-key fields from the user's choice: cancel picks "new", OK picks "old", and both
     * mark isOneKey as true.
     */
    private void showOneKeyDialog() {
        //显示登录提示dialog
        hideLoadingDialog();
        if (messageDialog == null) {
            messageDialog = new MsgDialog(this, getString(R.string.recall_title), getString(R.string.recall_message), true);

        }

        // Touching outside cannot dismiss it, so the user must pick one of the two buttons.
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                isOneKey = true;
                oneKeyHandle = "new";
            }
        });
        messageDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOneKey = true;
                oneKeyHandle = "old";
                messageDialog.dismiss();
            }
        });
        messageDialog.show();

    }

    /**
     * Shown when the server replies with code 1028; either button marks isFirt and resends the
     * cached login data, with cancel sending handle "new" and OK sending "old".
     */
    private void showCancellationDialog() {
        hideLoadingDialog();
        if (messageDialog == null) {
            messageDialog = new MsgDialog(this, getString(R.string.recall_title), getString(R.string.recall_message), true);
        }

        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                isFirt = true;
                isRecall = true;
                // Resends the map cached under "map_login", which holds the last platform or
                // device-ID data.
                setLoginType();
            }
        });
        messageDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                isRecall = false;
                isFirt = true;
                setLoginType();
            }
        });
        messageDialog.show();
    }

    /**
     * Depends on "map_login" having been written by authListener or getDeviceIdLogin;
     * thirdPartLogin reads keys from the map, so a missing entry would fail there.
     */
    private void setLoginType() {
        thirdPartLogin(PrefsCache.getInstance().getMap("map_login"));
    }

    @Override
    public void initResume() {
        super.initResume();
    }

    @Override
    public void initPause() {
        super.initPause();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initStop() {
        super.initStop();
    }

    /**
     * Fetches app configuration after a successful login, with empty parameters; on failure it
     * only hides the loading dialog, leaving the user on this screen.
     */
    private void getSystemConfiguration() {
        HashMap params = new HashMap();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                // The callback data is cast to String, so the dispatcher has to deliver the raw
                // JSON text here.
                BaseBean<SystemConfigurationBean> dataBean = gson.fromJson((String) data, type);

                if ("0".equals(dataBean.getCode())) {
                    systemConfigurationBean = dataBean.getData();
                    // Lists and strings are cached only when non-empty, so an empty field keeps
                    // the value stored by an earlier run.
                    if (systemConfigurationBean.getProfessions() != null && systemConfigurationBean.getProfessions().size() > 0) {
                        PrefsCache.getInstance().putList("professions_data", dataBean.getData().getProfessions());
                    }
                    if (dataBean.getData().getHobbys() != null && dataBean.getData().getHobbys().size() > 0) {
                        PrefsCache.getInstance().putList("hobby_data", dataBean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(dataBean.getData().getReply_time_limit())) {
                        PrefsCache.getInstance().putString("reply_time_limit", dataBean.getData().getReply_time_limit());
                    }
                    if (!TextUtils.isEmpty(dataBean.getData().getGift_download_delay())) {
                        PrefsCache.getInstance().putString("gift_doneload_delay", dataBean.getData().getGift_download_delay());
                    }
                    if (!TextUtils.isEmpty(dataBean.getData().getUser_sex_status())) {
                        mSexStatus = dataBean.getData().getUser_sex_status();
                    }
                    // An AsyncTask instance runs only once, so this path can finish at most once
                    // for each activity instance.
                    if (saveInfoTask == null) {
                        saveInfoTask = new SaveInfoTask();
                    }
                    saveInfoTask.execute();
                } else {
                    // A non-"0" code shows the server message and leaves the user on the login
                    // screen.
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), dataBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, "post", params, "api/User.Info/getConfig");

    }

    /**
     * Both are built as instance fields with this, during construction and before onCreate runs.
     */
    LoginConfigDialog loginConfigDialog = new LoginConfigDialog(this);
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            showLoadingDialog();
        }

        // Maps the platform back to its type constant, because the callback may belong to a
        // platform other than the last button tapped.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (SHARE_MEDIA.QQ.equals(platform)) {
                platformType = PLATFORM_TYPE_QQ;
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                platformType = PLATFORM_TYPE_WECHAT;
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                platformType = PLATFORM_TYPE_SINA;
            }
            // Cached before sending so that a 1028 reply can resend the same data through
            // setLoginType.
            PrefsCache.getInstance().putMap("map_login", data);
            thirdPartLogin(data);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoadingDialog();
            // The toast joins the error text resource with the throwable's message.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_error_text) + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
            Toast.makeText(getApplicationContext(), "已取消", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform app's result back to the share SDK; without this call authListener
        // would not receive the completion.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the platform credentials to the account endpoint and leaves the loading dialog up
     * until a later step hides it or finishes the activity.
     */
    private void thirdPartLogin(Map<String, String> data) {
        showLoadingDialog();
        String openid = data.get("openid");
        String token = data.get("accessToken");
        String uid = data.get("uid");
        String QQ_APP_ID = PrefsCache.getInstance().getString("qq_appid", "0");

        HashMap hashMap = new HashMap();
        hashMap.put("type", platformType);
        // Falls back to the "uid" entry when the map has no "openid", so either key can identify
        // the account.
        if (TextUtils.isEmpty(openid)) {
            hashMap.put("openid", uid);
        } else {
            hashMap.put("openid", openid);
        }
        // Only QQ logins add the QQ appid from the cache.
        if (platformType == PLATFORM_TYPE_QQ) {
            hashMap.put("app_id", QQ_APP_ID);
        }
        // "handle" is sent only after the cancellation dialog has set isFirt; before that the
        // server gets no handle field.
        if (isFirt) {
            if (isRecall) {
                hashMap.put("handle", "new");
            } else {
                hashMap.put("handle", "old");
            }
        }
        hashMap.put("access_token", token);
        // Always sent as "1" by this screen, as it is by the phone login requests.
        hashMap.put("need_select_sex", "1");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> dataBean = gson.fromJson(o.toString(), type);
                // A "0" code stores the token and uid first, because the config request and
                // SaveInfoTask run after this and depend on the logged-in user.
                if ("0".equals(dataBean.getCode())) {
                    userInfoBean = dataBean.getData();
                    UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                    UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());

                    getSystemConfiguration();
                } else if (dataBean.getCode().equals("1028")) {
                    showCancellationDialog();
                } else {
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), dataBean.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }, "post", hashMap, "api/User.Account/loginByThird");

    }

    /**
     * Persists the configuration and user data off the UI thread and then routes to the next
     * screen.
     */
    private class SaveInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void userInfo) {
            super.onPostExecute(userInfo);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The upgrade block is optional and is saved only when present, while the system
            // config is always saved.
            SystemConfigurationBean.UpgradeBean upgrade = systemConfigurationBean.getUpgrade();
            if (upgrade != null) {
                ConfigSaver.getInstance().saveUpgradeConfig(upgrade);
            }
            ConfigSaver.getInstance().saveSystemConfig(systemConfigurationBean);
            UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
            // Marks the user for automatic login once their info is stored.
            UserPrefs.getInstance().putBoolean("auto_login", true);

            Intent intent = new Intent();
            // The update flag chooses the first component; otherwise mSexStatus "1" picks the
            // first of the other two names and any other value picks the second.
            if (ConfigSaver.isUpdateRequired()) {
                intent.setComponent(new ComponentName(VestLoginActivity.this, "a.LT"));
            } else {
                String packagesName = "1".equals(mSexStatus) ? "swb.ijp.ab.FT" : "swb.ijp.ab.FW";
                intent.setComponent(new ComponentName(VestLoginActivity.this, packagesName));
            }
            startActivity(intent);
            // Finishes the login screen so back navigation does not return to it.
            finish();
            return null;

        }
    }

    /**
     * 确认号登录失败弹窗
     *
     */
    private void showCancellationPhoneDialog(final String phoneNumber, final String codeNumber) {
        // Resends the phone login with the same phone and code: cancel sends handle "new", OK
        // sends "old". Unlike showCancellationDialog it does not block outside touches.
        if (messageDialog == null) {
            messageDialog = new MsgDialog(this, getString(R.string.recall_title), getString(R.string.recall_message), true);
        }

        messageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                HashMap mMap = new HashMap();
                mMap.put("phone", phoneNumber);
                mMap.put("code", codeNumber);
                mMap.put("handle", "new");
                mMap.put("need_select_sex", "1");
                setLogin(mMap, phoneNumber, codeNumber);
            }
        });
        messageDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                HashMap mMap = new HashMap();
                mMap.put("phone", phoneNumber);
                mMap.put("code", codeNumber);
                mMap.put("handle", "old");
                mMap.put("need_select_sex", "1");
                setLogin(mMap, phoneNumber, codeNumber);
            }
        });
        messageDialog.show();

    }

    /**
     * Posts a phone and code login; the same caller-built map goes to the server, and phoneNumber
     * and codeNumber are kept only for a 1028 retry.
     */
    private void setLogin(HashMap<String, Object> map, String phoneNumber,String codeNumber) {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
               Toast.makeText(VestLoginActivity.this,"登录失败，请重试！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                // The loading dialog is hidden at the start of every reply, so the config request
                // that follows on success runs without it.
                hideLoadingDialog();
                if (data != null) {
                    JsonParser gson = new JsonParser();

                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> userInfoResult = gson.fromJson((String) data, type);
                    if ("0".equals(userInfoResult.getCode())) {
                        userInfoBean = userInfoResult.getData();
                        UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());
                        getSystemConfiguration();
                    } else if (userInfoResult.getCode().equals("1028")) {
                        // Loops through showCancellationPhoneDialog, whose buttons call setLogin
                        // again with a handle added.
                        showCancellationPhoneDialog(phoneNumber,codeNumber);
                    } else {
                        Toast.makeText(VestLoginActivity.this, userInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideLoadingDialog();
                }
            }
        }, "post", map, "api/User.Account/loginByPhone");
    }


    /**
     * 打开网页
     *
     * @param view
     */
    public void openRegisterProtocal(View view) {
        // Takes a View so it matches a click handler signature; it builds the same register URL as
        // the span in initView.
        String initUrl = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.site.example") + "/protocol/android_register.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(this, VestWebViewActivity.class);
        intent.putExtra("url", initUrl);
        intent.putExtra("url", initUrl);
        startActivity(intent);
    }

    public void openPrivacyPolicy(View view) {
        // Builds the same privacy URL as the span in initView, with the channel appended as
        // package_name.
        String initUrl = "http://web.site.example/protocol/android_privacy.php?appName=" + getString(R.string.app_name) + "&package_name=" + ScreenUtils.getChannel((Context) this);
        Intent intent = new Intent(this, VestWebViewActivity.class);
        intent.putExtra("url", initUrl);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless animator and drops its listener so no update touches bgLayout after
        // the activity is destroyed.
        if (translateAniomator != null) {
            translateAniomator.cancel();
            translateAniomator.removeAllUpdateListeners();
            translateAniomator = null;
        }
    }
}
