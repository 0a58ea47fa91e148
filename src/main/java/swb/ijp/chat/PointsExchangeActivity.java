/*
 * Shows an amount and a point count passed in the launching Intent, fetches a withdrawal quote for
 * that amount, and submits a points exchange. The Intent extras read in initViews feed the views
 * filled in onResume and both server requests. onResume calls agreeCall2 for a positive amount,
 * which fills the quote field and the service-charge note. The card-manager row calls
 * initBaseLayout, which loads the user profile and opens either a binding screen or
 * WithdrawBindActivity. The confirm button calls setRemindSignin. enterType chooses between the
 * Wallet and Home.Share endpoint families for both the quote and the submit.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.ijo.bean.WithdrawInfo;
import com.valnorix.app.utils.ToastUtils;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PointsExchangeActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    /**
     * Displays the amount; it is declared as TextView, so the binding's cast accepts any TextView
     * in the layout.
     */
    @BindView(R.id.sum_edit)
    TextView edtSum;
    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.pick_all_tv)
    TextView tvAllSum;
    @BindView(R.id.error_tips)
    TextView tvInputErrorTips;
    @BindView(R.id.pick_tips_tv)
    TextView tvPickTips;
    @BindView(R.id.tv_state_tips)
    TextView tv_state_tips;
    @BindView(R.id.ll_state_tips)
    LinearLayout ll_state_tips;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_left)
    TextView tv_money_left;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.rl_card_manager)
    RelativeLayout rl_card_manager;

    /**
     * Receives the money value returned by the quote request in agreeCall2.
     */
    @BindView(R.id.et_bank)
    TextView etNumber;
    @BindView(R.id.tv_get_hint)
    TextView tv_get_hint;

    @BindView(R.id.comfirm_btn)
    Button btnConfirm;
    /**
     * Text shown by the tip icon; it starts as a placeholder and is replaced by the server's
     * service-charge note once a quote succeeds, so a tap before that shows the placeholder.
     */
    private String serviceChargeNote = "请稍等~";
    /**
     * Set from Intent extras in initViews; any of them is null when its extra is absent.
     */
    private String money, point, integralId, enterType, receiveNote;
    /**
     * Set only inside initBaseLayout's success callback.
     */
    private UserInfoBean userInfo;
    private String phone;
    /**
     * Created in initData and used by initBaseLayout to show the prompt for binding a withdrawal
     * method.
     */
    private DialogHelper confirmDialog;


    /**
     * Sets the title bar text, configures the right-hand detail link and wires the detail,
     * card-manager and tip click handlers.
     */
    @Override
    public void initData() {
        super.initData();
        confirmDialog = new DialogHelper(this);
        tvTitle.setText("商品兑换");
        // The detail link is styled and given a handler but starts GONE, so onDetailClick runs
        // only if the link is made visible.
        tvRight.setVisibility(View.GONE);
        tvRight.setText("明细");
        tvRight.setTextColor(this.getResources().getColor(R.color.color_FF2E6A));
        tvRight.setOnClickListener(this::onDetailClick);
        rl_card_manager.setOnClickListener(this::onManagerClick);
        // Reads serviceChargeNote when clicked, so the toast shows whatever the latest quote
        // stored.
        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(PointsExchangeActivity.this, serviceChargeNote);
            }
        });

    }
    private void onDetailClick(View v) {
        Intent i = new Intent(PointsExchangeActivity.this, DetailActivity.class);
        startActivity(i);
    }

    /**
     * Tapping the card-manager row starts the profile check in initBaseLayout rather than opening
     * a screen directly.
     */
    private void onManagerClick(View view) {
        initBaseLayout();
    }


    /**
     * Reads the amount, points, package id, entry type and receive note from the launching Intent.
     */
    @Override
    protected void initViews() {
        super.initViews();
        money = getIntent().getStringExtra("integral_money");
        point = getIntent().getStringExtra("integral_point");
        integralId = getIntent().getStringExtra("integral_id");
        enterType = getIntent().getStringExtra("EnterType");
        receiveNote = getIntent().getStringExtra("integral_receive_note");
    }


    /**
     * Runs on each return to the screen, so the quote is requested again every time; for money
     * "12.5" both amount labels show 12.5元 and a quote for 12.5 is requested, while "0" or "-3"
     * clears the amount field and sends nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_money.setText(money + "元");
        tv_money_left.setText(money + "元");
        tv_integral.setText(point);
        if (TextUtils.isEmpty(money)) {
            edtSum.setText("");
        } else {
            edtSum.setText(money);
            // The string check handles "0" without parsing; other non-positive values such as
            // "0.00" fall to the else branch through the numeric test.
            if (!money.equals("0") && Double.parseDouble(money) > 0) {
                agreeCall2(money);//将输入的数是进行请求
            } else {
                edtSum.setText("");
            }

            // The receive note replaces the hint only when an amount was passed and the note is
            // non-empty.
            if (!TextUtils.isEmpty(receiveNote)) {
                tv_get_hint.setText(receiveNote);
            }
        }

    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Submits the exchange for the package id received in the Intent.
     */
    @OnClick(R.id.comfirm_btn)
    public void confirmWithdraw() {
        setRemindSignin(integralId);
    }

    /**
     * Sends a GET with the amount as the money parameter; on a response code of "0" it puts the
     * returned money into etNumber and stores the service-charge note for the tip icon, while
     * other codes and failures leave the previous values in place.
     */
    private void agreeCall2(final String money) {

        // enterType "0" selects the Wallet calcWithdraw endpoint and any other value the
        // Home.Share one.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser parser = new JsonParser();
                // The anonymous TypeToken subclass keeps the generic type, so the parser can build
                // a BaseBean holding a WithdrawInfo.
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> withinfoBean = parser.fromJson((String) data, type);
                if ("0".equals(withinfoBean.getCode())) {
                    WithdrawInfo info = withinfoBean.getData();
                    String fee = info.getMoney();
                    serviceChargeNote = info.getNote_service_charge();
                    etNumber.setText(fee);
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "get", homeAgreeCall(money), enterType.equals("0") ? "api/Wallet.Withdraw/calcWithdraw" : "api/Home.Share/calcWithdraw");

    }

    /**
     * Wraps the amount as the single money request parameter.
     */
    private HashMap<String, String> homeAgreeCall(String content) {
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("money", content);
        return infoMap;
    }

    /**
     * POSTs the stored user uid (empty when none is stored) with type edit to the user info
     * endpoint and routes on the returned profile.
     */
    private void initBaseLayout() {
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("to_uid", uid);
        infoMap.put("type", "edit");

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = new JsonParser().fromJson((String) data, type);
                // With a code of "0" but no data the callback does nothing; with another code the
                // server message is shown.
                if ("0".equals(bean.getCode())) {
                    userInfo = bean.getData();
                    if (userInfo != null) {
                        phone = userInfo.getPhone();
                        // No phone on the profile leads to the prompt dialog, whose confirm button
                        // opens the binding screen and then dismisses the dialog.
                        if (TextUtils.isEmpty(phone) || phone.length() <= 0) {
                            confirmDialog.showCommonDialog("温馨提示", "您还未绑定提现方式，请绑定", "去绑定", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    // Targets the activity by a class-name string in this app, so
                                    // the class is resolved only when startActivity runs.
                                    intent.setComponent(new ComponentName(PointsExchangeActivity.this,"swb.ijp.ab.GT"));//对应Action页面的包名+类名
                                    startActivity(intent);

                                    confirmDialog.dismissDialog();
                                }
                            });
                        } else {
                            // With a phone on file, the bind screen opens with the package id so
                            // it can carry on the exchange.
                            Intent intent = new Intent(PointsExchangeActivity.this, WithdrawBindActivity.class);
                            intent.putExtra("integral_id", integralId);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showToast(PointsExchangeActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", infoMap, "api/User.Info/getInfo");
    }

    /**
     * 提交积分兑换申请
     */
    private void setRemindSignin(String id) {
        // Submits the package id with a pay_type: 1 when the cached value under key "0" is "0"
        // (also the default when absent), otherwise 2.
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("package_id", id);
        String userLevel = PrefsCache.getInstance().getString("0", "0");
        if (userLevel.equals("0")) {
            infoMap.put("pay_type", "1");
        } else {
            infoMap.put("pay_type", "2");
        }
        // enterType "0" selects the Wallet pointsExchange endpoint and any other value the
        // Home.Share one.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The loading dialog is dismissed on success and failure alike.
                dismissLoadingDialog();
                // A null response body produces no message and keeps the screen open.
                if (null != data) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> withinfoBean = parser.fromJson((String) data, type);
                    // On code "0" it posts a refreshCommissionDetail event through EventBus so
                    // subscribers can reload, then closes the screen; otherwise it shows the
                    // server message and stays open.
                    if ("0".equals(withinfoBean.getCode())) {
                        ToastUtils.showToast(PointsExchangeActivity.this, "兑换申请已提交，请耐心等待");
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setMessage("refreshCommissionDetail");
                        EventBus.getDefault().post(eventBusBean);
                        finish();
                    } else {
                        ToastUtils.showToast(PointsExchangeActivity.this, withinfoBean.getMsg());
                    }
                }


            }

            @Override
            public void onFail(Object data) {
                dismissLoadingDialog();
            }
        }, "get", infoMap, enterType.equals("0") ? "api/wallet.withdraw/pointsExchange" : "api/home.share/pointsExchange");
    }


    /**
     * The layout supplied here must contain every id bound in PointsExchangeActivity_ViewBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.withdraw_crash_v2_activity;
    }
}
