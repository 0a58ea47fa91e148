/*
 * Lets the user choose one of two sex values and save it to the server. initView finds the views
 * and routes clicks from the back button, the two option images and save to onClick. Each option
 * tap stores "1" or "2" in str_sex and restyles both options so only one looks chosen. Save posts
 * str_sex through ApiDispatcher, and the screen closes only when the reply code is "0".
 */
package com.valnorix.majiabao.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.ResultCallback;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.mine.R;

import java.util.HashMap;

public class VestUpdateSexActivity extends BaseActivity implements View.OnClickListener {

    ImageView imgV_man;
    ImageView imgV_women;
    TextView tv_man;
    TextView tv_women;
    ImageView imgV_man_check;
    ImageView imgV_women_check;
    ImageView imgV_save;
    /**
     * Value sent on save. It starts at "1", so saving before tapping either option submits "1".
     */
    private String str_sex = "1";


    @Override
    public int initContentView() {
        return R.layout.activity_update_sex_vest;
    }

    @Override
    public void initView() {
        super.initView();
        // The back view is not kept in a field because onClick needs only its id.
        findViewById(R.id.img_update_back).setOnClickListener(this);

        imgV_man = (ImageView) findViewById(R.id.imgV_man);
        imgV_women = (ImageView) findViewById(R.id.imgV_women);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_women = (TextView) findViewById(R.id.tv_women);
        imgV_man_check = (ImageView) findViewById(R.id.imgV_man_check);
        imgV_women_check = (ImageView) findViewById(R.id.imgV_women_check);
        imgV_save = (ImageView) findViewById(R.id.imgV_save);

        // The labels and check marks get no listener, so only these images and save reach onClick.
        imgV_man.setOnClickListener(this);
        imgV_women.setOnClickListener(this);
        imgV_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_update_back) {
            finish();

        } else if (id == R.id.imgV_man) {
            // Each option branch sets the image, check mark and text colour of both options, so
            // switching back and forth never leaves both looking chosen.
            str_sex = "1";
            imgV_man.setImageResource(R.mipmap.icon_update_sex_man);
            imgV_women.setImageResource(R.mipmap.icon_update_sex_women_un);
            imgV_man_check.setVisibility(View.VISIBLE);
            imgV_women_check.setVisibility(View.INVISIBLE);
            tv_man.setTextColor(getResources().getColor(R.color.color_333333));
            tv_women.setTextColor(getResources().getColor(R.color.color_999999));

        } else if (id == R.id.imgV_women) {
            str_sex = "2";
            imgV_man.setImageResource(R.mipmap.icon_update_sex_man_un);
            imgV_women.setImageResource(R.mipmap.icon_update_sex_women);
            imgV_man_check.setVisibility(View.INVISIBLE);
            imgV_women_check.setVisibility(View.VISIBLE);
            tv_women.setTextColor(getResources().getColor(R.color.color_333333));
            tv_man.setTextColor(getResources().getColor(R.color.color_999999));

        } else if (id == R.id.imgV_save) {
            // Saving sends only str_sex and reads no view state.
            doUpdateSex();

        }

    }

    public void doUpdateSex() {
        HashMap<String, Object> map = new HashMap<>();
        // The request body has a single key, "sex".
        map.put("sex", str_sex);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast straight to String before parsing, so any other result type
                // throws here. A code of "0" means success.
                BaseBean baseBean = new JsonParser().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestUpdateSexActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    // The screen closes only after the server accepts the change.
                    finish();
                } else {
                    // Any other code shows the server's message and keeps the screen open, so the
                    // user can try again.
                    Toast.makeText(VestUpdateSexActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                // On failure a generic toast is shown, and the current choice stays in str_sex for
                // another save.
                Toast.makeText(VestUpdateSexActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Info/setSex");
    }
}
