/*
 * Runs real-name verification, which combines a server ID-number check with a ZIM face scan.
 * Submit checks the agreement box, the ID number and the name, gathers device meta info from
 * ZIMFacade and asks the server for a certify id. That id starts a ZIM verify session. When the
 * session reports success, requestRegisterCoupon repeats the field checks and sends the ID number
 * and name to the ID-card endpoint. A success dialog that closes the screen appears only when the
 * returned status is "1". ZIMFacade.install runs in onCreate, before any click can reach
 * getMetaInfos or verify.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AuthAliFaceBean;
import com.valnorix.ijo.bean.AuthFTBean;
import com.valnorix.ijo.bean.AuthStateBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.ui.DialogHelper;

public class NameAuthActivity extends BaseActivity {
    public String CTAG = "MyAuthNameActivity0";
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;
    @BindView(R.id.check_login)
    CheckBox check_login;
    /**
     * Created in initListeners rather than onCreate, and cleared in onDestroy.
     */
    DialogHelper confirmDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_ename;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        confirmDialog = new DialogHelper(this);
        ivBack.setOnClickListener(this::onBackClick);
        iv_auth_begin.setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void onSubmitClick(final View view) {
        initBaseLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZIMFacade.install(this);
    }


    public void initBaseLayout() {
        // Checks run in the order agreement, ID number, name; the first one that fails shows its
        // toast and returns before the loading dialog opens. Input of only spaces counts as empty
        // because of trim.
        if (!check_login.isChecked()) {
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 实名认证
        showLoadingDialog();
        // getMetaInfos returns a JSON string, which is parsed into AuthAliFaceBean; its fields are
        // copied one by one into the request, together with the trimmed ID number.
        String metaInfos = ZIMFacade.getMetaInfos(this);
        Type type1 = new TypeHolder<AuthAliFaceBean>() {
        }.getType();
        AuthAliFaceBean authAliFaceBean = new JsonParser().fromJson(metaInfos, type1);

        HashMap<String, String> map = new HashMap<>();
        map.put("zimVer", authAliFaceBean.getZimVer());
        map.put("appVersion", authAliFaceBean.getAppVersion());
        map.put("bioMetaInfo", authAliFaceBean.getBioMetaInfo());
        map.put("appName", authAliFaceBean.getAppName());
        map.put("deviceType", authAliFaceBean.getDeviceType());
        map.put("osVersion", authAliFaceBean.getOsVersion());
        map.put("apdidToken", authAliFaceBean.getApdidToken());
        map.put("deviceModel", authAliFaceBean.getDeviceModel());
        map.put("certNo", et_number.getText().toString().trim());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                Type type = new TypeHolder<BaseBean<AuthFTBean>>() {
                }.getType();
                BaseBean<AuthFTBean> bean = new JsonParser().fromJson((String) result, type);
                // On code "0", the returned certify id starts the face scan; otherwise the server
                // message is shown and the flow ends.
                if ("0".equals(bean.getCode())) {
                    agreeCall2(bean.getData().getCertifyId());
                } else {
                    ToastUtils.showToast(NameAuthActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }
        }, "get", map, "api/User.Anchor/initFaceVerifyId");

    }

    /**
     * Builds a new ZIMFacade for this activity for each call and starts verification with the
     * certify id; the response goes to handleZimResponse.
     */
    public void agreeCall2(String id) {
        ZIMFacade zim = ZIMFacadeBuilder.create(NameAuthActivity.this);
        // 处理verify接口返回的结果
        zim.verify(id, true, resp -> handleZimResponse(resp));
    }

    /**
     * Only codes 1000 and 2006 go on to the ID-card check, and a null response or code 1003 does
     * nothing. Code 2003, and the listed pairs of code 1001 or 2002 with a reason, pass fixed
     * messages to ToastUtils.showShort. Any other case passes the raw reason, so code 2002 with reason
     * Z1020 shows "Z1020". It always returns true.
     */
    private boolean handleZimResponse(ZIMResponse zimResponse) {
        if (zimResponse != null && 1000 == zimResponse.code) {
            requestRegisterCoupon();
        } else if (zimResponse != null && zimResponse.code != 1003) {
            if (zimResponse.code == 2003) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端设备时间错误");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z6004")) {
                com.blankj.utilcode.util.ToastUtils.showShort("人脸照片处理失败");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z6003")) {
                com.blankj.utilcode.util.ToastUtils.showShort("OSS Token过期");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1012")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端网络访问异常");
            } else if (zimResponse.code == 2002 && zimResponse.reason.equals("Z1011")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化网络错误");
            } else if (zimResponse.code == 2002 && zimResponse.reason.equals("Z1026")) {
                com.blankj.utilcode.util.ToastUtils.showShort("信息上传网络错误");
            } else if (zimResponse.code == 2002 && zimResponse.reason.equals("Z1027")) {
                com.blankj.utilcode.util.ToastUtils.showShort("服务端认证接口网络错误");
            } else if (zimResponse.code == 2002 && zimResponse.reason.equals("Z1025")) {
                com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化接口返回网络错误");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1034")) {
                com.blankj.utilcode.util.ToastUtils.showShort("本地存储空间过小（手机可用存储小于100M）");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1020")) {
                com.blankj.utilcode.util.ToastUtils.showShort("打开摄像头失败");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1019")) {
                com.blankj.utilcode.util.ToastUtils.showShort(" 摄像头权限未赋予");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1032")) {
                com.blankj.utilcode.util.ToastUtils.showShort("麦克风打开失败");
            } else if (zimResponse.code == 1001 && zimResponse.reason.equals("Z1030")) {
                com.blankj.utilcode.util.ToastUtils.showShort("录音权限未赋予");
            } else if (zimResponse.code == 2006) {
                requestRegisterCoupon();
            } else {
                com.blankj.utilcode.util.ToastUtils.showShort(zimResponse.reason);
            }
        }
        return true;
    }


    /**
     * Repeats submit's three field checks on the current field values, so any edit made since
     * submit is checked and sent.
     */
    public void requestRegisterCoupon() {
        if (!check_login.isChecked()) {
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 实名认证
        showLoadingDialog();
        // Sends the trimmed ID number and name as certNo and certName.
        final HashMap<String, String> map = new HashMap<>();
        map.put("certNo", et_number.getText().toString().trim());
        map.put("certName", et_name.getText().toString().trim());
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                Type type = new TypeHolder<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> bean = new JsonParser().fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    // Only status "1" shows the success dialog; code "0" with any other status
                    // closes the loading dialog and shows nothing else.
                    if (confirmDialog != null && bean.getData().getStatus().equals("1")) {
                        confirmDialog.showAuthDialog("认证成功", "恭喜您认证成功!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissDialog();
                                finish();
                            }
                        });
                    }
                } else {
                    // Non-zero codes pass the server message to ToastUtils.showShort, not to
                    // ToastUtils as in initBaseLayout.
                    com.blankj.utilcode.util.ToastUtils.showShort(bean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                dismissLoadingDialog();
            }
        }, "get", map, "api/User.Anchor/idcardVerify");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and drops the reference when the activity is destroyed.
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
    }
}
