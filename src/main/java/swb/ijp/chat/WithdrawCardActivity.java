/*
 * Lets the user bind a bank card for withdrawals and shows the card once it is bound. Each
 * onResume calls getInfoV2. On code "0" with a non-empty account number, both fields are locked
 * and show masked hints, the confirm button is hidden and the change-bind icon is shown; otherwise
 * the fields stay editable. Confirm checks that both fields are non-empty, posts them to withdraw,
 * and on success fetches the info again so the screen switches to its bound state. The name field
 * only accepts Chinese text, through the input filter built in initBaseLayout.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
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
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.CommissionBean;
import com.valnorix.ijo.bean.WithdrawInfo;
import com.valnorix.app.utils.BankCardFormatWatcher;
import com.valnorix.app.utils.MaskTextUtils;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.DialogHelper;

/**
 * 提现到银行卡界面
 */
public class WithdrawCardActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.title_tv)
    TextView tvTitle;


    @BindView(R.id.iv_change_bind)
    ImageView iv_change_bind;

    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.et_bank)
    EditText etNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.comfirm_btn)
    Button btnConfirm;

    /**
     * These five fields are set from the last getInfoV2 response with code "0" and are replaced on
     * every later fetch.
     */
    private WithdrawInfo withdrawInfo;
    private DialogHelper hintDialog;
    private String inputBankNo;
    private String bankAccountName;
    private String bankAccountNo;

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_crash_card_activity;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("提现账号绑定");
        // The card number is later read back from this field as displayed, trimmed only at its
        // ends.
        etNumber.addTextChangedListener(new BankCardFormatWatcher(etNumber, 4, null));
        // Replaces any filters already on the name field with the Chinese-only filter.
        etName.setFilters(new InputFilter[]{initBaseLayout()});
        hintDialog = new DialogHelper(this);

        // The icon is only visible once an account is bound. It does not rebind; it opens a dialog
        // whose positive action starts CustomerServiceActivity.
        iv_change_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintDialog.showCommonDialog("温馨提示",
                        "如需换绑银行卡账号请联系客服~", "联系客服", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(
                                        WithdrawCardActivity.this,
                                        CustomerServiceActivity.class));
                                // Dismissing after the launch means the dialog is gone when the
                                // user comes back.
                                hintDialog.dismissDialog();
                            }
                        });

            }
        });

    }


    /**
     * Returning an empty string rejects the whole inserted chunk, so pasting "张三a" inserts
     * nothing. Returning null keeps the input as typed.
     */
    public InputFilter initBaseLayout(
    ) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, so returning empty leaves them as plain
                // deletions.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int index = start; index < end; index++) {
                    // 只允许中文及中文句号、逗号
                    String ch = String.valueOf(source.charAt(index));
                    if (hasNonChinese(ch) && !ch.equals("。")
                            && !ch.equals("，")) {
                        return "";
                    }
                    // 过滤单独输入的偏旁部首
                    if ("[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]".contains(source)) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    public boolean hasNonChinese(CharSequence src) {
        String chineseCondition = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(chineseCondition);
        Matcher m = p.matcher(src);

        if (m.find()) {
            //没通过校验,即含有非中文字符
            return true;
        } else {
            //通过校验,全部为中文字符
            return false;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from customer service shows the current binding.
        receiveMonthlyReward();
    }

    @OnClick({R.id.back_img})
    public void back() {
        finish();
    }

    /**
     * Both fields must be non-empty after trimming. The first empty one is reported and nothing is
     * sent.
     */
    @OnClick({R.id.comfirm_btn})
    public void confirmWithdraw() {
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        claimIntegral();
    }



    /**
     * 获取提现账号信息
     */
    private void receiveMonthlyReward() {
        // Posts an empty parameter map. Only code "0" changes the screen; any other code, and
        // onFail, leave it as it is.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object serverResponse) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = (BaseBean<WithdrawInfo>) jsonParser.parseResponse((String) serverResponse, type);
                if ("0".equals(baseBean.getCode())) {
                    withdrawInfo = baseBean.getData();
                    bankAccountNo = baseBean.getData().getBankAccountNo();
                    inputBankNo = baseBean.getData().getInputbankNo();
                    bankAccountName = baseBean.getData().getBankAccountName();

                    // A non-empty account number counts as bound. The fields become non-focusable
                    // so they cannot be edited, and the saved values appear as hints rather than
                    // as text.
                    if (!TextUtils.isEmpty(bankAccountNo)) {
                        btnConfirm.setVisibility(View.GONE);
                        iv_change_bind.setVisibility(View.VISIBLE);

                        etNumber.setCursorVisible(false);
                        etNumber.setFocusableInTouchMode(false);
                        etNumber.setFocusable(false);
                        etName.setCursorVisible(false);
                        etName.setFocusableInTouchMode(false);
                        etName.setFocusable(false);

                        // The masked range is 0 to length minus 4, so a 16-digit number gives 0 to
                        // 12 and the last four characters stay outside it.
                        etNumber.setHint(MaskTextUtils.maskRangeWithSpaces(bankAccountNo,
                                0, bankAccountNo.length() - 4));

                        // A three-character name gets the range 1 to 2, the middle character. A
                        // two-character name gets 0 to 1. Any other length is shown unmasked.
                        if (bankAccountName.length() == 3) {
                            etName.setHint(MaskTextUtils.maskRange(bankAccountName,
                                    1, bankAccountName.length() - 1));
                        } else if (bankAccountName.length() == 2) {
                            etName.setHint(MaskTextUtils.maskRange(bankAccountName,
                                    0, bankAccountName.length() - 1));
                        } else {
                            etName.setHint(bankAccountName);
                        }



                    } else {
                        // No bound account: this restores the confirm button and editing, undoing
                        // the locked state if an earlier fetch set it.
                        btnConfirm.setVisibility(View.VISIBLE);
                        iv_change_bind.setVisibility(View.GONE);

                        etNumber.setCursorVisible(true);
                        etNumber.setFocusableInTouchMode(true);
                        etNumber.setFocusable(true);
                        etName.setCursorVisible(true);
                        etName.setFocusableInTouchMode(true);
                        etName.setFocusable(true);

                    }


                }

            }

            @Override
            public void onFail(Object serverResponse) {

            }
        }, "post", requestChargePackages(), "api/Wallet.Withdraw/getInfoV2");
    }


    /**
     * getInfoV2 is sent without parameters.
     */
    private HashMap<String, String> requestChargePackages() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }


    /**
     * Only non-empty trimmed values are added, though confirmWithdraw has already required both.
     */
    private HashMap<String, String> requestSignInList() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            params.put("bankAccountNo", etNumber.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            params.put("bankAccountName", etName.getText().toString().trim());
        }
        return params;
    }


    /**
     * 绑定提现银行卡
     */
    private void claimIntegral() {
        // The loading dialog is dismissed on both success and failure.
        showLoadingDialog();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object serverResponse) {
                dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> baseBean = (BaseBean<CommissionBean>) jsonParser.parseResponse((String) serverResponse, type);

                // Success fetches the info again so the screen switches to the bound state. The
                // server message is toasted in both cases.
                if ("0".equals(baseBean.getCode())) {
                    receiveMonthlyReward();
                    ToastUtils.showToast(WithdrawCardActivity.this, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(WithdrawCardActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object serverResponse) {
                // Failure only hides the loading dialog and shows no message.
                dismissLoadingDialog();
            }
        }, "post", requestSignInList(), "api/Wallet.Withdraw/withdraw");
    }


}
