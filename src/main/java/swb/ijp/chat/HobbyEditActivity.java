/*
 * Lets the user pick labels from a single group shown in one selectable label layout, and hands
 * the picks back to the calling screen. Options come from the content of the first entry in the
 * "user_tags" list kept in SharedPrefsHelper, and earlier picks come from the JSON in the
 * "data_type" intent extra. A counter shows the number picked out of 10. Leaving through the back
 * icon and leaving through the back key both end in initBaseLayout, which returns the picks as
 * JSON under "hobbyTag" with RESULT_OK.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valnorix.api.SharedPrefsHelper;
import cn.valnorix.core.JsonParser;
import cn.valnorix.api.TypeToken;

import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.SelectableLabelLayout;

/**
 * 编辑兴趣点
 */

public class HobbyEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_one)
    SelectableLabelLayout layoutOne;
    private List<List<String>> labelSelections;
    @BindView(R.id.tv_nums)
    TextView tvNums;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hobby_edit;
    }

    @Override
    public void initData() {
        super.initData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initBaseLayout();
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();
        List<SystemConfigurationBean.UserLabel> userList = SharedPrefsHelper.getInstance().getList("user_tags", SystemConfigurationBean.UserLabel.class);
        String tags = getIntent().getStringExtra("data_type");
        JsonParser jsonParser = new JsonParser();
        // The extra must be a JSON array of string arrays, and only its first inner list is
        // counted: [["a","b"],[],[]] shows 2/10. Without the extra, the counter keeps its layout
        // text and labelSelections stays null.
        if (!TextUtils.isEmpty(tags)) {
            labelSelections = jsonParser.fromJson(tags, new TypeToken<List<List<String>>>() {
            }.getType());
            int length = labelSelections.get(0).size();
            tvNums.setText(length + "/10");
        }

        layoutOne.setBgRes(R.drawable.bg_person_data_one_label);
        layoutOne.setSelectColor(R.color.color_FF2E6A);
        if (labelSelections != null && labelSelections.size() > 0) {
            layoutOne.setLableSelected(labelSelections.get(0));
        }
        String tag1 = userList.get(0).getContent();
        if (!TextUtils.isEmpty(tag1)) {
            // Options are comma-separated: "run,swim" gives two labels. No trimming is done, so
            // spaces after commas stay part of the labels.
            String[] tag1List = tag1.split(",");
            List<String> listOne = new ArrayList<>();
            Collections.addAll(listOne, tag1List);
            layoutOne.setLabels(listOne, false);
        }
        layoutOne.setOnSelectListener(new SelectableLabelLayout.OnSelectListener() {
            @Override
            public void onSelect() {
                tvNums.setText(layoutOne.getSelectedLables().size() + "/10");
            }
        });

    }


    private void initBaseLayout() {
        // Keeps the three-group shape used by the label editor, with the picks in slot 0 and empty
        // lists in slots 1 and 2.
        List<List<String>> selection = new ArrayList<>();
        selection.add(layoutOne.getSelectedLables());
        selection.add(new ArrayList<String>());
        selection.add(new ArrayList<String>());
        String selectionStr = new JsonParser().toJson(selection);
        Intent intent = new Intent();
        intent.putExtra("hobbyTag",selectionStr);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * super is not called; finishing happens in initBaseLayout, so the back key always returns a
     * result instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        initBaseLayout();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
