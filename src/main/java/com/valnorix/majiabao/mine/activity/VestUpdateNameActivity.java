/*
 * Edits the nickname: the typed text is posted as the nickname field to the update endpoint, and
 * the screen closes once the server returns code "0". Two sets of controls are wired: tv_save and
 * tvSure both submit, while img_back and ivCancel close the screen after hiding the keyboard. A
 * text watcher enables and restyles the confirm button as the field turns empty or non-empty.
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

import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.mine.R;

import java.util.HashMap;

public class VestUpdateNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_save;
    private ImageView iv_back;
    private EditText edt_content;
    private TextView tv_title;
    private RelativeLayout rlTitle;
    private ImageView ivCancel;
    private TextView tvSure;

    @Override
    public int initContentView() {
        return R.layout.activity_update_name_vest;
    }

    @Override
    public void initView() {
        super.initView();
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_back = (ImageView) findViewById(R.id.img_back);
        edt_content = (EditText) findViewById(R.id.edt_content);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvSure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    public void initData() {
        super.initData();
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Only tv_save starts disabled; the text watcher below toggles tvSure and never touches
        // tv_save.
        tv_save.setEnabled(false);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps tvSure between its disabled and enabled backgrounds so it can only be
                // pressed while the field holds text.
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
        // The non-short-circuit | evaluates both comparisons, which gives the same result as ||
        // here.
        if (v.getId() == R.id.tv_save|v.getId()==R.id.tv_sure) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden in both branches, whether the input is submitted or the
            // screen is closed.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);


            // Only zero-length input is rejected here; whitespace-only text passes and is sent as
            // the nickname.
            if (TextUtils.isEmpty(edt_content.getText())) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            } else {
                //发送给服务器信息
                HashMap<String, Object> map = new HashMap<>();
                map.put("nickname", edt_content.getText().toString());
                updateUserinfo(map);
            }
        } else if (v.getId() == R.id.img_back | v.getId() == R.id.tv_cancel|v.getId()==R.id.iv_cancel) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            finish();
        }

    }

    /**
     * On code "0" the screen closes and VestUpdateActivity's onResume reloads the profile. On a
     * server error or a failed request it stays open with the text intact so the user can try
     * again.
     */
    private void updateUserinfo(HashMap<String, Object> map) {
        //修改用户信息
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestUpdateNameActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VestUpdateNameActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {
                Toast.makeText(VestUpdateNameActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Info/update");
    }
}
