/*
 * Edits the user's text signature and posts it to the server. initView finds the views, and
 * initData then attaches the listeners to them. A TextWatcher enables the confirm button only
 * while the field holds text. onClick hides the keyboard and then either closes the screen or
 * checks the text and hands a one-key map to updateUserinfo. updateUserinfo posts the map and
 * closes the screen when the reply code is "0".
 */
package com.valnorix.majiabao.mine.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.mine.R;

import java.util.HashMap;

public class VestUpdateSignActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText edt_content;
    private RelativeLayout rlTitle;
    private ImageView ivCancel;
    private TextView tvSure;



    @Override
    public int initContentView() {
        return R.layout.activity_update_sign_vest;
    }

    @Override
    public void initView() {
        super.initView();
        iv_back = (ImageView) findViewById(R.id.img_back);
        edt_content = (EditText) findViewById(R.id.edt_content);
        rlTitle = findViewById(R.id.rl_title);
        ivCancel = findViewById(R.id.iv_cancel);
        tvSure = findViewById(R.id.tv_sure);
    }

    @Override
    public void initData() {
        super.initData();
        // These listeners use the fields assigned in initView, so initView must have run before
        // this method.
        iv_back.setOnClickListener(this);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: empty text swaps in the n background and disables confirm,
                // and any text swaps in the p background and enables it. Before the first edit the
                // button keeps whatever state the layout gives it.
                if (TextUtils.isEmpty(s)) {
                    tvSure.setBackgroundResource(R.drawable.bg_update_btn_n_vest);
                    tvSure.setEnabled(false);
                } else {
                    tvSure.setBackgroundResource(R.drawable.bg_update_btn_p_vest);
                    tvSure.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save | v.getId() == R.id.tv_sure) {
            // The keyboard is hidden on both the confirm path and the close path, so it does not
            // stay up after the screen goes away or behind the toast.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // The watcher reacts only to edits, so this check still blocks an empty submit
            // whatever state the button is in.
            if (TextUtils.isEmpty(edt_content.getText())) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            // The text is sent untrimmed. Whitespace-only input is not empty to TextUtils.isEmpty,
            // so it passes both checks and gets posted.
            map.put("text_signature", edt_content.getText().toString());
            updateUserinfo(map);

        } else if (v.getId() == R.id.img_back | v.getId() == R.id.tv_cancel | v.getId() == R.id.iv_cancel) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            finish();

        }
    }

    /**
     * Posts the given map unchanged, so the caller decides which profile fields it contains.
     */
    private void updateUserinfo(HashMap<String, Object> map) {
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onFail(Object error) {
                Toast.makeText(VestUpdateSignActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                // toString() is used here instead of a cast, so a non-String result is still
                // turned into text before parsing.
                BaseBean baseBean = new JsonParser().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestUpdateSignActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only when the code is "0". Any other code shows the
                    // server's message and leaves the edit in place.
                    finish();
                } else {
                    Toast.makeText(VestUpdateSignActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Info/update");

    }
}
