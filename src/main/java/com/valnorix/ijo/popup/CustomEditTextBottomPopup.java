/*
 * Bottom sheet for writing a comment on a moment, either on the moment itself or as a reply to
 * another user. onCreate finds the input and send views, attaches the text and keyboard listeners,
 * and reads the user's nickname from preferences. Sending from the button or the keyboard's send
 * action stores the trimmed text in content, clears the input and calls submitComment, which posts
 * buildParams to the comment endpoint. On code "0" it builds a comment object from stored profile
 * values, posts it on the default EventBus and dismisses. On failure it puts the text back into
 * the input.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.MomentsListBean;
import com.valnorix.app.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CustomEditTextBottomPopup extends BottomPopupView {


    private EditText inputEdit;
    private TextView sendBtn;
    /**
     * The moment being commented on; only its id is sent, as moments_id.
     */
    private MomentsListBean.ListBean bean;
    /**
     * Trimmed text of the pending comment, shared by both send paths, buildParams, the success
     * callback and the failure restore.
     */
    private String content;
    /**
     * The value "0" means the comment targets the moment itself, so to_uid is neither sent nor set
     * on the local comment object.
     */
    private String toUid = "0";
    private String toNickname = "";
    /**
     * Copied unchanged into the posted comment's id; the two-argument constructor passes 0.
     */
    private int commentId = 0;
    private String nickname;

    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean bean, int commentId) {
        super(context);

        this.bean = bean;
        this.commentId = commentId;
    }

    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean bean) {
        this(context, bean, 0);
    }

    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean bean, String uid, String nickname, int commentId) {
        super(context);

        this.bean = bean;
        this.toUid = uid;
        this.toNickname = nickname;
        this.commentId = commentId;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up before listeners are attached, because bindListeners dereferences
        // inputEdit and sendBtn.
        initViews();
        bindListeners();

        nickname = UserPrefs.getInstance().getString("nickName", "");
    }

    private void bindListeners() {

        // 监听content是否为空
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled and restyled only while the field is non-empty; the
                // button's click handler itself does not check the text.
                if (TextUtils.isEmpty(s)) {
                    sendBtn.setEnabled(false);
                    sendBtn.setBackgroundResource(R.drawable.bg_comment_send_un);
                } else {
                    sendBtn.setEnabled(true);
                    sendBtn.setBackgroundResource(R.drawable.bg_comment_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        //监听键盘发送
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    content = inputEdit.getText().toString().trim();
                    // Whitespace-only input trims to empty and is dropped without a request;
                    // returning true in every case consumes the editor action.
                    if (TextUtils.isEmpty(content)) {
                        return true;
                    }

                    content = inputEdit.getText().toString().trim();
                    // The field is cleared before the request, so the text then survives only in
                    // content, which onFail writes back.
                    inputEdit.setText("");

                    submitComment();
                }
                return true;
            }
        });


    }

    private void submitComment() {

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    String avatar = UserPrefs.getInstance().getString("user_avator", "");
                    String user_level = UserPrefs.getInstance().getString("user_level", "");
                    String gender = UserPrefs.getInstance().getString("gender", "");
                    String age = UserPrefs.getInstance().getString("user_age", "");
                    String uid = UserPrefs.getInstance().getString("user_uid", "");
                    MomentsListBean.ListBean.CommentBean commentBean = new MomentsListBean.ListBean.CommentBean();
                    commentBean.setContent(content);
                    commentBean.setNickname(nickname);
                    commentBean.setUid(uid);

                    commentBean.setAge(age);
                    commentBean.setAvatar(avatar);
                    commentBean.setLevel(user_level);
                    commentBean.setSex(gender);
                    // Fixed display time for the locally built comment; nothing from the server
                    // response is read into this object.
                    commentBean.setTime_format("刚刚");
                    //如果评论的为为动态本身 无需添加toUid和tonickname
                    if (!"0".equals(toUid)) {
                        commentBean.setTo_uid(toUid);
                        commentBean.setTo_nickname(toNickname);
                    }

                    // commentId is posted as a string; for example, 0 from the two-argument
                    // constructor becomes "0".
                    commentBean.setId(commentId + "");


                    // Subscribers to CommentBean on the default bus receive the new comment; the
                    // popup updates no list itself.
                    EventBus.getDefault().post(commentBean);

                    Log.d("onSuccess()", commentBean + "commentBean");

                    dismiss();
                } else {
                    ToastUtils.showToast(getContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                inputEdit.setText(content);
                inputEdit.setSelection(inputEdit.getText().length());
            }
        }, "post", buildParams(), "api/Third.Moments/addComment");
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", bean.getId());
        params.put("content", content);

        if (!"0".equals(toUid)) {
            params.put("to_uid", toUid);
        }
        return params;
    }

    private void initViews() {

        inputEdit = findViewById(R.id.et_input_content);
        // When there is a reply target, the hint shows its nickname; otherwise the layout's own
        // hint stays.
        if (!TextUtils.isEmpty(toNickname)) {
            inputEdit.setHint("回复:" + toNickname);
        }
        sendBtn = findViewById(R.id.tv_send);

        // Tapping the outer container closes the popup without sending.
        findViewById(R.id.layout_contain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                content = inputEdit.getText().toString().trim();
                inputEdit.setText("");
                submitComment();
            }
        });

        //显示键盘
        inputEdit.setFocusable(true);
        // Focus is requested 500 ms after onCreate rather than immediately; at that point the
        // field is made focusable in touch mode and shows its cursor.
        inputEdit.postDelayed(new Runnable() {
            public void run() {
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.setCursorVisible(true);
                inputEdit.requestFocus();
            }
        }, 500);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup;
    }

}
