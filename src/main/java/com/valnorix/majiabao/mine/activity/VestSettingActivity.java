/*
 * Settings screen that turns each row tap into an action: the agreement or privacy page in a web
 * view, feedback, a teen-mode screen, or a confirm dialog before account cancellation or logout. A
 * switch mirrors the boolean "setting_switch_vest" in PrefsCache. Cancellation and logout both
 * post to the server. On success they clear stored login info, record the sign-off with Umeng
 * analytics, and start a target screen in a fresh task that replaces the back stack.
 */
package com.valnorix.majiabao.mine.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ScreenUtils;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.activity.VestFeedbackActivity;
import com.valnorix.majiabao.common.activity.VestWebViewActivity;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.valnorix.majiabao.common.view.VestBaseDialog;
import com.valnorix.majiabao.mine.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Objects;

public class VestSettingActivity extends BaseActivity implements View.OnClickListener {

    private VestBaseDialog dialog;

    private Switch switch_open;

    @Override
    public int initContentView() {
        return R.layout.activity_setting_vest;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.img_set_back).setOnClickListener(this);
        findViewById(R.id.ll_cancel_account).setOnClickListener(this);
        findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.ll_teens).setOnClickListener(this);

        switch_open = findViewById(R.id.switch_open);

        // The value defaults to true when nothing has been stored yet, so the switch starts on.
        if(PrefsCache.getInstance().getBoolean("setting_switch_vest", true)){
            switch_open.setChecked(true);
        }else {
            switch_open.setChecked(false);
        }

        // The listener is attached after setChecked, so setting the initial state neither shows
        // the toast nor rewrites the preference.
        switch_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toast appears only when the switch is turned on, but the new value is saved
                // in both directions.
                if(isChecked){
                    Toast.makeText(VestSettingActivity.this, "已开启", Toast.LENGTH_SHORT).show();
                }
                PrefsCache.getInstance().putBoolean("setting_switch_vest", isChecked);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A single dialog instance is reused for both the cancellation and the logout prompts.
        dialog = new VestBaseDialog(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_set_back) {
            finish();
        }  else if (id == R.id.ll_cancel_account) {
            //注销账号
            dialog.showCommonDialog("确定要注销吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request starts before the dialog is dismissed, and cancelAccount then
                    // shows its own loading dialog.
                    cancelAccount();
                    dialog.dismissDialog();
                }
            });

        } else if (id == R.id.ll_user_agreement) {
            //用户协议
            String backUpH5 = PrefsCache.getInstance().getString("webImBackUpDomain","http://web.app-host.example");
            // The base comes from the PrefsCache key "webImBackUpDomain", with a built-in default
            // when that key is unset. The app name is appended as a query parameter.
            String url =  backUpH5 + "/protocol/android_register.php?appName=" + getString(R.string.app_name);
            Intent intent = new Intent(this, VestWebViewActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (id == R.id.ll_privacy) {
            //隐私
            String url = "http://web.app-host.example/protocol/android_privacy.php?appName=" + getString(R.string.app_name)+"&package_name=" +ScreenUtils.getPackageName(this);
            // Unlike the agreement page, the privacy URL has a fixed base and also carries the
            // package name from ScreenUtils.
            Intent intent = new Intent(this, VestWebViewActivity.class);
            intent.putExtra("title",getResources().getString(R.string.login_privacy_policy_text));
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (id == R.id.ll_feedback) {
            //意见反馈
            startActivity(new Intent(this, VestFeedbackActivity.class));
        } else if (id == R.id.tv_logout) {
            //退出登录
            dialog.showCommonDialog("确定要退出吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logOut();
                    dialog.dismissDialog();
                }
            });
        } else if (id == R.id.ll_teens) {
            //青少年模式
            Intent intent = new Intent();
            // The target is named by the class-name string "swb.ijp.ab.KV" and receives teen_type
            // "0" as an extra.
            ComponentName componentName = new ComponentName(Objects.requireNonNull(this), "swb.ijp.ab.KV");
            intent.putExtra("teen_type","0");
            intent.setComponent(componentName);
            startActivity(intent);
        }
    }

    /**
     * 注销
     */
    private void cancelAccount() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                // A non-"0" code shows the server message and returns early, so login info stays
                // intact and the user remains on this screen.
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(VestSettingActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored login data is cleared only after the server has confirmed the
                // cancellation with code "0".
                UserPrefs.getInstance().clearLoginInfo(VestSettingActivity.this);
                //登出后在这里统计登出账号
                MobclickAgent.onProfileSignOff();
                //清空数据后跳转
                ComponentName componentName = new ComponentName(VestSettingActivity.this, "swb.ijp.ab.KL");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // CLEAR_TASK together with NEW_TASK removes the existing activities, so Back
                // cannot return to screens from the cancelled session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }, "post", new HashMap<String, String>(), "api/user.account/cancellation");
    }

    /**
     * 退出登录
     */
    private void logOut() {
        showLoadingDialog();
        // The logout request sends an empty parameter map.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // On failure only the loading dialog is hidden; login info is kept and the screen
                // stays open.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                // The response body is not parsed here; any success callback clears login info and
                // leaves the session.
                UserPrefs.getInstance().clearLoginInfo(VestSettingActivity.this);
                //登出后在这里统计登出账号
                MobclickAgent.onProfileSignOff();
                //清空数据后跳转到登录页面
                String loginActivity = "com.valnorix.majiabao.login.activity.VestLoginActivity";
                Intent intent = new Intent();
                // The login screen is also named by a class-name string and started with the same
                // task-clearing flags as after cancellation.
                intent.setComponent(new ComponentName(VestSettingActivity.this, loginActivity));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }

        }, "post", stringStringHashMap, "api/User.Account/logout");
    }
}
