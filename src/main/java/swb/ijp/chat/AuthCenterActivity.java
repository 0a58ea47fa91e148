/*
 * Shows the user's three verification items (phone binding, selfie check and ID card check) and
 * sends taps to the matching binding or verification screens. On every resume it fetches the
 * certification list from the server, keeps the result in authData and rebuilds each row's labels
 * from it. The tap handlers read that same authData and do nothing until the first successful
 * load. The stored gender value decides whether the selfie row is shown and rendered, and which
 * screen follows a successful selfie check when the ID card row is tapped.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.AuthDataBean;
import com.valnorix.ijo.bean.AuthStateBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 认证中心
 */
public class AuthCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    public String CTAG = "MyAuthCenterActivity0";
    @BindView(R.id.tv_ebind_phone)
    TextView mTvEBandPhone;//绑定手机
    @BindView(R.id.tv_ereal_auth)
    TextView mTvERealAuth;//实名认证
    @BindView(R.id.tv_ename_auth)
    TextView mTvENameAuth;//身份认证
    @BindView(R.id.tv_ebind_phone_state)
    TextView mTvEBandPhoneState;//手机绑定状态
    @BindView(R.id.tv_ereal_auth_state)
    TextView mTvERealAuthState;//实名认证状态
    @BindView(R.id.tv_ename_auth_state)
    TextView mTvENameAuthState;//身份认证状态
    @BindView(R.id.tv_ebind_phone_hint)
    TextView mTvEBandPhoneHint;//绑定手机描述
    @BindView(R.id.tv_ereal_auth_hint)
    TextView mTvERealAuthHint;//实名认证描述
    @BindView(R.id.tv_ename_auth_hint)
    TextView mTvENameAuthHint;//身份认证描述
    @BindView(R.id.tv_ebind_phone_go)
    TextView mTvEBandPhoneGo;//绑定手机去绑定||已绑定
    @BindView(R.id.tv_ereal_auth_go)
    TextView mTvERealAuthGo;//实名认证去认证||已通过||未通过
    @BindView(R.id.tv_ename_auth_go)
    TextView mTvENameAuthGo;//身份认证去认证||已通过||未通过

    @BindView(R.id.ll_real)
    LinearLayout ll_real;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Latest successful certification list response; stays null until a response with code "0"
     * arrives, and each resume replaces it.
     */
    private AuthDataBean authData;

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in initData, refreshes the status labels when the
        // user comes back from a binding or verification screen this activity opened.
        requestRegisterCoupon();
    }

    /**
     * 加载认证列表并刷新各项状态
     */
    private void requestRegisterCoupon() {
        // No query parameters are sent; the empty map goes to the dispatcher with a GET to the
        // certification list endpoint.
        HashMap params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                // The anonymous TypeToken subclass keeps the generic type BaseBean<AuthDataBean>
                // at runtime so the parser can build the nested data object from the raw JSON
                // string passed in as o.
                Type type = new TypeToken<BaseBean<AuthDataBean>>() {
                }.getType();
                BaseBean<AuthDataBean> baseBean = (BaseBean<AuthDataBean>) new JsonParser().parseJson((String) o, type);
                // Only code "0" updates the screen; any other code shows the server message in a
                // toast and leaves authData and the labels unchanged.
                if ("0".equals(baseBean.getCode())) {
                    authData = baseBean.getData();
                    // Titles and hint lines come from the response, not the layout. The ID card
                    // item fills the ENameAuth views and the selfie item fills the ERealAuth
                    // views.
                    mTvEBandPhone.setText(authData.getList().getPhone().getTitle());
                    mTvENameAuth.setText(authData.getList().getIdcard().getTitle());
                    mTvERealAuth.setText(authData.getList().getSelfie().getTitle());
                    mTvEBandPhoneHint.setText(authData.getList().getPhone().getSubtitle());
                    mTvENameAuthHint.setText(authData.getList().getIdcard().getSubtitle());
                    mTvERealAuthHint.setText(authData.getList().getSelfie().getSubtitle());

                    // Phone status "1" shows the grey bound label on a transparent background and
                    // clears the state text. Any other status shows the pink call to action, and
                    // the required marker is set only when need is "1"; otherwise the state text
                    // keeps whatever it held before.
                    if (authData.getList().getPhone().getStatus().equals("1")) {
                        mTvEBandPhoneGo.setText("已绑定");
                        mTvEBandPhoneGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvEBandPhoneGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvEBandPhoneState.setText("");
                    } else {
                        mTvEBandPhoneGo.setText("去绑定");
                        mTvEBandPhoneGo.setBackgroundResource(R.drawable.bg_day_task);
                        mTvEBandPhoneGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (authData.getList().getPhone().getNeed().equals("1")) {
                            mTvEBandPhoneState.setText("*   未绑定");
                        }
                    }
                    // The selfie row is rendered only when the stored gender is "2", matching
                    // initData, which shows ll_real only for that value. Status "0" asks for
                    // verification, "1" shows passed and "2" shows not passed. An unrecognised
                    // status changes no label.
                    if (TextUtils.equals("2", UserPrefs.getInstance().getString("gender", ""))) {
                        if (authData.getList().getSelfie().getStatus().equals("0")) {
                            mTvERealAuthGo.setText("去认证");
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_day_task);
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                            if (authData.getList().getSelfie().getNeed().equals("1")) {
                                mTvERealAuthState.setText("*   未认证");
                            }
                        } else if (authData.getList().getSelfie().getStatus().equals("1")) {
                            mTvERealAuthGo.setText("已通过");
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                            mTvERealAuthState.setText("");
                        } else if (authData.getList().getSelfie().getStatus().equals("2")) {
                            mTvERealAuthGo.setText("未通过");
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                            mTvERealAuthState.setText("");

                        }
                    }
                    // The ID card row uses the same three-way status scheme as the selfie row, but
                    // it is rendered for every gender value. Both passed and not passed use the
                    // grey style and clear the required marker.
                    if (authData.getList().getIdcard().getStatus().equals("0")) {
                        mTvENameAuthGo.setText("去认证");
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_day_task);
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (authData.getList().getIdcard().getNeed().equals("1")) {
                            mTvENameAuthState.setText("*   未认证");
                        }
                    } else if (authData.getList().getIdcard().getStatus().equals("1")) {
                        mTvENameAuthGo.setText("已通过");
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvENameAuthState.setText("");
                    } else if (authData.getList().getIdcard().getStatus().equals("2")) {
                        mTvENameAuthGo.setText("未通过");
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvENameAuthState.setText("");
                    }

                } else {
                    ToastUtils.showToast(AuthCenterActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/User.Anchor/certificationListV2");

    }

    /**
     * 跳转到绑定手机页面
     */
    public void onEBindPhone(View view) {
        // Taps before the first successful load are ignored because authData is still null.
        if (authData == null) {
            return;
        }
        // Only an unbound phone opens the binding screen; tapping a bound phone does nothing.
        if (!authData.getList().getPhone().getStatus().equals("1")) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转到实名认证页面
     */
    public void onERealAuth(View view) {
        if (authData == null) {
            return;
        }
        // Any selfie status other than "1", including the not passed status "2", opens the
        // verification screen again.
        if (!authData.getList().getSelfie().getStatus().equals("1")) {
            Intent intent = new Intent(this, RealAuthActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 跳转到身份证认证页面
     */
    public void onENameAuth(View view) {
        if (authData == null) {
            return;
        }
        // The ID card tap does not open a screen directly. It first asks the server whether the
        // selfie check has passed, and initBaseLayout chooses where to go.
        if (!authData.getList().getIdcard().getStatus().equals("1")) {
            initBaseLayout();
        }
    }


    /**
     * 查询自拍认证状态，通过后按性别进入对应认证页面
     */
    public void initBaseLayout() {
        HashMap params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> baseBean = (BaseBean<AuthStateBean>) new JsonParser().parseJson((String) o, type);
                // There are two gates: response code "0" and data status "1". If the status gate
                // fails, the toast shows the message from an otherwise successful response.
                if ("0".equals(baseBean.getCode())) {
                    AuthStateBean data = baseBean.getData();
                    if (data.getStatus().equals("1")) {
                        // user_id holds the stored gender string, not an id. "1" opens
                        // RealNameAuthActivity and "2" opens NameAuthActivity. Both finish this
                        // activity, so going back skips it. Any other value opens nothing and
                        // keeps this screen.
                        String user_id = UserPrefs.getInstance().getString("gender", "");
                        if (TextUtils.equals("1", user_id)) {//男
                            startActivity(new Intent(AuthCenterActivity.this, RealNameAuthActivity.class));
                            AuthCenterActivity.this.finish();
                        } else if (TextUtils.equals("2", user_id)) {//女
                            startActivity(new Intent(AuthCenterActivity.this, NameAuthActivity.class));
                            AuthCenterActivity.this.finish();
                        }
                    } else {
                        ToastUtils.showToast(AuthCenterActivity.this, baseBean.getMsg());
                    }

                } else {
                    ToastUtils.showToast(AuthCenterActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/User.Anchor/verifySelfieV2");

    }

    /**
     * 控件布局
     */
    @Override
    public void initData() {
        super.initData();
        // Only the back arrow is registered with this activity as its click listener here, and
        // onClick acts on that id alone.
        imgBack.setOnClickListener(this);
        // Visibility is set once from the stored gender. "1" hides the selfie row and its hint,
        // "2" shows them, and any other value leaves the layout's default visibility.
        String user_id = UserPrefs.getInstance().getString("gender", "");
        if (TextUtils.equals("1", user_id)) {//男
            ll_real.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        } else if (TextUtils.equals("2", user_id)) {//女
            ll_real.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 布局文件
     */
    @Override
    public int getLayoutId() {
        // The layout must contain every id bound by the @BindView fields, because the binding
        // class looks up each one as required.
        return R.layout.activity_auth_center;
    }


}
