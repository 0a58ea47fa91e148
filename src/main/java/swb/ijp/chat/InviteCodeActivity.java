/*
 * Shows the user's invite-code screen. On setup it fetches the channel record from the server,
 * keeps it in channelInfo, and draws one of three states from its status. When no code is bound
 * yet, the user can submit one. The first request starts from initData, and its success callback
 * calls requestRegisterCoupon to draw the views. A submit click trims and posts the input; on a
 * success code it updates channelInfo locally and redraws through the same method. The annotated
 * fields are filled by InviteCodeActivity_ViewBinding and nulled by its unbind, and every method
 * here reads them.
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valnorix.ijo.bean.socket_bean.ChannelInfo;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class InviteCodeActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.input_edit)
    EditText edtInput;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_edit_hint)
    TextView tvEditHint;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Server record that drives the screen: null until the first request returns code "0", and
     * later changed in place by a successful submit.
     */
    private ChannelInfo channelInfo;
    /**
     * Trimmed code from the last submit, kept in a field so the update callback can write it into
     * channelInfo once the server answers.
     */
    private String channelCode;

    @Override
    public int getLayoutId() {
        return R.layout.invite_code_activity;
    }

    @Override
    public void initData() {
        super.initData();
        tvTitle.setText("邀请码");
        initBaseLayout();
    }

    private void initBaseLayout() {
        // Empty map: the channel lookup posts no fields of its own.
        HashMap<String, String> params = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                // BaseBean is generic, so a TypeToken subclass captures BaseBean<ChannelInfo> at
                // runtime; passing BaseBean.class alone would leave the data untyped.
                Type mResultType = new TypeToken<BaseBean<ChannelInfo>>() {
                }.getType();
                BaseBean<ChannelInfo> objectBaseBean = jsonParser.parseResponse((String) response, mResultType);
                // Code "0" is the only success; any other code shows the server's message and
                // leaves channelInfo as it was.
                if ("0".equals(objectBaseBean.getCode())) {
                    channelInfo = objectBaseBean.getData();
                    requestRegisterCoupon();
                } else {
                    ToastUtils.showToast(InviteCodeActivity.this, objectBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Info/getChannelInfo");
    }

    // status "0": no code entered yet, "1": code already bound, "2": expired
    private void requestRegisterCoupon() {
        // Returns without touching any view until a record exists.
        if (channelInfo == null) return;
        tvHint.setText(channelInfo.getNote());
        String status = channelInfo.getStatus();
        // Only the three listed statuses change the input; any other value sets the note text and
        // leaves the rest of the screen as it was.
        if ("0".equals(status)) {
            // Clears earlier text, turns editing back on and shows the submit button, so this
            // branch also undoes a previous bound or expired look.
            edtInput.setText("");
            edtInput.setHint("请填写邀请码");
            edtInput.setCursorVisible(true);
            edtInput.setFocusableInTouchMode(true);
            edtInput.setFocusable(true);
            btnSubmit.setVisibility(View.VISIBLE);
            edtInput.setTextColor(getResources().getColor(R.color.color_000000));
            tvEditHint.setTextColor(getResources().getColor(R.color.color_000000));
            ivIcon.setImageResource(R.mipmap.icon_invite_code);

        } else if ("1".equals(status)) {
            edtInput.setText(channelInfo.getChannel());
            // Puts the cursor after the last character before the field is locked, e.g. a bound
            // code "AB12" gives selection index 4.
            edtInput.setSelection(channelInfo.getChannel().length());
            // Turning off cursor, touch focus and focus together makes the field read-only while
            // it still shows the bound code in grey.
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            tvEditHint.setTextColor(getResources().getColor(R.color.color_000000));
            btnSubmit.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.icon_invite_code);

        } else if ("2".equals(status)) {
            // The fixed text replaces any code, and unlike status "1" the label is greyed too and
            // the icon switches to the cancelled image.
            edtInput.setText("时效已过期");
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            tvEditHint.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            btnSubmit.setVisibility(View.GONE);
            ivIcon.setImageResource(R.mipmap.icon_invite_code_cancel);
        }
    }

    @OnClick(R.id.back_img)
    public void onBackImgClick() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submitWeChatAccount() {
        // Trimmed, so input of only spaces counts as empty and is rejected with a toast before any
        // request is made.
        channelCode = edtInput.getText().toString().trim();
        if (TextUtils.isEmpty(channelCode)) {
            ToastUtils.showToast(this, "请输入邀请码");
            return;
        }
        // Editing is turned on again before the request; if the update succeeds,
        // requestRegisterCoupon locks the field right after.
        edtInput.setCursorVisible(true);
        edtInput.setFocusableInTouchMode(true);
        edtInput.setFocusable(true);
        receiveMonthlyReward();
    }

    private void receiveMonthlyReward() {
        // Both callbacks dismiss this dialog, so it does not stay up after the request ends either
        // way.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Worked example: input "  AB12 " is sent as channel=AB12.
        params.put("channel", channelCode);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                // A null response only dismisses the dialog, with no toast.
                if (null != response) {
                    BaseBean mMessageBean = new JsonParser().parseResponse((String) response, BaseBean.class);
                    // On code "0" a held record is set to status "1" with the submitted code and
                    // redrawn, so the screen switches to its bound look without fetching again;
                    // with no record yet, it is fetched from the server.
                    if ("0".equals(mMessageBean.getCode())) {
                        if (channelInfo == null) {
                            initBaseLayout();
                        } else {
                            channelInfo.setChannel(channelCode);
                            channelInfo.setStatus("1");
                            requestRegisterCoupon();
                        }
                    }
                    // Runs for every parsed response, so the server message is shown after both
                    // success and failure codes.
                    ToastUtils.showToast(InviteCodeActivity.this, mMessageBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }
        }, "post", params, "api/User.Info/update");
    }
}
