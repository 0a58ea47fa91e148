/*
 * Drives the login page: it configures and opens a carrier one-key login page through
 * JVerificationInterface, and also offers WeChat and QQ sign-in through UMShareAPI. Both paths end
 * in a POST to api/User.Account/loginByThird. The one-key path sends type "11" with the carrier
 * token; the social path sends the platform's openid and access token. A "0" response code stores
 * the user token and uid, then fetches api/User.Info/getConfig, after which StartupTask saves
 * config and user info, sets auto-login and opens the next screen. A "1028" code shows a shared
 * confirmation dialog whose buttons retry the same login with a handle choice, while auth page
 * events rewire click listeners on views found by walking the current window's view tree.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import swb.ijp.common.AppContext;
import swb.ijp.common.ad.ConfirmDialog;

//登录，一键登录
public class LoginHelper {

    /**
     * Host activity passed at construction, used for tracking, toasts, resources and starting the
     * next screen; dialogs and view lookups use the activity AppContext currently references
     * instead.
     */
    public Activity activity;
    private String loginType;
    private LoadingDialog loadingDialog;
    private ConfirmDialog revokeDialog;
    private UserInfoBean userInfo;
    private SystemConfigurationBean systemConfig;
    /**
     * Chooses "new" (true) or "old" (false) for the handle parameter of social logins; it is read
     * only when handleChoiceEnabled is true, and the revoke dialog buttons set both.
     */
    private boolean handleNew = true;
    JsonHelper gson = new JsonHelper();
    private StartupTask startupTask;
    /**
     * Stays false until a revoke dialog button in the social flow sets it; once true, every later
     * social login from this instance carries a handle value.
     */
    private boolean handleChoiceEnabled;
    //控制当前是否发起再次链接
    private boolean handleRequired = false;
    /**
     * Value sent as handle on one-key logins when handleRequired is set; the revoke dialog writes
     * "new" from its positive button and "old" from its negative one.
     */
    private String handleMode = "new";
    /**
     * Gender status from the system config: "1" sends StartupTask to swb.ijp.ab.FT, anything else
     * to swb.ijp.ab.FW. It keeps its default of "1" when the config leaves it empty.
     */
    private String sexStatus = "1";
    /**
     * True after auth page event 6, false after events 2 and 7; it decides whether the rewired
     * buttons act directly or go through an ActionSheet first.
     */
    boolean privacyExpanded = false;
    boolean loginAuthStarted = false;
    /**
     * Flattened view tree of the current window, rebuilt by hideLoginAuthView and read by both
     * rewiring methods at fixed positions 21 to 24.
     */
    List<View> decorViews;
    /**
     * Carrier token from the last successful one-key result, kept so the revoke dialog can resend
     * it.
     */
    private String loginToken = "";


    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void startOneKeyLogin() {

        // 重置授权页标记
        loginAuthStarted = false;
        // The custom page look is installed before loginAuth so the page opens with this config.
        JVerificationInterface.setCustomUIWithConfig(buildAuthUiConfig());
        JVerificationInterface.loginAuth(activity, false, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {

                // Only 6000 continues the login: the content string is the carrier token, saved in
                // loginToken for a revoke retry and sent to the server. Other codes are only
                // logged, and 6001 is also tracked as a one-key failure.
                if (code == 6000) { //登录成功会收到回调：code=6000：成功
                    Log.e("fwj", "code=" + code + ",operator=" + operator);
                    loginToken = content;
                    loginWithToken(content);

                    Tracker.trackEventWithActivity("login_onekey_success", activity);
                } else {
                    if (code == 6001) {
                        Tracker.trackEventWithActivity("login_onekey_fail", activity);
                    }
                    Log.e("fwj", "登录授权结果回调:code=" + code + ", message=" + content);
                }
            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String message) {
                Log.e("fwj", "授权页事件回调:[onEvent]. [" + code + "]message=" + message);
                // Code 2 finishes the host activity and puts the page buttons behind ActionSheets;
                // 6 switches them to direct actions; 7 goes back to ActionSheets; 8 is only
                // tracked. privacyExpanded is set before each call because both rewiring methods
                // return early when the flag does not match.
                if (code == 2) {
                    activity.finish();
                    privacyExpanded = false;
                    hideLoginAuthView();
                } else if (code == 6) {
                    privacyExpanded = true;
                    showLoginAuthView();
                    Tracker.trackEventWithActivity("login_agreement_click", activity);
                } else if (code == 7) {
                    privacyExpanded = false;
                    hideLoginAuthView();
                } else if (code == 8) {
                    Tracker.trackEventWithActivity("login_onekey_click", activity);
                }

            }
        });

        HttpClient.getInstance().prepare();

    }

    /**
     * Rewires the four page buttons so each action first opens an ActionSheet with a single item
     * at index 0, and that item's click performs the action. Does nothing while privacyExpanded is
     * true.
     */
    private void hideLoginAuthView() {
        if (privacyExpanded) {
            return;
        }

        // Posting to the main looper keeps the view-tree walk and listener changes on the UI
        // thread, whatever thread delivered the page event.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The old list is emptied and replaced by a fresh walk, so the positions refer to
                // the window as it is now.
                if (decorViews != null) {
                    decorViews.clear();
                }
                decorViews = findAllViews();


                // Positions 21 to 24 depend on the exact order produced by collectChildViews; the
                // tree must hold at least 25 views, otherwise get throws
                // IndexOutOfBoundsException.
                decorViews.get(21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local activity shadows the field: the sheet and the new screen use
                        // the activity AppContext currently references, while the tracking call in
                        // the item click uses the helper's own activity.
                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        ActionSheet sheet = new ActionSheet(activity);

                        sheet.addItem(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sheet.dismiss();
                                Toast.makeText(activity, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                                Tracker.trackEventWithActivity("login_phone_click", LoginHelper.this.activity);
                                // Opens the phone login screen by class name with mType 1, then
                                // closes the auth page.
                                ComponentName componentName = new ComponentName(activity, "com.valnorix.majiabao.login.activity.VestLoginPhoneActivity");
                                Intent intent = new Intent();
                                intent.putExtra("mType", 1);
                                intent.setComponent(componentName);
                                activity.startActivity(intent);
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        });

                    }
                });

                // Position 22 gets an empty listener, so a click there does nothing.
                decorViews.get(22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                decorViews.get(23).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tracking call runs before the local activity is declared, so it uses
                        // the helper's field.
                        Tracker.trackEventWithActivity("login_wechat_click", activity);
                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        ActionSheet sheet = new ActionSheet(activity);
                        sheet.addItem(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sheet.dismiss();
                                // loginType is set before authorizing, and onComplete sets it
                                // again from the platform that answered, so the value sent to the
                                // server follows that platform.
                                loginType = "0";
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                            }
                        });

                    }

                });

                decorViews.get(24).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same sheet-then-authorize pattern as WeChat, with QQ as platform and
                        // loginType "1".
                        Tracker.trackEventWithActivity("login_qq_click", activity);
                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        ActionSheet sheet = new ActionSheet(activity);
                        sheet.addItem(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sheet.dismiss();
                                loginType = "1";
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);

                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * Counterpart of hideLoginAuthView for privacyExpanded true: the same positions run their
     * actions directly, without an ActionSheet. It reuses decorViews from the last
     * hideLoginAuthView run and does not walk the tree again, so that run must come first.
     */
    private void showLoginAuthView() {
        if (!privacyExpanded) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Same phone-login switch as the sheet item in hideLoginAuthView, but with no
                // tracking event.
                decorViews.get(21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        Toast.makeText(activity, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        ComponentName componentName = new ComponentName(activity, "com.valnorix.majiabao.login.activity.VestLoginPhoneActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("mType", 1);
                        activity.startActivity(intent);
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                });
                decorViews.get(22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });


                // Direct WeChat authorization; no click event is tracked on this path.
                decorViews.get(23).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        loginType = "0";
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }

                });

                // Direct QQ authorization, also without a click event.
                decorViews.get(24).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Activity activity = (Activity) AppContext.getActivityRef().get();
                        loginType = "1";
                        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
                    }
                });


            }
        });

    }

    /**
     * Walks the decor view of whichever activity AppContext currently references, which may differ
     * from the helper's activity.
     */
    public List<View> findAllViews() {
        View root = ((Activity) AppContext.getActivityRef().get()).getWindow().getDecorView();
        return collectChildViews(root);
    }

    /**
     * Collects descendants depth first, each parent before its children, without the starting
     * view. Example: a root holding A (which holds A1) and B yields [A, A1, B]. A view that is not
     * a ViewGroup yields an empty list.
     */
    private List<View> collectChildViews(View view) {
        List<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(collectChildViews(child));
            }
        }
        return views;
    }


    /**
     * Shared callback for every WeChat and QQ authorization started here: onStart shows the
     * loading dialog, and each other outcome either hides it or hands off to loginWithThirdParty.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Maps the platform to the server's type code: QQ "1", WeChat "0", Sina "3". Any other
            // platform keeps the previous loginType.
            if (SHARE_MEDIA.QQ.equals(platform)) {
                loginType = "1";
                Tracker.trackEventWithActivity("login_qq_success", activity);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                loginType = "0";
                Tracker.trackEventWithActivity("login_wechat_success", activity);
            } else if (SHARE_MEDIA.SINA.equals(platform)) {
                loginType = "3";
            }
            // 保存授权数据，撤回注销后重新登录时使用
            SharedPrefsHelper.getInstance().putMap("map_login", data);
            // loginWithThirdParty reads openid, accessToken and uid from this map.
            loginWithThirdParty(data);

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideLoading();
            Toast.makeText(activity, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            // Only QQ and WeChat failures are tracked; other platforms just get the toast.
            if (SHARE_MEDIA.QQ.equals(platform)) {
                Tracker.trackEventWithActivity("login_qq_fail", activity);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                Tracker.trackEventWithActivity("login_wechat_fail", activity);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
            Toast.makeText(activity, "已取消", Toast.LENGTH_LONG).show();
            if (SHARE_MEDIA.QQ.equals(platform)) {
                Tracker.trackEventWithActivity("login_qq_cancel", activity);
            } else if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                Tracker.trackEventWithActivity("login_wechat_cancel", activity);
            }
        }
    };


    /**
     * Builds the auth page look and its custom views: a tip image, WeChat and QQ buttons, and two
     * text buttons. Reading the WeChat and QQ keys here also registers them with PlatformConfig,
     * so later social authorizations use the stored app ids and keys.
     */
    private JVerifyUIConfig buildAuthUiConfig() {

        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();

        //添加自定义布局
        ImageView rechargeBtn = new ImageView(activity);
        rechargeBtn.setImageResource(R.mipmap.icon_onekey_money_tip);
        RelativeLayout.LayoutParams lpRecharge = new RelativeLayout.LayoutParams(dp2px(activity, 162), dp2px(activity, 33));
        lpRecharge.topMargin = dp2px(activity, 330);
        // The left edge starts at the screen centre, so the tip image sits in the right half.
        lpRecharge.leftMargin = ScreenUtils.getScreenWidth(activity) / 2;
        rechargeBtn.setLayoutParams(lpRecharge);


        // 微信登录按钮
        ImageView wx_login = new ImageView(activity);
        wx_login.setTag("11");
        wx_login.setImageResource(R.mipmap.icon_ve_wx);
        RelativeLayout.LayoutParams lpWx = new RelativeLayout.LayoutParams(dp2px(activity, 44), dp2px(activity, 44));
        lpWx.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The two buttons sit 530dp down, WeChat 100dp from the left edge and QQ 100dp from the
        // right.
        lpWx.setMargins(dp2px(activity, 100), dp2px(activity, 530), 0, 0);

        // QQ登录按钮
        ImageView qq_login = new ImageView(activity);
        qq_login.setTag("12");
        qq_login.setImageResource(R.mipmap.icon_ve_qq);
        RelativeLayout.LayoutParams lpQQ = new RelativeLayout.LayoutParams(dp2px(activity, 44), dp2px(activity, 44));
        lpQQ.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpQQ.setMargins(0, dp2px(activity, 530), dp2px(activity, 100), 0);

        // 判断微信是否开启
        if (SharedPrefsHelper.getInstance().getString("weixin_key", "0").equals("0") || SharedPrefsHelper.getInstance().getString("weixin_appid", "0").equals("0")) {
            // 微信没有开启
            wx_login.setVisibility(View.GONE);
            // With WeChat hidden, QQ's right margin becomes half the screen minus half its 44dp
            // width, which centres it. Example: 1080px wide at density 3 gives 540 − 66 = 474px,
            // and 474 + 132 + 474 = 1080.
            lpQQ.setMargins(0, dp2px(activity, 530), ScreenUtils.getScreenWidth(activity) / 2 - dp2px(activity, 22), 0);

        } else {
            // 微信开启了
            wx_login.setVisibility(View.VISIBLE);
            // 设置微信授权秘钥
            PlatformConfig.setWeixin(SharedPrefsHelper.getInstance().getString("weixin_appid", "0"),
                    SharedPrefsHelper.getInstance().getString("weixin_key", "0"));
        }
        // 判断是否开启QQ
        if (SharedPrefsHelper.getInstance().getString("qq_key", "0").equals("0") || SharedPrefsHelper.getInstance().getString("qq_appid", "0").equals("0")) {
            // QQ未开启
            qq_login.setVisibility(View.GONE);
            // Same centring for WeChat through its left margin when QQ is hidden; if both are off,
            // both stay hidden.
            lpWx.setMargins(ScreenUtils.getScreenWidth(activity) / 2 - dp2px(activity, 22), dp2px(activity, 530), 0, 0);


        } else {
            // QQ开启了
            qq_login.setVisibility(View.VISIBLE);
            // 设置QQ授权秘钥
            PlatformConfig.setQQZone(SharedPrefsHelper.getInstance().getString("qq_appid", "0"),
                    SharedPrefsHelper.getInstance().getString("qq_key", "0"));
        }

        //添加自定义协议
        String registUrl = SharedPrefsHelper.getInstance().getString("webImBackUpDomain", "http://web.example")
                + "/protocol/android_register.php?appName=" + activity.getResources().getString(R.string.app_name);
        // The privacy link carries the app name and the channel from ScreenUtils, while the
        // register link's host comes from the stored webImBackUpDomain when one is set.
        String privacyUrl = "http://web.example/protocol/android_privacy.php?appName="
                + activity.getResources().getString(R.string.app_name) + "&package_name=" + ScreenUtils.getChannel(activity);
        // Text shown after the agreement names in the privacy line; the line break is part of the
        // string.
        String needPrivacy = "并授权" + activity.getString(R.string.app_name) + "获取本机号码。除青少年模式外，\n" + "未满18岁不得使用本App";
        List<PrivacyBean> privacyLis = new ArrayList<PrivacyBean>();
        PrivacyBean registPri = new PrivacyBean("注册协议", registUrl, "");
        PrivacyBean privacyPri = new PrivacyBean("隐私政策", privacyUrl, "");
        privacyLis.add(registPri);
        privacyLis.add(privacyPri);
        // Layout params are attached only now, after the visibility checks above may have changed
        // the margins.
        wx_login.setLayoutParams(lpWx);
        qq_login.setLayoutParams(lpQQ);


        TextView textBtn = new TextView(activity);
        textBtn.setTag("13");
        textBtn.setText("其它手机号码登录");
        textBtn.setTextColor(activity.getResources().getColor(R.color.C8C6C9));
        textBtn.setTextSize(14);

        // Full-width, centred text 420dp down; the second text button below uses the same layout
        // at 500dp.
        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLP.setMargins(0, dp2px(activity, 420), 0, 0);
        textBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textBtn.setLayoutParams(textLP);

        TextView otherBtn = new TextView(activity);
        otherBtn.setTag("14");
        otherBtn.setText("其他方式登录");
        otherBtn.setTextColor(activity.getResources().getColor(R.color.C8C6C9));
        otherBtn.setTextSize(14);
        RelativeLayout.LayoutParams otherSB = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherSB.setMargins(0, dp2px(activity, 500), 0, 0);
        otherBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        otherBtn.setLayoutParams(otherSB);

        configBuilder
                .setNavColor(Color.TRANSPARENT)                             //设置导航栏颜色
                .setStatusBarTransparent(false)
                .setNavText("")
                .setNavTextColor(Color.WHITE)                         //设置导航栏标题文字颜色
                .setNavReturnImgPath("umcsdk_return_bg")               //设置返回按钮图片
                .setNavReturnBtnHidden(true)                                //设置是否隐藏返回按钮
                .setNeedCloseAnim(true)                                     //设置是否开启自定义关闭授权页面动画
                .setNeedStartAnim(true)                                    //设置是否开启自定义启动授权页面动画
                .setLogoWidth(120)                                          //设置logo宽度
                .setLogoHeight(130)                                          //设置logo高度
                .setLogoHidden(false)												//设置是否隐藏logo
                .setNumberColor(Color.WHITE)                                 //设置手机号码字体颜色
                .setLogoOffsetY(35)                                  //设置logo相对于导航栏底部y偏移

                .setNumFieldOffsetY(280)
                .setSloganOffsetY(280)
                .setLogoImgPath("umcsdk_login_logo")                                //设置logo图片
                .setNumberSize(34)                                          //设置手机号码字体大小
                .setNumberTextBold(true)                                //设置手机号码字体是否加粗
                .setLogBtnText("一键登录")                                         //设置登录按钮文字
                .setLogBtnTextSize(17)                                      //设置登录按钮文字大小
                .setLogBtnTextColor(Color.WHITE)                      //设置登录按钮文字颜色
                .setLogBtnHeight(48)


                .setLogBtnOffsetY(360)                          //设置登录按钮相对于导航栏底部y偏移
                .setLogBtnImgPath("umcsdk_login_btn_bg")                  //设置登录按钮图片


                .setSloganTextColor(10066329)   //设置logo下方标语文字颜色
                .setSloganTextSize(12)

                .setPrivacyNameAndUrlBeanList(privacyLis)
                .setPrivacyWithBookTitleMark(true) //设置隐私条款中的书名号
                .setPrivacyUnderlineText(false) //设置隐私条款中的下划线
                .setPrivacyText("我已阅读并同意", needPrivacy)
                .setAppPrivacyColor(0xffc8c6c9, 0xffc8c6c9)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setPrivacyCheckboxSize(14)


                .setPrivacyState(false)

                .setIsPrivacyViewDarkMode(true)

                .setNavTransparent(false)
                .setStatusBarHidden(false)
                .setNavHidden(false)
                .setStatusBarColorWithNav(false)
                .setVirtualButtonHidden(true)
                .setVirtualButtonTransparent(true)
                .setPrivacyVirtualButtonTransparent(true)
                .setVirtualButtonColor(0)
                .setAuthBGVideoPath("android.resource://" + activity.getPackageName() + "/" + R.raw.login_bg, "")
                .setNavBarDarkMode(false)
                .enablePrivacyCheckDialog(true)
                .setPrivacyCheckDialogTitleTextSize(16)
                .setPrivacyCheckDialogTitleTextColor(Color.BLACK)
                .setPrivacyCheckDialogContentTextGravity(Gravity.CENTER)
                .setPrivacyCheckDialogContentTextSize(13)
                .setPrivacyCheckDialoglogBtnTextColor(Color.WHITE)
                .setPrivacyCheckDialogWidth(360)
                .setprivacyCheckDialogGravity(Gravity.BOTTOM)
                .setPrivacyCheckDialogLogBtnWidth(210)
                .setPrivacyCheckDialogLogBtnHeight(40)
                .enableHintToast(true, Toast.makeText(activity, "亲，你要勾选下协议啊", Toast.LENGTH_SHORT))

                .setPrivacyTextSize(11)
                .setPrivacyCheckboxInCenter(true)
                .setPrivacyMarginL(15).setPrivacyMarginR(15).setPrivacyMarginB(30)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyCheckboxHidden(false);

        // The SDK click callbacks are left empty; page actions come from the listeners that
        // hideLoginAuthView and showLoginAuthView attach to views found by position.
        configBuilder.addCustomView(textBtn, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        configBuilder.addCustomView(otherBtn, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });
        configBuilder.addCustomView(wx_login, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        configBuilder.addCustomView(qq_login, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });
        // The tip image is added only when the stored isShowLoginTip flag is "1"; the default "0"
        // leaves it off.
        if (SharedPrefsHelper.getInstance().getString("isShowLoginTip", "0").equals("1")) {
            configBuilder.addCustomView(rechargeBtn, false, new JVerifyUIClickCallback() {
                @Override
                public void onClicked(Context context, View view) {
                }
            });
        }

        JVerifyUIConfig uiConfig = configBuilder.build();
        return uiConfig;
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation: 44dp at density 2.75 gives
     * 121.5, stored as 121. If reading the display metrics throws, the dp value is returned
     * unchanged.
     */
    private int dp2px(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }


    /**
     * Entry point after a successful one-key result; it passes the current handle state, which
     * stays false and "new" until a revoke dialog choice changes it.
     */
    public void loginWithToken(String loginToken) {
        Log.e("TAG", "loginWithToken");
        requestThirdLogin( loginToken, handleRequired, handleMode);
    }



    /**
     * Builds the one-key login form: type "11", the carrier token as access_token, and the current
     * time in milliseconds as openid. The handle field is added only when handleRequired is true.
     */
    private void requestThirdLogin(String loginToken, boolean handleRequired, String handleMode) {

        Map<String, String> map = new HashMap<>();
        map.put("type", "11");
        map.put("openid", String.valueOf(System.currentTimeMillis()));
        map.put("access_token", loginToken);
        if (handleRequired){
            map.put("handle", handleMode);
        }
        map.put("need_select_sex","1");

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFail(Object data) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {

                Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                }.getType();
                // Code "0" stores token and uid and goes on to the system config without hiding
                // loading; "1028" opens the revoke dialog; any other code hides loading and shows
                // the server message.
                BaseBean<UserInfoBean> bean = (BaseBean<UserInfoBean>) gson.parse(data.toString(), type);
                if ("0".equals(bean.getCode())) {
                    userInfo = bean.getData();
                    UserPrefs.getInstance().putString("user_token", userInfo.getToken());
                    UserPrefs.getInstance().putString("user_uid", userInfo.getUid());
                    // 登录之后，请求 系统配置
                    loadSystemConfig();

                } else if (bean.getCode().equals("1028")){
                    showRevokeDialogForToken();
                }else {
                    hideLoading();
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        HttpClient.getInstance().request(callback, "post", map, "api/User.Account/loginByThird");
    }

    /**
     * The dialog is created once and shared with the social flow, so both listeners are replaced
     * on every show to retry this flow. Either button sets handleRequired, which stays true for
     * later one-key logins on this instance; positive sends "new", negative "old", both with the
     * saved loginToken.
     */
    private void showRevokeDialogForToken() {
        Activity activity = (Activity) AppContext.getActivityRef().get();
        hideLoading();
        if (revokeDialog == null) {
            revokeDialog = new ConfirmDialog(activity, "您是否要撤回注销账号申请？", "该账号注销中,请在15日内不要登录此账号。点击“是”将登录此账号,并撤回注销申请", true);
        }
        revokeDialog.setCanceledOnTouchOutside(false);
        revokeDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeDialog.dismiss();
                handleRequired = true;
                handleMode = "new";
                requestThirdLogin(loginToken,handleRequired,handleMode);
            }
        });
        revokeDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRequired = true;
                handleMode = "old";
                revokeDialog.dismiss();
                requestThirdLogin(loginToken,handleRequired,handleMode);
            }
        });
        revokeDialog.show();
    }





    /**
     * Fetches api/User.Info/getConfig with an empty form. On code "0" it keeps the config, copies
     * the non-empty professions, hobbies, reply limit and gift delay into SharedPrefsHelper, takes
     * sexStatus when present, and starts StartupTask; otherwise it hides loading and shows the
     * message.
     */
    private void loadSystemConfig() {
        Map<String, String> map = new HashMap<>();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFail(Object data) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                Type type = new TypeHolder<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> bean = (BaseBean<SystemConfigurationBean>) gson.parse((String) data, type);
                if ("0".equals(bean.getCode())) {

                    systemConfig = bean.getData();

                    if (systemConfig.getProfessions() != null && systemConfig.getProfessions().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("professions_data", bean.getData().getProfessions());
                    }
                    if (bean.getData().getHobbys() != null && bean.getData().getHobbys().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("hobby_data", bean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getReply_time_limit())) {
                        SharedPrefsHelper.getInstance().putString("reply_time_limit", bean.getData().getReply_time_limit());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getGift_download_delay())) {
                        // The stored key is spelled gift_doneload_delay, and readers must use that
                        // exact key.
                        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", bean.getData().getGift_download_delay());
                    }

                    if(!TextUtils.isEmpty(bean.getData().getUser_sex_status())){
                        sexStatus = bean.getData().getUser_sex_status();
                        Log.e("fwj","mSexStatus:"+sexStatus);
                    }



                    // A new task is created each time because an AsyncTask instance can execute
                    // only once.
                    startupTask = new StartupTask();

                    startupTask.execute();

                } else {

                    hideLoading();

                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // 加载 系统配置
        HttpClient.getInstance().request(callback, "post", map, "api/User.Info/getConfig");
    }


    /**
     * Finishes the login in doInBackground: it saves the upgrade rule, system config and user
     * info, turns on auto_login, then opens the next screen and closes the auth page. It reads
     * systemConfig, userInfo and sexStatus, so it must start only after both requests have filled
     * them.
     */
    private class StartupTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return runStartup(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        protected Void runStartup(Void... params) {
            // 更新规则
            SystemConfigurationBean.UpgradeBean config = systemConfig.getUpgrade();
            // Only a present upgrade rule is saved; the whole config is saved either way.
            if (config != null) {
                ConfigSaver.getInstance().saveUpgradeConfig(config);
            }

            ConfigSaver.getInstance().saveSystemConfig(systemConfig);

            UserInfoSaver.getInstance().saveUserInfo(userInfo);

            // 设置自动登陆状态
            UserPrefs.getInstance().putBoolean("auto_login", true);

            Intent intent = new Intent();
            // Checked after the config has been saved: when an update is required, a.LT opens;
            // otherwise sexStatus picks the screen.
            if (ConfigSaver.isUpdateRequired()) {
                ComponentName componentName = new ComponentName(activity, "a.LT");
                intent.setComponent(componentName);
            } else {
                ComponentName componentName = new ComponentName(activity, "1".equals(sexStatus) ?"swb.ijp.ab.FT":"swb.ijp.ab.FW");
                intent.setComponent(componentName);
            }
            activity.startActivity(intent);
            JVerificationInterface.dismissLoginAuthActivity();

            return null;

        }
    }



    /**
     * Sends a social login built from the authorization map: type from loginType, openid (or uid
     * when openid is empty), the stored QQ app id for type "1", an optional handle, and the access
     * token. It shows loading itself, which also covers the retry from the revoke dialog, where
     * onStart does not run.
     */
    private void loginWithThirdParty(Map<String, String> data) {
        showLoading();
        String openId = data.get("openid");
        String accessToken = data.get("accessToken");
        String uid = data.get("uid");
        String qqAppId = SharedPrefsHelper.getInstance().getString("qq_appid", "0");




        Map<String, String> mapLogin = new HashMap<>();

        mapLogin.put("type", loginType);
        // Example: a map with an empty openid and a set uid sends the uid as openid.
        if (TextUtils.isEmpty(openId)) {
            mapLogin.put("openid", uid);
        } else {
            mapLogin.put("openid", openId);
        }
        if (loginType == "1") {
            mapLogin.put("app_id", qqAppId);
        }

        // handle is sent only after a revoke dialog choice: "new" when handleNew is true, "old"
        // when false.
        if (handleChoiceEnabled) {
            if (handleNew) {
                mapLogin.put("handle", "new");
            } else {
                mapLogin.put("handle", "old");
            }
        }

        mapLogin.put("access_token", accessToken);
        mapLogin.put("need_select_sex",""+"1");

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFail(Object data) {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                Type type = new TypeHolder<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = (BaseBean<UserInfoBean>) gson.parse(data.toString(), type);

                // Same outcome handling as the one-key flow: "0" continues to the system config,
                // "1028" opens the social revoke dialog, and other codes hide loading and show the
                // message.
                if ("0".equals(bean.getCode())) {
                    userInfo = bean.getData();
                    UserPrefs.getInstance().putString("user_token", userInfo.getToken());
                    UserPrefs.getInstance().putString("user_uid", userInfo.getUid());
                    loadSystemConfig();

                }else if (bean.getCode().equals("1028")){
                    showRevokeDialogForThirdParty();
                } else {
                    hideLoading();
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        HttpClient.getInstance().request(callback, "post", mapLogin, "api/User.Account/loginByThird");
    }

    /**
     * Social-flow counterpart of showRevokeDialogForToken: the buttons set handleChoiceEnabled and
     * handleNew, then resend the authorization map saved in onComplete, so the platform
     * authorization does not run again.
     */
    private void showRevokeDialogForThirdParty() {
        Activity activity = (Activity) AppContext.getActivityRef().get();
        hideLoading();
        if (revokeDialog == null) {
            revokeDialog = new ConfirmDialog(activity, "您是否要撤回注销账号申请？", "该账号注销中,请在15日内不要登录此账号。点击“是”将登录此账号,并撤回注销申请", true);
        }
        revokeDialog.setCanceledOnTouchOutside(false);
        revokeDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeDialog.dismiss();

                handleChoiceEnabled = true;
                handleNew = true;

                // 恢复 控制参数
                loginWithSavedThirdParty();
            }
        });
        revokeDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeDialog.dismiss();

                handleNew = false;
                handleChoiceEnabled = true;

                // 恢复 控制参数
                loginWithSavedThirdParty();
            }
        });
        revokeDialog.show();
    }

    /**
     * Reloads the map stored under map_login by the last successful authorization.
     */
    private void loginWithSavedThirdParty() {
        loginWithThirdParty(SharedPrefsHelper.getInstance().getMap("map_login"));
    }

    /**
     * Creates the dialog once, with the activity current at that moment, and shows it only when it
     * is not already showing, so repeated calls keep a single dialog.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Context) AppContext.getActivityRef().get());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
