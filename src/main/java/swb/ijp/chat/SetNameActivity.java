/*
 * Renames either a group or the user's nickname within that group, chosen by the "type" intent
 * extra. initListeners reads the extras, prefills the box, and sets the length filter and title
 * for the chosen mode. The text watcher keeps a counter and the enabled state of the publish
 * button in step with the text. The publish click sends the text to one of two server endpoints
 * and closes the screen on code "0".
 */
package swb.ijp.chat;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SetNameActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_word_limit)
    TextView tvWordLimitName;

    /**
     * Shared parser used for the typed member-nickname reply; homeAgreeCall builds its own.
     */
    private JsonParser gson = new JsonParser();
    /**
     * Trimmed copy of the box text, used only to decide whether publish is enabled.
     */
    private String currentNickName = "";
    private String nickNameExtra;
    // "0" edits the group's name, anything else the member's nickname in the group
    private String chatType = "0";
    /**
     * Maximum lengths: 15 for the group name and 6 for the member nickname. They feed both the
     * length filter and the counter text.
     */
    private int groupNameLimit = 15, memberNameLimit = 6, defaultNameLimit = 15;

    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter counts the raw text, but the button test uses the trimmed text. In
            // member mode, "  ab" shows "4/6" and enables publish, while "   " shows "3/6" and
            // disables it.
            currentNickName = etNickName.getText().toString().trim();
            if ("0".equals(chatType)) {
                tvWordLimitName.setText(s.length() + "/" + groupNameLimit);
            } else {
                tvWordLimitName.setText(s.length() + "/" + memberNameLimit);
            }
            if (TextUtils.isEmpty(currentNickName)) {
                tvFabu.setEnabled(false);
            } else {
                tvFabu.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_name;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        etNickName.addTextChangedListener(nickNameWatcher);
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        nickNameExtra = getIntent().getStringExtra("nick_name_extra");
        // The extra replaces chatType. A missing extra gives null, which fails the "0" test and
        // selects member-nickname mode with the 6-character limit.
        chatType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(nickNameExtra)) {
            etNickName.setText(nickNameExtra);
            Selection.setSelection(etNickName.getText(), etNickName.length());
        }
        if ("0".equals(chatType)) {
            tvTitle.setText("修改群聊昵称");
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(groupNameLimit)};
            // The filter is set after the prefill, so it limits later edits rather than the
            // prefilled name.
            etNickName.setFilters(inputFilters);
            etNickName.setHint("请输入群聊昵称");
        } else {
            tvTitle.setText("修改本群昵称");
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(memberNameLimit)};
            etNickName.setFilters(inputFilters);
            etNickName.setHint("请输入本群昵称");
        }

    }

    @OnClick({R.id.back_img, R.id.iv_clear, R.id.tv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_clear:
                etNickName.setText("");
                break;
            case R.id.tv_fabu:
                // Unlike the watcher, this sends the untrimmed text, so leading or trailing spaces
                // reach the server. Only empty text gets the toast.
                String nickName = String.valueOf(etNickName.getText());
                if (!TextUtils.isEmpty(nickName)) {
                    if ("0".equals(chatType)) {
                        homeAgreeCall(nickName);
                    } else {
                        agreeCall2(nickName);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "不能为空");
                }
                break;
        }
    }

    /**
     * Sets the user's nickname in the group by posting room_id (from the "groupId" extra) and
     * member_nickname to editMemberUser. The reply is decoded as BaseBean<UserInfoBean>. Code "0"
     * toasts and finishes; any other code shows the server message.
     */
    private void agreeCall2(String nickName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", getIntent().getStringExtra("groupId"));
        map.put("member_nickname", nickName);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The reply object is cast to String, so the dispatcher must deliver the body as a
                // String here; homeAgreeCall calls toString instead.
                BaseBean<UserInfoBean> bean = gson.fromJsonType((String) o, type);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(SetNameActivity.this, "保存成功");
                    finish();
                } else {
                  ToastUtils.showToast(SetNameActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

                ToastUtils.showToast(SetNameActivity.this, "保存失败");
            }
        }, "post", map, "api/multichat.Message/editMemberUser");
    }

    /**
     * Renames the group by posting room_id and room_name to multiInfo, the endpoint
     * GroupNoticeEditActivity uses for the notice. It reads the reply as an untyped BaseBean, with
     * the same success and failure handling as agreeCall2.
     */
    private void homeAgreeCall(String nickName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", getIntent().getStringExtra("groupId"));
        map.put("room_name", nickName);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(SetNameActivity.this, "保存成功");
                    finish();
                } else {
                  ToastUtils.showToast(SetNameActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

                ToastUtils.showToast(SetNameActivity.this, "保存失败");
            }
        }, "post", map, "api/multichat.Message/multiInfo");
    }
}
