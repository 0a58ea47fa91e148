/*
 * Lets the user view and submit a WeChat ID, with the screen's mode driven by the status string
 * saved in UserPrefs. Status "2" shows the saved ID read-only with a resubmit button, "1" shows it
 * read-only while under review, and any other value leaves the field editable. On submit, status
 * "2" only reopens editing and stores "0" locally without a request. Status "1" does nothing, and
 * any other status posts the trimmed ID. A successful post stores status "1", so the next visit
 * opens in review mode.
 */
package swb.ijp.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;

/**
 * 我的微信Activity
 *
 */

public class WechatActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.input_edit)
    EditText edtInput;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.tips_tv)
    TextView tvTips;


    /**
     * Holds "0", "1" or "2" and mirrors the "wechatStatus" preference. It is changed in memory and
     * in prefs together.
     */
    private String wechatStatus;
    /**
     * Starts from prefs and is replaced by the trimmed field text on each submit. It is the value
     * posted as "wx".
     */
    private String wechatNum;
    private String wechatCoin;
    private String customAnchorWx;
    /**
     * Read from SharedPrefsHelper, a separate store from UserPrefs, and inserted into the tips
     * string.
     */
    private String checkWechatTips;

    @Override
    public void initData() {
        super.initData();
        System.out.println("ooooo-------" + UserPrefs.getInstance().getString("wechatStatus", ""));
        wechatStatus = UserPrefs.getInstance().getString("wechatStatus", "");
        customAnchorWx = SharedPrefsHelper.getInstance().getString("customAnchorWx", "");
        wechatCoin = UserPrefs.getInstance().getString("wechatCoin", "");
        wechatNum = UserPrefs.getInstance().getString("wechatNum", "");
        checkWechatTips = SharedPrefsHelper.getInstance().getString("checkWechatTips","");
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("2".equals(wechatStatus)) {
                    if (!TextUtils.isEmpty(wechatNum)) {

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mode "2": the saved ID is shown non-focusable in grey, with the button labelled for
        // resubmitting.
        if ("2".equals(wechatStatus)) {
            edtInput.setText(wechatNum);
            // Puts the cursor at the end of the text. With the empty default the length is 0,
            // which is still a valid position.
            edtInput.setSelection(wechatNum.length());
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            btnSubmit.setText("重新修改");
        } else if ("1".equals(wechatStatus)) {
            edtInput.setText(wechatNum);
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            btnSubmit.setText("审核中");
        } else {
            edtInput.setText(wechatNum);
            edtInput.setCursorVisible(true);
            edtInput.setFocusableInTouchMode(true);
            edtInput.setFocusable(true);
            edtInput.setTextColor(getResources().getColor(R.color.color_333333));
            btnSubmit.setText("提交");
        }
        tvTitle.setText("我的微信");
        // The tips string is a format resource, with checkWechatTips filling its placeholder.
        tvTips.setText(getString(R.string.my_wechat_tips, checkWechatTips));

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_wechat_activity;
    }

    @OnClick(R.id.back_img)
    public void onBackImgClick() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submitWeChatAccount() {
        // Trimmed first, so input made only of spaces counts as empty and shows the prompt toast.
        wechatNum = edtInput.getText().toString().trim();
        if (TextUtils.isEmpty(wechatNum)) {
            ToastUtils.showToastById(this, R.string.please_input_your_wechat_num);
        } else {
            System.out.println("iiii----->" + UserPrefs.getInstance().getString("wechatStatus", "") + "-------");
            // In status "2" a tap only switches to editing and stores "0". Example: "2" → tap →
            // "0" (editable) → tap → post → "1" on success.
            if ("2".equals(wechatStatus)) {
                edtInput.setCursorVisible(true);
                edtInput.setFocusableInTouchMode(true);
                edtInput.setFocusable(true);
                UserPrefs.getInstance().putString("wechatStatus", "0");
                wechatStatus = "0";
                edtInput.setTextColor(getResources().getColor(R.color.color_333333));
                btnSubmit.setText("提交");

            } else if ("1".equals(wechatStatus)) {


            } else {
                // Status "0" or unknown: the field stays editable while the request runs.
                edtInput.setCursorVisible(true);
                edtInput.setFocusableInTouchMode(true);
                edtInput.setFocusable(true);
                initBaseLayout();

            }
        }
    }


    private void initBaseLayout() {
        // The loading dialog is closed in both onSuccess and onFail, so every outcome of the
        // request clears it.
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("wx", wechatNum);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // A null result closes the dialog but leaves the status and the field unchanged.
                if (result != null) {
                    // Parsed as a plain BaseBean, since only the code and message are read.
                    BaseBean baseBean = new JsonParser().fromJson((String) result, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        edtInput.setText(wechatNum);
                        edtInput.setCursorVisible(false);
                        edtInput.setFocusableInTouchMode(false);
                        edtInput.setFocusable(false);
                        // Saved to prefs as well, so the under-review state survives reopening the
                        // screen.
                        UserPrefs.getInstance().putString("wechatStatus", "1");
                        wechatStatus = "1";
                        edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                        btnSubmit.setText("审核中");


                    } else {
                        // Uses the application context for the toast, which does not depend on the
                        // activity still being shown.
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                dismissLoadingDialog();
            }


        }, "post", map, "api/User.Wx/add");
    }


}
