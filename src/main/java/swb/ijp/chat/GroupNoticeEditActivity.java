/*
 * Lets the user edit a group notice and post it to the server. The launching intent supplies a
 * preset text and the group id. A text watcher keeps signatureText and a character counter in step
 * with the edit box. The right-hand title button sends signatureText through agreeCall2, which
 * closes the screen when the server answers with code "0".
 */
package swb.ijp.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.JsonParser;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;

/**
 * @Description 修改群公告
 */
public class GroupNoticeEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView ivBack;
    @BindView(R.id.right_tv)
    TextView tvTitleRight;
    @BindView(R.id.et_person_signature)
    EditText etPersonText;
    @BindView(R.id.tv_count)
    TextView tv_count;
    private String signature;
    /**
     * Text that the right-hand button will post. It is set from uploadedSignature at start and
     * from every edit after that, and stays null until one of these happens.
     */
    private String signatureText;
    /**
     * Second preset from the "upload_pft_signature" extra. When present, initData applies it after
     * signature, so it is the text the box ends up showing.
     */
    private String uploadedSignature;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_notice_edit;
    }

    @Override
    protected void initViews() {
        super.initViews();
        signature = getIntent().getStringExtra("signature");
        uploadedSignature = getIntent().getStringExtra("upload_pft_signature");
    }

    @Override
    public void initData() {
        super.initData();
        if (!TextUtils.isEmpty(signature)) {
            etPersonText.setText(signature);
            tv_count.setText(signature.length() + "/50");
            // The cursor goes to the end of the preset so that typing appends to it.
            etPersonText.setSelection(signature.length());
        }
        if (!TextUtils.isEmpty(uploadedSignature)) {
            etPersonText.setText(uploadedSignature);
            etPersonText.setSelection(uploadedSignature.length());
            signatureText = uploadedSignature;
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ivBack.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        etPersonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the counter shows the 50 limit; this class sets no length filter, so longer
                // text is still stored and posted.
                signatureText = String.valueOf(s);
                tv_count.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_tv:
                // TextUtils.isEmpty rejects only null and zero-length text, so a notice made only
                // of spaces is still posted.
                if (!TextUtils.isEmpty(signatureText)) {
                    agreeCall2(signatureText);
                } else {
                    Toast.makeText(this, "请输入群公告内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts room_id (from the "groupId" extra) and the notice text to the multiInfo endpoint,
     * which SetNameActivity also uses with room_name to rename the group. The reply is parsed as
     * BaseBean. Code "0" shows a success toast and finishes; any other code shows the server's
     * message and keeps the screen open for another try.
     */
    private void agreeCall2(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", getIntent().getStringExtra("groupId"));
        map.put("notice", content);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = new JsonParser().fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(GroupNoticeEditActivity.this, "发布成功");
                    finish();
                } else {
                  ToastUtils.showToast(GroupNoticeEditActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(GroupNoticeEditActivity.this, "发布失败，请重试");
            }
        }, "post", map, "api/multichat.Message/multiInfo");
    }
}
