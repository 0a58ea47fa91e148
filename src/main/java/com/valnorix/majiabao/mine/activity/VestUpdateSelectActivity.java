/*
 * Lets the user pick one profession or hobby from a cached list and save it. The intent's type
 * extra chooses the mode: 0 means profession and any other value means hobby. The mode sets the
 * title, the SharedPrefsHelper list key and the field name sent to the update endpoint. Tapping a
 * row records its text and enables the save button; saving posts that single field and closes the
 * screen on code "0".
 */
package com.valnorix.majiabao.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.BaseQuickAdapter;
import cn.valnorix.api.HttpCallback;
import cn.valnorix.api.HttpClient;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.SharedPrefsHelper;

import com.valnorix.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.mine.R;
import com.valnorix.majiabao.mine.adapter.VestSelectAdapter;

import java.util.HashMap;
import java.util.List;

public class VestUpdateSelectActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_save;
    private ImageView img_back;
    RecyclerView recyclerView;
    private TextView tv_title;
    VestSelectAdapter selectAdapter;
    List<String> text;
    /**
     * Created once in initData and reused for each save; the key is fixed by type, so repeated
     * saves overwrite the same entry.
     */
    HashMap<String, Object> hashMap;
    int type = 0; //职业
    /**
     * Text of the last tapped row; save stays disabled until a row is tapped, so this is set
     * before the first save can happen.
     */
    String message = "";

    @Override
    public int initContentView() {
        return R.layout.activity_update_select_vest;
    }

    @Override
    public void initView() {
        super.initView();
        tv_save = (TextView) findViewById(R.id.tv_save);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rcy_content);
    }

    @Override
    public void initData() {
        super.initData();
        tv_save.setOnClickListener(this);
        tv_save.setEnabled(false);
        img_back.setOnClickListener(this);
        hashMap = new HashMap<>();

        // A missing extra falls back to 0, so the screen opens in profession mode.
        type = getIntent().getIntExtra("type", 0);

        tv_title.setText(type == 0 ? "职业" : "兴趣");
        text = SharedPrefsHelper.getInstance()
                .getList(type == 0 ? "professions_data" : "hobby_data", String.class);
        selectAdapter = new VestSelectAdapter();
        selectAdapter.setNewData(text);
        selectAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectAdapter);

        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tv_save.setEnabled(true);
                tv_save.setBackgroundResource(R.drawable.bg_update_save_vest);
                // Reads the text from the adapter's current data at the tapped position, then
                // passes the position to selectAdapter.setPosition.
                message = (String) adapter.getData().get(position);
                selectAdapter.setPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save) {//保存
            if (type == 0) {
                hashMap.put("profession", message);
            } else {
                hashMap.put("hobby", message);
            }
            updateUserinfo(hashMap);
        } else if (id == R.id.img_back) {//取消
            finish();
        }
    }

    /**
     * Code "0" shows a success toast and closes the screen. A server error shows its message and a
     * failed request shows a toast; in both cases the screen stays open so another row can be
     * chosen and saved.
     */
    private void updateUserinfo(HashMap<String, Object> map) {
        //修改用户信息
        HttpClient.getInstance().request(new HttpCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(o.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestUpdateSelectActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(VestUpdateSelectActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {
                Toast.makeText(VestUpdateSelectActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Info/update");
    }


}
