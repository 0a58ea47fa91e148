/*
 * Lets the user view and rebind the account that withdrawals go to, either a bank card (bindType
 * 0) or Alipay (bindType 1). initViews reads the starting type and an "integral_id" extra from the
 * intent, and initData sets the title, creates the dialog and wires the tab and rebind listeners.
 * onResume and switchBindType apply the type to the tab images and rows and call loadBindInfo,
 * whose server-supplied show_type decides which tabs appear and which saved values go into the
 * form through AccountFormHelper's static fields. Confirming validates the inputs, then posts bank
 * data to the withdraw endpoint or Alipay data to the bind endpoint, and reloads the binding on
 * success. The current type is also kept in PrefsCache under the key "0", which loadBindInfo reads
 * back to choose the tab images.
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.app.utils.AccountFormHelper;
import com.valnorix.app.utils.ToastUtils;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CommissionBean;
import com.valnorix.ijo.bean.WithdrawInfo;

import app.ui.DialogHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

public class WithdrawBindActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.iv_bar)
    ImageView ivChangeBind;//换绑按钮
    @BindView(R.id.iv_bank)
    ImageView iv_bank;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_num_hint)
    TextView tv_num_hint;
    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_ali_num)
    RelativeLayout llAliNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.ll_idcard)
    RelativeLayout llCard;
    @BindView(R.id.et_bank)
    EditText etNumber;
    @BindView(R.id.et_ali)
    EditText etAli;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    EditText etCard;

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @BindView(R.id.comfirm_btn)
    Button btnConfirm;
    private WithdrawInfo withdrawInfo;
    /**
     * Copies of the last successful loadBindInfo response; they stay null until one arrives.
     */
    private String bankRealName, bankAccount, alipayRealName, alipayAccount, alipayIdCard, bankIdCard, showType;
    private DialogHelper confirmDialog;

    /**
     * True while the rebind button is shown, meaning the form is not being edited; the rebind
     * button's listener hides it, so false means a rebind is in progress.
     */
    public boolean initBaseLayout() {
        return ivChangeBind.getVisibility() == View.VISIBLE;
    }

    @Override
    public void initData() {
        super.initData();


        tvTitle.setText("提现账号绑定");
        ivChangeBind.setImageResource(R.mipmap.icon_withdraw_change_bind);
        confirmDialog = new DialogHelper(this);

        requestRegisterCoupon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only 0 and 1 are handled; any other bindType leaves the tabs unchanged and loads
        // nothing.
        if (bindType == 0) {
            PrefsCache.getInstance().putString("0", bindType + "");

            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
            llAliNum.setVisibility(View.GONE);
            llBankNum.setVisibility(View.VISIBLE);
            loadBindInfo(bindType);
        }
        if (bindType == 1) {
            PrefsCache.getInstance().putString("0", bindType + "");

            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);
            llAliNum.setVisibility(View.VISIBLE);
            llBankNum.setVisibility(View.GONE);
            loadBindInfo(bindType);
        }
    }


    /**
     * Wires the rebind button and the two tab images; tab taps switch at once unless a rebind is
     * in progress.
     */
    public void requestRegisterCoupon() {
        ivChangeBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the fields for the current type, then shows confirm and hides the rebind
                // button, which makes initBaseLayout return false.
                AccountFormHelper.fillFormFields(bindType, etNumber, etAli,  etName, etCard);
                btnConfirm.setVisibility(View.VISIBLE);
                ivChangeBind.setVisibility(View.GONE);
            }
        });
        iv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a rebind the switch waits for the listener passed to the dialog; without
                // the dialog nothing happens.
                if (!initBaseLayout()) {
                    if (null != confirmDialog) {
                        confirmDialog.showCommonDialog("温馨提示", "账号换绑中，是否取消换绑？", "取消", "继续填写", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindType = 1;
                                confirmDialog.dismissDialog();
                                // Showing the rebind button again ends edit mode, so the next tab
                                // tap switches without asking.
                                ivChangeBind.setVisibility(View.VISIBLE);
                                switchBindType(bindType);
                                // With bindType just set to 1, bindAlipayForm is the branch that
                                // runs.
                                if (bindType == 0) {
                                    AccountFormHelper.bindBankForm(btnConfirm, ivChangeBind, etNumber, etName,  etCard);
                                } else {
                                    AccountFormHelper.bindAlipayForm(btnConfirm, ivChangeBind, etAli, etName, etCard);
                                }
                            }
                        });
                    }
                } else {
                    bindType = 1;
                    switchBindType(bindType);
                }
            }
        });
        // Mirror of the Alipay tab listener, selecting the bank card type (0) instead.
        iv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!initBaseLayout()) {
                    if (null != confirmDialog) {
                        confirmDialog.showCommonDialog("温馨提示", "账号换绑中，是否取消换绑？", "取消", "继续填写", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindType = 0;
                                confirmDialog.dismissDialog();
                                ivChangeBind.setVisibility(View.VISIBLE);
                                switchBindType(bindType);


                                // With bindType just set to 0, bindBankForm is the branch that
                                // runs.
                                if (bindType == 0) {
                                    AccountFormHelper.bindBankForm(btnConfirm, ivChangeBind, etNumber, etName, etCard);
                                } else {
                                    AccountFormHelper.bindAlipayForm(btnConfirm, ivChangeBind, etAli, etName, etCard);
                                }
                            }
                        });
                    }
                } else {
                    bindType = 0;
                    switchBindType(bindType);


                }
            }
        });
    }

    /**
     * 切换绑定支付宝或银行卡
     *
     * @param type
     */
    public void switchBindType(int type) {
        // The order is store the type, save it as a string, swap the images, start the request,
        // then toggle the rows. For type 1 the cache holds "1", the Alipay image is the
        // highlighted one, the bank image is the "_no" one and only the Alipay row is visible.
        this.bindType = type;

        PrefsCache.getInstance().putString("0", bindType + "");

        iv_alipay.setImageResource(bindType == 0 ? R.mipmap.icon_withdraw_alipay_no : R.mipmap.icon_withdraw_alipay);
        iv_bank.setImageResource(bindType == 0 ? R.mipmap.icon_withdraw_bank : R.mipmap.icon_withdraw_bank_no);

        // The request is asynchronous, so the rows below are switched before its response fills
        // the form.
        loadBindInfo(bindType);


        if (bindType == 0) {
            llAliNum.setVisibility(View.GONE);
            llBankNum.setVisibility(View.VISIBLE);
        }
        if (bindType == 1) {
            llAliNum.setVisibility(View.VISIBLE);
            llBankNum.setVisibility(View.GONE);
        }


    }


    @OnClick(R.id.comfirm_btn)
    public void confirmWithdraw() {
        // The bank path checks number, name and ID card after trimming and stops with a toast at
        // the first empty one, so a request is posted only when all three are present.
        if (bindType == 0) {
            if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入银行卡号");
                return;
            } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入姓名");
                return;
            } else if (TextUtils.isEmpty(etCard.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入身份证号");
                return;
            }
            receiveMonthlyReward();
        }


        if (bindType == 1) {
            // The trimmed values are saved in fields because buildBindParams reads these fields
            // rather than the views.
            inputName = etName.getText().toString().trim();
            inputAliAccount = etAli.getText().toString().trim();
            inputIdCard = etCard.getText().toString().trim();
            if (TextUtils.isEmpty(inputName)) {
                ToastUtils.showToastById(this, R.string.please_input_your_name);
                return;
            } else if (TextUtils.isEmpty(inputAliAccount)) {
                ToastUtils.showToastById(this, R.string.please_input_you_ali_account);
                return;
            } else if (TextUtils.isEmpty(inputIdCard)) {
                ToastUtils.showToastById(this, R.string.please_input_you_sfz);
                return;
            }


            // Passing false makes buildBindParams send "account" rather than the old and new
            // account pair.
            bindAlipayAccount("api/User.Info/bindAlipay", false);
        }

    }

    private int bindType;//绑定类型    0  银行卡    1支付宝
    private String inputName;
    private String inputAliAccount;
    private String oldAccount;
    private String inputIdCard;


    /**
     * Fetches the saved binding with a GET that sends package_id when one was passed in; loadType
     * chooses which saved account, bank (0) or Alipay (1), goes into the form, and a failed
     * request changes nothing.
     */
    private void loadBindInfo(final int loadType) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> bean = parser.parseResponse((String) result, type);
                // Only code "0" updates the cached values and the views; any other code leaves the
                // screen as it was.
                if ("0".equals(bean.getCode())) {
                    withdrawInfo = bean.getData();
                    bankRealName = bean.getData().getBankRealname();
                    bankAccount = bean.getData().getBankAccount();
                    alipayRealName = bean.getData().getAlipayRealname();
                    alipayAccount = bean.getData().getAlipayAccount();
                    alipayIdCard = bean.getData().getAlipayIdcard();

                    bankIdCard = bean.getData().getBankIdcard();

                    showType = bean.getData().getShow_type();


                    // show_type "0" shows both tabs and picks the images from the cached type,
                    // defaulting to bank when nothing is cached.
                    if (showType.equals("0")) {
                        iv_bank.setVisibility(View.VISIBLE);
                        iv_alipay.setVisibility(View.VISIBLE);

                        if (PrefsCache.getInstance().getString("0", "0").equals("0")) {
                            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
                            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
                        } else {
                            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
                            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);
                        }


                        // The helper's static fields are set before bindBankForm is called, so the
                        // form gets this response's bank values.
                        if (loadType == 0) {
                            AccountFormHelper.bankCardNumber = bankAccount;
                            AccountFormHelper.name = bankRealName;
                            AccountFormHelper.idCardNumber = bankIdCard;
                            System.out.println("银行卡姓名1" + AccountFormHelper.name);
                            AccountFormHelper.bindBankForm(btnConfirm, ivChangeBind, etNumber, etName, etCard);
                        }
                        if (loadType == 1) {
                            AccountFormHelper.alipayAccount = alipayAccount;
                            AccountFormHelper.alipayName = alipayRealName;
                            AccountFormHelper.alipayIdCard = alipayIdCard;
                            AccountFormHelper.bindAlipayForm(btnConfirm, ivChangeBind, etAli, etName, etCard);
                        }


                    }
                    // show_type "1" shows only the bank tab and caches "1" under the type key.
                    if (showType.equals("1")) {
                        iv_bank.setVisibility(View.VISIBLE);
                        iv_alipay.setVisibility(View.GONE);
                        iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
                        iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
                        PrefsCache.getInstance().putString("0", showType);

                        // Here only a bank load fills the form; loadType 1 leaves it untouched.
                        if (loadType == 0) {
                            AccountFormHelper.bankCardNumber = bankAccount;
                            AccountFormHelper.name = bankRealName;
                            AccountFormHelper.idCardNumber = bankIdCard;
                            AccountFormHelper.bindBankForm(btnConfirm, ivChangeBind, etNumber, etName, etCard);
                        }
                    }

                    // show_type "2" shows only the Alipay tab and fills the form only for an
                    // Alipay load.
                    if (showType.equals("2")) {
                        iv_bank.setVisibility(View.GONE);
                        iv_alipay.setVisibility(View.VISIBLE);

                        iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
                        iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);
                        PrefsCache.getInstance().putString("0", showType);
                        if (loadType == 1) {
                            AccountFormHelper.alipayAccount = alipayAccount;
                            AccountFormHelper.alipayName = alipayRealName;
                            AccountFormHelper.alipayIdCard = alipayIdCard;
                            AccountFormHelper.bindAlipayForm(btnConfirm, ivChangeBind, etAli, etName, etCard);
                        }
                    }

                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", requestSignInList(), "api/wallet.withdraw/getAccountBindInfo");

    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing "integral_id" leaves integralId null, so requestSignInList sends no
        // package_id; a missing "type" means bank card (0).
        integralId = getIntent().getStringExtra("integral_id");
        bindType = getIntent().getIntExtra("type", 0);
    }

    /**
     * Posts the bank form to the withdraw endpoint behind a loading dialog that both callbacks
     * dismiss. The server message is shown whether or not the code is "0", and only "0" reloads
     * the binding.
     */
    private void receiveMonthlyReward() {
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                JsonParser parser = new JsonParser();

                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> bean = parser.parseResponse((String) result, type);
                if ("0".equals(bean.getCode())) {
                    loadBindInfo(bindType);
                    ToastUtils.showToast(WithdrawBindActivity.this, bean.getMsg());
                } else {
                    ToastUtils.showToast(WithdrawBindActivity.this, bean.getMsg());
                }
            }
        }, "post", claimIntegral(), "api/Wallet.Withdraw/withdraw");
    }


    /**
     * Unlike the bank path, this shows no loading dialog and ignores a failed request; the reply
     * is parsed as a plain BaseBean since only its code and message are read.
     */
    private void bindAlipayAccount(String url, boolean isChangeAccount) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();

                BaseBean bean = parser.parseResponse((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    loadBindInfo(bindType);

                    ToastUtils.showToastById(WithdrawBindActivity.this, R.string.bind_ali_account_success);
                } else {
                    ToastUtils.showToast(WithdrawBindActivity.this, bean.getMsg());
                }
            }

        }, "post", buildBindParams(isChangeAccount), url);

    }

    /**
     * With isChangeAccount true it sends old_account, new_account, real_name and idcard; otherwise
     * real_name, account and idcard, taken from the fields set by confirmWithdraw.
     */
    private HashMap<String, String> buildBindParams(boolean isChangeAccount) {
        HashMap<String, String> params = new HashMap<>();


        if (isChangeAccount) {
            params.put("old_account", oldAccount);
            params.put("new_account", inputAliAccount);
            params.put("real_name", inputName);
            params.put("idcard", inputIdCard);
        } else {
            params.put("real_name", inputName);
            params.put("account", inputAliAccount);
            params.put("idcard", inputIdCard);
        }


        return params;
    }


    /**
     * Returns an empty map when integralId is null or empty.
     */
    private HashMap<String, String> requestSignInList() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(integralId)) {
            params.put("package_id", integralId);
        }
        return params;
    }

    /**
     * Each value is added only when its trimmed text is non-empty; confirmWithdraw has already
     * checked all three, so that path always sends every key.
     */
    private HashMap<String, String> claimIntegral() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            params.put("bankAccountNo", etNumber.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            params.put("bankAccountName", etName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etCard.getText().toString().trim())) {
            params.put("idcard", etCard.getText().toString().trim());
        }

        return params;
    }

    private String integralId;


    @Override
    public int getLayoutId() {
        // The layout that holds every view id bound by WithdrawBindActivity_ViewBinding.
        return R.layout.withdraw_crash_card_v2_activity;
    }

}
