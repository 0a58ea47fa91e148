/*
 * Backs a settings screen. initData reads stored preferences to choose which rows show and to fill
 * the version, cache size, phone number and two switches; it then registers the activity as the
 * click listener for the rows. onClick either opens another screen or shows a confirm dialog for
 * clearing the cache, logging out or cancelling the account; the last two call the server before
 * clearing the stored user. The message switch posts the chosen work status and stores the value
 * the server returns. onResume and onPause keep the "is_in_live_room" flag true only while this
 * screen is in the foreground.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.CacheManager;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.WorkStatusBean;
import com.valnorix.app.utils.CallOverlayManager;
import com.valnorix.app.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * One onClick serves every row registered in initData. The switches use their own listeners
 * instead.
 */
public class SettingActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_bind_telephone_number)
    RelativeLayout rlBindTelephoneNumber;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @BindView(R.id.tv_log_out)
    TextView tvLogOut;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_cancellation_account)
    RelativeLayout rlCancellationAccount;
    @BindView(R.id.rl_call_cost)
    RelativeLayout rlCallCost;
    @BindView(R.id.switch_open)
    Switch switchOpen;
    @BindView(R.id.rl_mine_auth)
    RelativeLayout rl_mine_auth;
    @BindView(R.id.rl_mine_no_disturb)
    RelativeLayout rl_mine_no_disturb;

    @BindView(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;

    @BindView(R.id.switch_message)
    Switch switch_message;
    @BindView(R.id.rl_teens)
    RelativeLayout rl_teens;
    @BindView(R.id.rl_ys_list)
    RelativeLayout rlYsList;
    public String CTAG = "SettingActivity0";
    String cacheSize = "";
    private DialogHelper dialog;
    private String userType;
    private String workStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settting;
    }

    @Override
    public void initData() {

        setBroadcastEnabled(false);

        // A missing userType counts as "1". In that case the auth and no-disturb rows show and the
        // invite code row is hidden; any other value reverses this. The call cost row is hidden in
        // both branches.
        userType = UserPrefs.getInstance().getString("userType", "1");
        if (userType.equals("1")) {
            rlCallCost.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.VISIBLE);
            rl_mine_no_disturb.setVisibility(View.VISIBLE);
            rl_invite_code.setVisibility(View.GONE);
        } else {
            rlCallCost.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.GONE);
            rl_mine_no_disturb.setVisibility(View.GONE);
            rl_invite_code.setVisibility(View.VISIBLE);
        }

        dialog = new DialogHelper(this);
        //版本号
        int versionCode1 = CacheManager.getInstance().getVersionCode(this);
        tvVersionCode.setText(versionCode1 + "");
        // If getCacheSize throws, cacheSize keeps its initial empty string, so the label is blank
        // instead of the screen failing.
        try {
            cacheSize = CacheManager.getInstance().getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(cacheSize);
        super.initData();
        String telephone_number = UserPrefs.getInstance().getString("user_telephone", "");
        if (TextUtils.isEmpty(telephone_number)) {
            tvTelephone.setText(getString(R.string.un_bind_text));
        } else {
            tvTelephone.setText(telephone_number);
        }

        // When the preference was never saved, it defaults to true, so the switch starts checked.
        boolean boolean_switch = PrefsCache.getInstance().getBoolean("setting_switch", true);
        if (boolean_switch) {
            switchOpen.setChecked(true);
        } else {
            switchOpen.setChecked(false);
        }

        // The listener is attached only after the initial setChecked. Otherwise restoring the
        // saved state would fire it, show the toast and write the preference again.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(SettingActivity2.this, "已开启", Toast.LENGTH_SHORT).show();
                }
                PrefsCache.getInstance().putBoolean("setting_switch", isChecked);
            }
        });
        workStatus = UserPrefs.getInstance().getString("workStatus", "");
        // Only a stored "0" checks the switch. An empty value, which is the default when nothing
        // is stored, leaves it unchecked.
        if ("0".equals(workStatus)) {
            switch_message.setChecked(true);
        } else {
            switch_message.setChecked(false);
        }

        // Attached after the initial setChecked for the same reason as above; attaching it earlier
        // would post a status change to the server every time the screen opens.
        switch_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(SettingActivity2.this, "已开启勿扰模式", Toast.LENGTH_SHORT).show();
                    workStatus = "0";
                } else {
                    // Checking sends "0" and unchecking sends "2". The field is set before the
                    // request because receiveMonthlyReward reads it when building its parameters.
                    workStatus = "2";
                }
                receiveMonthlyReward();
            }
        });

        // Twelve views route to onClick. The layout's other bound views have no click handling
        // here.
        rlAboutUs.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCancellationAccount.setOnClickListener(this);
        rlCallCost.setOnClickListener(this);
        rlBindTelephoneNumber.setOnClickListener(this);
        rl_mine_auth.setOnClickListener(this);
        rl_invite_code.setOnClickListener(this);
        rl_teens.setOnClickListener(this);
        rlYsList.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set to true on resume and to false in onPause, so the flag tracks whether this activity
        // is in the foreground.
        PrefsCache.getInstance().putBoolean("is_in_live_room",true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PrefsCache.getInstance().putBoolean("is_in_live_room",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_ys_list:
                startActivity(new Intent(this, IpSettingActivity.class));
                break;
            case R.id.rl_teens:
                //青少年模式
                Intent intent=new Intent(this, TeenModeActivity.class);
                // Opens TeenModeActivity with teen_type set to "0".
                intent.putExtra("teen_type","0");
                startActivity(intent);
                break;
            case R.id.rl_invite_code:
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
            case R.id.rl_mine_auth:
                startActivity(new Intent(this, AuthCenterActivity.class));
                break;
            case R.id.rl_bind_telephone_number:
                //绑定手机号
                startActivityForResult(new Intent(this, BindPhoneActivity.class), 102);
                break;
            case R.id.rl_about_us://关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_black_list://黑名单
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.rl_clear_cache://清除缓存
                // The "是" button clears the cache and closes the dialog. The dialog's other button
                // has no action passed here.
                dialog.showCommonDialog("清除缓存", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestRegisterCoupon();
                        dialog.dismissDialog();
                    }
                });
                break;
            case R.id.tv_log_out://退出登录

                // userType is read again here, not taken from the field, and only chooses which
                // farewell message the dialog shows.
                String userType = UserPrefs.getInstance().getString("userType", "1");
                dialog.showCommonDialog("退出登录", userType.equals("1") ? "确定要和小姐姐们告别吗?" :
                        "确定要和小伙伴们告别吗?", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initBaseLayout();
                        dialog.dismissDialog();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_cancellation_account:

                /**
                 * 注销账号
                 */
                CallOverlayManager.getInstance(this).dismiss();
                // The call overlay is dismissed before the dialog shows. On confirm it is released
                // before the cancellation request is sent.
                dialog.showCommonDialog("注销账号", "注销后，您的所有聊天记录将会被删除！", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingDialog();

                        CallOverlayManager.release();
                        HashMap<String, String> emptyMap = new HashMap<>();
                        HttpClient.getInstance().request(new ResultCallback() {
                            @Override
                            public void onFail(Object message) {
                                // Both outcomes close the confirm dialog and the loading dialog. A
                                // failed request leaves the user signed in on this screen.
                                dialog.dismissDialog();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess(Object response) {
                                dialog.dismissDialog();
                                dismissLoadingDialog();
                                BaseBean baseBean = new JsonParser().fromJson((String) response, BaseBean.class);
                                // A non-"0" code shows the server message and returns before any
                                // local data is cleared.
                                if (!"0".equals(baseBean.getCode())) {
                                    ToastUtils.showToast(SettingActivity2.this, baseBean.getMsg());
                                    return;
                                }

                                // Local user data is cleared and the analytics profile signed off
                                // only after the server has accepted the cancellation.
                                UserPrefs.getInstance().clearUser(SettingActivity2.this);
                                MobclickAgent.onProfileSignOff();

                                Intent telephone = new Intent(SettingActivity2.this, AccountCancelActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes the existing back
                                // stack, so Back cannot return to this screen or to others signed
                                // in as the cancelled user.
                                telephone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(telephone);
                            }
                        }, "post", emptyMap, "api/user.account/cancellation");
                    }
                });
                break;
            case R.id.rl_call_cost:
                startActivity(new Intent(this, MyQuoteV2Activity.class));
                break;
        }
    }

    /**
     * Runs the logout flow. On failure it only closes the loading dialog, so the session and
     * stored user data are kept.
     */
    private void initBaseLayout() {
        //退出登录
        CallOverlayManager.getInstance(this).dismiss();
        showLoadingDialog();
        HashMap<String, String> emptyMap = new HashMap<>();
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object message) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();

                // The overlay is released, the user cleared and analytics signed off before the
                // login screen starts.
                CallOverlayManager.release();
                UserPrefs.getInstance().clearUser(SettingActivity2.this);
                MobclickAgent.onProfileSignOff();
                Intent login = new Intent();
                // The login activity is named by a class-name string instead of a class reference,
                // so the name must match an activity declared in the app.
                login.setComponent(new ComponentName(SettingActivity2.this, "com.valnorix.majiabao.login.activity.VestLoginActivity"));
                // Clears the task so no signed-in screen stays under the login screen.
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);

            }
        }, "post", emptyMap, "api/User.Account/logout");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // Only a RESULT_OK reply to request 102 is handled. An empty or missing number leaves
            // the current label as it is.
            if (requestCode == 102) {
                String telephone_number = data.getStringExtra("telephone_number");
                if (!TextUtils.isEmpty(telephone_number)) {
                    tvTelephone.setText(telephone_number);
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    private void requestRegisterCoupon() {
        // The label is set to "0k" before the cache is cleared and is not read back from
        // CacheManager afterwards.
        tvCacheSize.setText("0k");
        CacheManager.getInstance().clearCache(this);
    }

    //设置工作状态
    private void receiveMonthlyReward() {
        // Sends the current workStatus field, "0" or "2", as "status".
        HashMap<String, String> timeMap = new HashMap<>();
        timeMap.put("status", workStatus);
        HttpClient.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object message) {

            }

            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                BaseBean<WorkStatusBean> stringBaseBean = parser.fromJson((String) response, type);
                String code = stringBaseBean.getCode();

                // On code "0", the status the server returns replaces the field and is saved under
                // "workStatus", the key initData reads. onFail does nothing, so the stored value
                // stays unchanged.
                if ("0".equals(code)) {
                    WorkStatusBean workStatusBean = stringBaseBean.getData();
                    workStatus = workStatusBean.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                } else {
                    ToastUtils.showToast(SettingActivity2.this, stringBaseBean.getMsg());
                }
            }
        }, "post", timeMap, "api/User.Info/setworkstatus");
    }
}
