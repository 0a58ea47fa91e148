/*
 * Edits a user's labels across three groups and saves them to the server. Group titles and
 * comma-separated options come from the first three entries of the "user_tags" list in
 * SharedPrefsHelper, and earlier picks come from the JSON in the "data_type" intent extra. The
 * three layouts share one cap of 10 picks in total: every selection change recounts all three
 * groups, updates the counter, and turns clicking on or off in all of them together. Saving posts
 * the picks as JSON to api/User.Info/update and closes the screen only when the reply's code is
 * "0".
 */
package swb.ijp.chat;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.core.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.app.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ui.SelectableLabelLayout;

public class LabelEditActivity extends BaseActivity {

    @BindView(R.id.tv_one_title)
    TextView tv_one_title;
    @BindView(com.common.sns.R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.layout_one)
    SelectableLabelLayout layout_one;

    @BindView(R.id.tv_select_number)
    TextView tv_select_number;

    @BindView(R.id.tv_two_title)
    TextView tv_two_title;
    @BindView(R.id.layout_two)
    SelectableLabelLayout layout_two;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_three_title)
    TextView tv_three_title;

    @BindView(R.id.layout_three)
    SelectableLabelLayout layout_three;
    /**
     * Earlier picks parsed from the intent, one list per group in group order; null when no extra
     * was given.
     */
    private List<List<String>> labelSelections;
    public String CTAG = "EditPersonDataLabelActivity0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data_label;
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        List<SystemConfigurationBean.UserLabel> userList = SharedPrefsHelper.getInstance().getList("user_tags", SystemConfigurationBean.UserLabel.class);
        String tags = getIntent().getStringExtra("data_type");
        JsonParser jsonParser = new JsonParser();
        // When present, the extra must hold at least three inner lists, since all three sizes are
        // summed. For example, [["a"],["b","c"],[]] gives 1+2+0 = 3, and the counter reads 已选3/10.
        if (!TextUtils.isEmpty(tags)) {
            labelSelections = jsonParser.fromJson(tags, new TypeToken<List<List<String>>>() {
            }.getType());

            int length = labelSelections.get(0).size() + labelSelections.get(1).size() + labelSelections.get(2).size();

            tv_select_number.setText("已选" + length + "/10");

        }

        // With fewer than three tag groups stored, no layout is configured and no listener is set,
        // so the screen shows only what the layout file provides.
        if (userList != null && userList.size() > 2) {
            tv_one_title.setText(userList.get(0).getTitle());
            tv_two_title.setText(userList.get(1).getTitle());
            tv_three_title.setText(userList.get(2).getTitle());

            layout_one.setBgRes(R.drawable.bg_person_data_one_label);
            layout_one.setSelectColor(R.color.color_FF2E6A);
            // Each group takes its picks from the matching index of labelSelections, guarded by
            // the list's size.
            if (labelSelections != null && labelSelections.size() > 0) {
                layout_one.setLableSelected(labelSelections.get(0));
            }
            String tag1 = userList.get(0).getContent();
            // Options are split on commas with no trimming, and an empty content string leaves the
            // group without labels.
            if (!TextUtils.isEmpty(tag1)) {
                String[] tag1List = tag1.split(",");
                List<String> listOne = new ArrayList<>();
                Collections.addAll(listOne, tag1List);
                layout_one.setLabels(listOne, false);
            }
            layout_one.setOnSelectListener(new SelectableLabelLayout.OnSelectListener() {
                @Override
                public void onSelect() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    // Cap check: at 10 or more picks across all groups (for example 4+3+3), every
                    // layout gets setClick(false), and dropping to 9 turns all three back on. All
                    // three listeners repeat this logic, so a change to the cap must be made in
                    // each of them and in the initial check below.
                    if (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10) {
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    } else {
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });


            //第二个标签
            layout_two.setBgRes(R.drawable.bg_person_data_two_label);
            layout_two.setSelectColor(R.color.color_05A7FF);

            String tag2 = userList.get(1).getContent();
            if (labelSelections != null && labelSelections.size() > 1) {
                layout_two.setLableSelected(labelSelections.get(1));
            }

            if (!TextUtils.isEmpty(tag2)) {
                String[] tag2List = tag2.split(",");
                List<String> listTwo = new ArrayList<>();
                Collections.addAll(listTwo, tag2List);
                layout_two.setLabels(listTwo, false);

            }


            layout_two.setOnSelectListener(new SelectableLabelLayout.OnSelectListener() {
                @Override
                public void onSelect() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    // Prints each group's count and the total to standard output, but only on
                    // changes in the second group.
                    System.out.println("布局1大小--->" + layout_one.getSelectedLables().size());
                    System.out.println("布局11大小--->" + layout_two.getSelectedLables().size());
                    System.out.println("布局111大小--->" + layout_three.getSelectedLables().size());
                    System.out.println("布局111所有大小--->" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()));
                    if (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10) {
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    } else {
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });


            //第三个标签
            layout_three.setBgRes(R.drawable.bg_person_data_three_label);
            layout_three.setSelectColor(R.color.color_4CAF80);

            String tag3 = userList.get(2).getContent();
            if (labelSelections != null && labelSelections.size() > 2) {
                layout_three.setLableSelected(labelSelections.get(2));
            }

            if (!TextUtils.isEmpty(tag3)) {
                String[] tag3List = tag3.split(",");
                List<String> listThree = new ArrayList<>();
                Collections.addAll(listThree, tag3List);
                layout_three.setLabels(listThree, false);
            }
            layout_three.setOnSelectListener(new SelectableLabelLayout.OnSelectListener() {
                @Override
                public void onSelect() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    if (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10) {
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    } else {
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });
            // Applies the cap to the preselected picks right after setup, so a screen opened with
            // 10 picks starts with clicking turned off.
            if (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10) {
                layout_one.setClick(false);
                layout_two.setClick(false);
                layout_three.setClick(false);
            } else {
                layout_one.setClick(true);
                layout_two.setClick(true);
                layout_three.setClick(true);
            }
        }
    }

    /**
     * The back icon finishes the screen without saving or setting a result.
     */
    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    @OnClick(com.common.sns.R.id.tv_save)
    public void onClick(View view) {
        // Sends the three groups in order as one JSON string, such as [["a"],["b","c"],[]], under
        // the key user_tags. The same payload is also written to the error log.
        if (view.getId() == com.common.sns.R.id.tv_save) {
            List<List<String>> selections = new ArrayList<>();
            selections.add(layout_one.getSelectedLables());
            selections.add(layout_two.getSelectedLables());
            selections.add(layout_three.getSelectedLables());

            String selectionsStr = new JsonParser().toJson(selections);

            Log.e("TAG", "user_tags=" + selectionsStr);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_tags", selectionsStr);
            uploadLabels(hashMap);
        }

    }

    /**
     * Posts the map through ApiDispatcher and reads the reply from result.toString() as a BaseBean
     * of UserInfoBean. Code "0" shows a success toast and finishes. Any other code, including a
     * missing one (the comparison starts from the literal), shows the server's message and keeps
     * the screen open. A failed request shows a failure toast and also keeps the screen open, so
     * the user can save again.
     */
    private void uploadLabels(HashMap<String, Object> hashMap) {
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> map = new JsonParser().fromJson(result.toString(), type);
                if ("0".equals(map.getCode())) {

                    ToastUtils.showToast(LabelEditActivity.this, "保存成功");
                    finish();
                } else {
                    ToastUtils.showToast(LabelEditActivity.this, map.getMsg());

                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(LabelEditActivity.this, "保存失败");
            }
        }, "post", hashMap, "api/User.Info/update");
    }
}
