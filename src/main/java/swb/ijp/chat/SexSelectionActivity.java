/*
 * Lets a new user pick a gender and optionally enter a channel code, then saves the choice to the
 * server before opening HomeActivity. On start the screen loads the server configuration with
 * loadConfig(0), which stores config values and decides whether the channel input is shown.
 * Tapping the button opens a confirmation dialog, and confirming calls requestRegisterCoupon,
 * which posts the gender and channel to the profile update endpoint and, on success, calls
 * loadConfig(1). That second load navigates: with selectedSex "1" it opens HomeActivity directly,
 * and with "2" it first goes through receiveMonthlyReward, which opens HomeActivity only when its
 * own request succeeds.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.app.utils.UserInfoCache;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SexSelectionActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "SexSelectionActivity0";
    /**
     * Read from the first_select_sex preference at start, then set to true on either gender tap,
     * which also writes the flag back to preferences.
     */
    Boolean firstSelectSex;
    /**
     * The gender code sent to the server. "1" and "2" are the only values assigned in this class,
     * and it starts as "1", so confirming without tapping either option sends "1".
     */
    String selectedSex = "1";
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.rl_man)
    LinearLayout rlMan;
    @BindView(R.id.tv_man)
    TextView tv_man;
    @BindView(R.id.tv_woman)
    TextView tv_woman;
    @BindView(R.id.rl_woman)
    LinearLayout rlWoman;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.divider)
    ImageView divider;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.ll_channel)
    LinearLayout ll_channel;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.edt_channel)
    EditText edt_channel;
    /**
     * Shared by the profile update and config callbacks to parse response strings.
     */
    JsonParser jsonParser = new JsonParser();
    private DialogHelper tipDialog;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        title_tv.setText("");
        UserPrefs.getInstance().getBoolean("auto_login", false);
        firstSelectSex = UserPrefs.getInstance().getBoolean("first_select_sex", false);
        rlMan.setOnClickListener(this);
        rlWoman.setOnClickListener(this);
        btn.setOnClickListener(this);
        divider.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);

        tipDialog = new DialogHelper(this);
        // Greys the channel label while the input is empty and darkens it once the input holds
        // text, so the label mirrors whether a channel will be sent.
        edt_channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    tv_channel.setTextColor(getResources().getColor(R.color.color_c999999));
                } else {
                    tv_channel.setTextColor(getResources().getColor(R.color.color_cff333333));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the channel input with the stored app_channel value, which defaults to empty. A
        // non-empty value is later sent as the channel parameter unless the user clears it.
        String app_chanel = SharedPrefsHelper.getInstance().getString("app_channel", "");
        edt_channel.setText(app_chanel);
        // A will_jump of 0 saves the config and toggles the channel row without leaving this
        // screen.
        loadConfig(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_selection;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn:
                initBaseLayout();
                break;
            case R.id.rl_man:
                //选择男
                selectedSex = "1";
                UserPrefs.getInstance().putBoolean("first_select_sex", true);
                firstSelectSex = true;
                ivMan.setImageResource(R.mipmap.icon_man_select);
                ivWoman.setImageResource(R.mipmap.icon_woman_un_select);
                ivHint.setImageResource(R.mipmap.icon_bt_man);
                tv_man.setTextColor(getResources().getColor(R.color.color_000000));
                tv_woman.setTextColor(getResources().getColor(R.color.color_C8C6C9));
                break;
            case R.id.rl_woman:
                firstSelectSex = true;
                UserPrefs.getInstance().putBoolean("first_select_sex", true);
                //选择女
                selectedSex = "2";
                ivWoman.setImageResource(R.mipmap.icon_woman_select);
                ivMan.setImageResource(R.mipmap.icon_man_un_select);
                ivHint.setImageResource(R.mipmap.icon_bt_woman);
                tv_man.setTextColor(getResources().getColor(R.color.color_C8C6C9));
                tv_woman.setTextColor(getResources().getColor(R.color.color_000000));
                break;
            default:
                break;
        }
    }

    /**
     * Posts sex to api/User.Info/update, adding channel only when the channel input has text. A
     * code of "0" caches the returned user info, sets auto_login and continues with loadConfig(1).
     * Any other code shows the server message, and a transport failure shows a retry toast; in
     * both cases the user stays on this screen and can confirm again.
     */
    private void requestRegisterCoupon() {

        HashMap<String, String> params = new HashMap<>();
        params.put("sex", selectedSex);
        if (!TextUtils.isEmpty(edt_channel.getText())) {
            params.put("channel", edt_channel.getText().toString());
        }
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoCache.getInstance().saveUserInfo(baseBean.getData());

                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    loadConfig(1);
                } else {
                    ToastUtils.showToast(SexSelectionActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(SexSelectionActivity.this, "请求失败,请重试");
            }
        }, "post", params, "api/User.Info/update");
    }

    /**
     * Fetches the system configuration from api/User.Info/getConfig with no parameters. After a
     * code "0" response, a will_jump of 0 only stores the config and updates the channel row,
     * while any other value also navigates onward. For example, loadConfig(1) with selectedSex "2"
     * calls receiveMonthlyReward, while selectedSex "1" opens HomeActivity and finishes this
     * activity.
     */
    private void loadConfig(final int will_jump) {
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                // A failed request only dismisses the loading dialog. Nothing is stored and no
                // navigation happens, even when this load follows a successful profile update.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    SystemConfigurationBean systemConfiguration = baseBean.getData();
                    SystemConfigurationBean.UpgradeBean upgrade = systemConfiguration.getUpgrade();
                    // Each list or string is stored only when present and non-empty, so previously
                    // stored values survive a response that leaves them out.
                    if (baseBean.getData().getProfessions() != null && baseBean.getData().getProfessions().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("professions_data", baseBean.getData().getProfessions());
                    }
                    if (baseBean.getData().getHobbys() != null && baseBean.getData().getHobbys().size() > 0) {
                        SharedPrefsHelper.getInstance().putList("hobby_data", baseBean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getReply_time_limit())) {
                        SharedPrefsHelper.getInstance().putString("reply_time_limit", baseBean.getData().getReply_time_limit());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getGift_download_delay())) {
                        SharedPrefsHelper.getInstance().putString("gift_doneload_delay", baseBean.getData().getGift_download_delay());
                    }
                    // Upgrade settings are saved only when the response includes them, while the
                    // full configuration is saved either way.
                    if (upgrade != null) {
                        ConfigSaver.getInstance().saveUpgradeConfig(upgrade);
                    }
                    ConfigSaver.getInstance().saveSystemConfig(systemConfiguration);
                    UserPrefs.getInstance().putBoolean("auto_login", true);

                    // Only a value of exactly "0" hides the channel row and its divider. Any other
                    // value, including null, shows them.
                    if (TextUtils.equals(baseBean.getData().getShow_input_channel(), "0")) {
                        ll_channel.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    } else {
                        ll_channel.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    }
                    // will_jump is 0 for the initial load, so neither branch navigates then.
                    if (will_jump != 0 && "2".equals(selectedSex)) {//女生
                        receiveMonthlyReward();
                    } else {
                        if (will_jump != 0) {
                            Intent intent = new Intent(SexSelectionActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } else {
                    // A non-zero code shows the server message and leaves the channel row at its
                    // previous visibility.
                    dismissLoadingDialog();
                    Toast.makeText(getApplicationContext(), baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, "post", params, "api/User.Info/getConfig");
    }

    /**
     * The dialog warns that the gender cannot be changed later. Confirming sends the update for
     * either gender and writes selectedSex to the gender preference at once, before the server
     * answers, so the local value is set even if the request fails.
     */
    public void initBaseLayout() {
        tipDialog.showCommonDialog("温馨提示", "请您慎重选择性别,选择后不可更改", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs userPrefs = UserPrefs.getInstance();
                if ("1".equals(selectedSex)) {//男
                    requestRegisterCoupon();
                } else if ("2".equals(selectedSex)) {//女
                    requestRegisterCoupon();
                }
                userPrefs.putString("gender", selectedSex);
            }
        });
    }

    /**
     * Calls api/User.Anchor/initCertification with a GET and no parameters. Only a code of "0"
     * opens HomeActivity and closes this screen; otherwise the server message or a retry toast is
     * shown and the user stays here.
     */
    private void receiveMonthlyReward() {
        HashMap<String, String> hashMap = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                String resultStr = (String) result;
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = new JsonParser().fromJson(resultStr, type);
                if ("0".equals(baseBean.getCode())) {
                    Intent intent = new Intent(SexSelectionActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(SexSelectionActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(SexSelectionActivity.this, "请求失败,请重试");
            }
        }, "get", hashMap, "api/User.Anchor/initCertification");
    }

}
