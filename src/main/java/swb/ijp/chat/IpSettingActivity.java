/*
 * Shows and changes whether the user's IP location is displayed, through one switch backed by two
 * server calls. On start it fetches the current status and sets the switch without triggering its
 * listener. A user toggle stores "1" or "0" in ipStatus and posts it, and the reply sets the
 * switch to the status the server returns. The syncing flag is shared between setSwitchQuietly and
 * the listener so that changes made by code send no requests, and a failed post flips ipStatus and
 * the switch back.
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.IpStatusBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * IP定位
 */
public class IpSettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.switch_open_ip)
    Switch switchOpen;

    /**
     * Last known status as a string, "1" meaning shown; it stays null until the first load
     * succeeds or the user toggles.
     */
    private String ipStatus;
    /**
     * True only while setSwitchQuietly runs; the change listener returns early while it is set.
     */
    private boolean syncing;

    @Override
    public void initData() {
        setBroadcastEnabled(false);
        super.initData();
        // Registered before the initial load, so the load must use setSwitchQuietly to avoid
        // posting back the value it just read.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (syncing) {
                    return;
                }
                if (isChecked) {
                    // Only switching on shows a toast; switching off posts silently.
                    Toast.makeText(IpSettingActivity.this, "已开启IP归属地", Toast.LENGTH_SHORT).show();
                    ipStatus = "1";
                } else {
                    ipStatus = "0";
                }
                initBaseLayout();
            }
        });
        ivBack.setOnClickListener(this);
        requestRegisterCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_ys;
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is given this listener, so any other id falls through to default.
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * This works because setChecked calls the change listener synchronously on the same thread,
     * while syncing is still true.
     */
    private void setSwitchQuietly(boolean checked) {
        syncing = true;
        switchOpen.setChecked(checked);
        syncing = false;
    }

    // Sends the chosen visibility to the server and syncs the switch with the reply.
    private void initBaseLayout() {

        HashMap<String, String> map = new HashMap<>();
        map.put("is_show", ipStatus);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<IpStatusBean>>() {
                }.getType();
                BaseBean<IpStatusBean> baseBean = (BaseBean<IpStatusBean>) jsonParser.fromJson((String) response, type);
                // A code of "0" means success; any other code shows the server's message and
                // leaves the switch as it is.
                if ("0".equals(baseBean.getCode())) {
                    IpStatusBean listObj = baseBean.getData();
                    ipStatus = listObj.getWorkStatus();
                    if (TextUtils.equals(ipStatus, "1")) {
                        // When the reply matches the switch's current state, setChecked changes
                        // nothing and the listener stays quiet.
                        switchOpen.setChecked(true);
                    } else {
                        switchOpen.setChecked(false);
                    }
                } else {
                    ToastUtils.showToast(IpSettingActivity.this,baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {
                // Undoes the user's choice: if they turned it on, ipStatus goes from "1" to "0"
                // and the switch is turned off quietly, so no new request is sent.
                ipStatus = TextUtils.equals(ipStatus, "1") ? "0" : "1";
                setSwitchQuietly(TextUtils.equals(ipStatus, "1"));
                Toast.makeText(IpSettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Info/setShowIp");
    }

    // Loads the current IP visibility setting and shows it on the switch.
    private void requestRegisterCoupon() {
        // No parameters are sent for the read.
        HashMap<String, String> map = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
                                                @Override
                                                public void onSuccess(Object response) {
                                                    JsonParser jsonParser = new JsonParser();
                                                    Type type = new TypeToken<BaseBean<IpStatusBean>>() {
                                                    }.getType();
                                                    BaseBean<IpStatusBean> listBaseBean = (BaseBean<IpStatusBean>) jsonParser.fromJson((String) response, type);
                                                    if ("0".equals(listBaseBean.getCode())) {
                                                        IpStatusBean listObj = listBaseBean.getData();
                                                        ipStatus = listObj.getWorkStatus();
                                                        if (TextUtils.equals(ipStatus, "1")) {
                                                            setSwitchQuietly(true);
                                                        } else {
                                                            setSwitchQuietly(false);
                                                        }
                                                    } else {
                                                        ToastUtils.showToast(IpSettingActivity.this,listBaseBean.getMsg());
                                                    }

                                                }

                                                @Override
                                                public void onFail(Object msg) {


                                                }
                                            }
                , "post", map, "api/User.Info/getShowIp");
    }


}
