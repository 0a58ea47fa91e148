/*
 * Shows a user's withdrawable earnings and submits withdrawal requests to the server. Each
 * onResume fetches the withdrawal info and caches it in fields (balance, notes, bound card) that
 * later handlers read, so taps made before that first answer see null values. Typing an amount
 * checks it against the cached balance and asks the server for a calculated figure, which is shown
 * in etNumber. Confirming needs a bound card and a non-empty amount, then posts the withdrawal. On
 * success it clears the inputs, stores the new balance, broadcasts a refresh event and reloads the
 * info.
 */
package swb.ijp.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CommissionBean;
import com.valnorix.ijo.bean.EventBusBean;
import com.valnorix.ijo.bean.WithdrawInfo;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import swb.ijp.common.AppContext;
import app.ui.DialogHelper;
import app.ui.FollowWechatDialog2;

public class WithdrawActivity extends BaseActivity {

    /**
     * Bound fields stay non-private because WithdrawActivity_ViewBinding assigns them directly and
     * nulls them again on unbind.
     */
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.sum_edit)
    EditText edtSum;

    @BindView(R.id.commission_amount_tv)
    TextView tvMeiZuanAmount;
    @BindView(R.id.pick_tips_tv)
    TextView tvPickTips;

    @BindView(R.id.comfirm_btn)
    Button btnConfirm;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.et_bank)
    TextView etNumber;

    @BindView(R.id.commission_layout)
    LinearLayout commission_layout;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.tv_state_tips)
    TextView tv_state_tips;

    @BindView(R.id.ll_state_tips)
    LinearLayout ll_state_tips;

    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;//银行卡号
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;//银行名

    @BindView(R.id.rl_card_manager)
    RelativeLayout rl_card_manager;
    @BindView(R.id.meizuan_amount_tv)
    TextView tvCommission;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.pick_all_tv)
    TextView tvAllSum;//取本金
    @BindView(R.id.error_tips)
    TextView tvInputErrorTips;

    @BindView(R.id.iv_tip)
    ImageView iv_tip;//手续费弹层

    /**
     * Created once in initData and reused for the prompt about binding a card.
     */
    private DialogHelper alertDialog;
    /**
     * Built on the first tipsTo tap and reused afterwards, so it keeps the account that was passed
     * when it was first created.
     */
    private FollowWechatDialog2 tipsDialog;

    private String aliAccount;  //支付宝账号
    /**
     * Kept as text from the info response; it stays null until that response arrives, and it is
     * parsed as a float on each edit.
     */
    private String commission;  //可提现收益
    /**
     * Copied from the input box in confirmWithdraw just before submitting, because
     * receiveMonthlyReward reads this field and not the view.
     */
    private String inputMoney;  //输入金额
    /**
     * Null until the first successful info response; tipsTo and showServiceChargeNote both check
     * for that.
     */
    private WithdrawInfo withdrawInfo;

    private String minWithdraw;//最低提现金额
    private String note;//说明

    private String note2;//说明2

    private String inputBankNo;//输入银行卡号
    /**
     * Checked for emptiness in confirmWithdraw to choose between asking the user to bind a card
     * and submitting.
     */
    private String bankAccountNo;//获取的银行卡号

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_crash_activity;
    }

    @Override
    public void initData() {
        super.initData();

        alertDialog = new DialogHelper(this);

        tvTitle.setText("我的收益");

        // Two checks run on each edit: onTextChanged compares the text with the cached balance,
        // and afterTextChanged asks the server for the calculated figure.
        edtSum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // If commission is still null, or either string is not a number, parsing throws
                // and the catch leaves the tip as it was. Example: with balance "50", the input
                // "60" shows the max tip and "40" hides it.
                try {
                    if (!s.toString().isEmpty()) {
                        if (Float.parseFloat(s.toString()) > Float.parseFloat(commission)) {
                            tvInputErrorTips.setVisibility(View.VISIBLE);
                            tvInputErrorTips.setText(R.string.draw_crash_max_tips);
                        } else {
                            tvInputErrorTips.setVisibility(View.GONE);

                        }
                    } else {
                        tvInputErrorTips.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty, unparseable, zero or negative input clears etNumber without a request.
                // For example, "abc" fails parsing and "0.00" parses to 0, and both clear it.
                String str = edtSum.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    etNumber.setText("");
                    return;
                }
                float amount;
                try {
                    amount = Float.parseFloat(str);
                } catch (NumberFormatException e) {
                    etNumber.setText("");
                    return;
                }
                if (str.equals("0") || amount <= 0) {
                    etNumber.setText("");
                } else {
                    // Any positive amount, such as "12.5", sends one calculation request per edit.
                    agreeCall2(str);
                }
            }
        });

        commission_layout.setVisibility(View.VISIBLE);
        radio_group.setVisibility(View.GONE);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("明细");
        tvRight.setTextColor(getResources().getColor(R.color.color_FF2E6A));

        tvRight.setOnClickListener(this::openDetail);
        rl_card_manager.setOnClickListener(this::openCardManager);

        // Listeners for the detail text, the card row and the fee icon are set here and not
        // through annotations, so the binding class only looks these views up.
        iv_tip.setOnClickListener(this::showServiceChargeNote);//手续费说明

    }

    private void openDetail(View v) {//明细
        startActivity(new Intent(this, DetailActivity.class));
    }

    private void openCardManager(View v) {//银行卡管理
        startActivity(new Intent(this, WithdrawCardActivity.class));
    }

    private void showServiceChargeNote(View v) {
        // The note is shown only once the info has loaded and the note is non-empty; otherwise the
        // tap does nothing.
        if (withdrawInfo != null && !TextUtils.isEmpty(withdrawInfo.getNote_service_charge())) {
            ToastUtils.showToast(this, withdrawInfo.getNote_service_charge());
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Reloading on every resume picks up changes made on other screens, such as a card bound
        // in WithdrawCardActivity, which fills bankAccountNo.
        initBaseLayout();
    }

    //返回上无级
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.pick_all_tv)
    public void setAllCommission() {
        // Setting the text fires the watcher, so the balance check and a calculation request
        // follow, just as they do for typed input.
        edtSum.setText(commission);
        edtSum.setSelection(edtSum.getText().length());
    }

    @OnClick(R.id.tv_state_tips)
    public void tipsTo() {
        // the withdraw info is only there once the first request has answered
        if (withdrawInfo != null && !TextUtils.equals(withdrawInfo.getIdcard_status(), "1") && !TextUtils.equals(withdrawInfo.getIdcard_status(), "0")) {
            // A status other than "1" or "0" copies the account to the clipboard and opens the
            // dialog; those two values make the tap do nothing.
            ClipboardManager manager = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(withdrawInfo.getIdcard_wechat_account());

            if (tipsDialog == null) {
                tipsDialog = new FollowWechatDialog2(this, withdrawInfo.getIdcard_wechat_account());
            }
            tipsDialog.setHighlight(getString(R.string.withdraw_dialog_text), 4);
            tipsDialog.show();
        }
    }

    @OnClick(R.id.comfirm_btn)
    public void confirmWithdraw() {

        // With no bound card, a dialog is shown whose confirm button opens card management and
        // closes the dialog; nothing is submitted.
        if (TextUtils.isEmpty(bankAccountNo)) {
            alertDialog.showCommonDialog("温馨提示", "您还未绑定银行卡，请添加银行卡~", "去绑定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WithdrawActivity.this, WithdrawCardActivity.class));
                    alertDialog.dismissDialog();
                }
            });
            return;
        }

        // Only emptiness is checked here, with no balance or numeric check. A rejected request
        // shows the server's message instead.
        inputMoney = edtSum.getText().toString();

        if (TextUtils.isEmpty(inputMoney)) {
            ToastUtils.showToastById(this, R.string.please_input_sum);
            return;
        }

        requestSignInList();
    }

    /**
     * Fetches the withdrawal info with an empty parameter map. A failure is ignored, which leaves
     * earlier values and views as they were.
     */
    private void initBaseLayout() {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object errInfo) {

            }

            @Override
            public void onSuccess(Object reponse) {

                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();

                BaseBean<WithdrawInfo> bean = (BaseBean<WithdrawInfo>) jsonParser.parseResponse((String) reponse, type);


                // Only code "0" updates any state; any other code changes nothing.
                if ("0".equals(bean.getCode())) {

                    withdrawInfo = bean.getData();

                    aliAccount = bean.getData().getAp();
                    commission = bean.getData().getCommission();

                    final String total_withdraw = bean.getData().getTotal_withdraw();
                    final String diamond = bean.getData().getDiamond();

                    minWithdraw = bean.getData().getMinWithdraw();
                    note = bean.getData().getNote();

                    note2 = bean.getData().getNote2();

                    inputBankNo = bean.getData().getInputbankNo();//是否需要输入银行卡
                    bankAccountNo = bean.getData().getBankAccountNo();//已绑定的银行卡

                    // An empty diamond or total leaves the previous text in place. The balance and
                    // both notes are written even when they are empty.
                    if (!TextUtils.isEmpty(diamond)) {
                        tvCommission.setText(diamond);
                    }

                    if (!TextUtils.isEmpty(total_withdraw)) {
                        tvMeiZuanAmount.setText(total_withdraw);
                    }

                    tv_money.setText(bean.getData().getCommission());

                    edtSum.setHint(note);

                    tvPickTips.setText(note2);

                    UserPrefs.getInstance().save("aliAccount", aliAccount);
                    UserPrefs.getInstance().save("commission", commission);
                }

            }
        }, "post", requestRegisterCoupon(), "api/Wallet.Withdraw/getInfoV2");


    }

    /**
     * Asks the server for the figure for the amount str and shows data.money in etNumber; a failed
     * request is ignored.
     */
    private void agreeCall2(String str) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object errInfo) {

            }

            @Override
            public void onSuccess(Object reponse) {

                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();

                BaseBean<WithdrawInfo> bean = (BaseBean<WithdrawInfo>) jsonParser.parseResponse((String) reponse, type);
                if ("0".equals(bean.getCode())) {
                    String n = bean.getData().getMoney();
                    // Drops stale answers. If the user types "10" and then "100", a reply for "10"
                    // that arrives while the box holds "100" is not shown.
                    if (str.equals(edtSum.getText().toString().trim())) {
                        etNumber.setText(n);
                    }
                }

            }
        }, "get", buildCalcParams(str), "api/Wallet.Withdraw/calcWithdraw");
    }

    //计算手续费参数
    private HashMap<String, String> buildCalcParams(String str) {

        HashMap<String, String> map = new HashMap<>();
        // The amount is sent already trimmed and known to be positive.
        map.put("money", str);

        return map;
    }

    //初始化提现参数
    private HashMap<String, String> requestRegisterCoupon() {
        // The info request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        return map;
    }

    //提现参数
    private HashMap<String, String> receiveMonthlyReward() {
        // Reads inputMoney, so confirmWithdraw must set that field before this runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("money", inputMoney);
        return map;
    }

    /**
     * Submits the withdrawal. initPreData runs before the request, and dismissLoadingDialog runs
     * first in both callbacks.
     */
    private void requestSignInList() {

        initPreData();

        ApiDispatcher.getInstance().request(new ResultCallback() {


            @Override
            public void onFail(Object errInfo) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object reponse) {

                dismissLoadingDialog();
                final JsonParser jsonParser = new JsonParser();

                final Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();

                final BaseBean<CommissionBean> bean = (BaseBean<CommissionBean>) jsonParser.parseResponse((String) reponse, type);

                //开始提现
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(WithdrawActivity.this, "提现申请已提交，请耐心等待");
                    // On success both boxes are cleared, and the stored balance is replaced with
                    // the one in the response. Subscribers get a refreshCommissionDetail event,
                    // and the info is reloaded so the screen shows the new figures.
                    edtSum.setText("");
                    etNumber.setText("");
                    UserPrefs.getInstance().save("commission", bean.getData().getCommission());
                    EventBusBean event = new EventBusBean();
                    event.setMessage("refreshCommissionDetail");
                    EventBus.getDefault().post(event);
                    initBaseLayout();
                } else {
                    // Any non-zero code shows the server's message and keeps the entered amount.
                    ToastUtils.showToast(WithdrawActivity.this, bean.getMsg());
                }


            }
        }, "post", receiveMonthlyReward(), "api/Wallet.Withdraw/withdraw");
    }

}
