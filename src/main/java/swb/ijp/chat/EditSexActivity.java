/*
 * Lets the user pick a sex and submit it. Tapping the men or women image sets sex to 1 or 2 and
 * swaps both images between their selected and unselected icons. Submit sends the current value as
 * a POST to api/User.Info/setSex; on success it stores the value under "gender" in UserPrefs and
 * closes the screen. initData finds the views, and initListeners then fills in the title and a
 * greeting built from the "username" intent extra.
 */
package swb.ijp.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.UserPrefs;
import cn.valnorix.api.JsonParser;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.util.HashMap;

/**
 * @Description 修改性别
 */
public class EditSexActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView usernameView;
    private ImageView menImage;
    private ImageView womenImage;
    /**
     * Starts at 1, so submitting without tapping either image sends "1".
     */
    private int sex = 1;//1男 2女

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_sex;
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        usernameView = (TextView) findViewById(R.id.tv_username);
        menImage = (ImageView) findViewById(R.id.imgV_men);
        womenImage = (ImageView) findViewById(R.id.imgV_women);
        menImage.setOnClickListener(this);
        womenImage.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titleView.setText("编辑性别");
        usernameView.setText("你好，"+getIntent().getStringExtra("username"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            agreeCall2(sex+"");
        } else if (id == R.id.imgV_men) {
            selectSex(1);
        } else if (id == R.id.imgV_women) {
            selectSex(2);
        }
    }

    /**
     * Any value other than 1 selects 2. Both images are set on every call, so exactly one shows
     * its selected icon.
     */
    public void selectSex(int s) {
        if (1 == s) {
            menImage.setImageResource(R.mipmap.icon_sex_men);
            womenImage.setImageResource(R.mipmap.icon_sex_women_un);
            sex = 1;
        } else {
            menImage.setImageResource(R.mipmap.icon_sex_men_un);
            womenImage.setImageResource(R.mipmap.icon_sex_women);
            sex = 2;
        }
    }

    /**
     * 设置性别接口
     */
    private void agreeCall2(String sex) {
        // The parameter shadows the sex field. The callback uses this same string both for the
        // request and for the stored value, for example "2" for women.
        HashMap<String, String> params = new HashMap<>();
        params.put("sex", sex);
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                BaseBean bean = jsonParser.fromJson(result.toString(), BaseBean.class);
                // Code "0" is success: show a toast, save gender, then finish. Any other code
                // shows the server message and keeps the screen open, so the user can submit
                // again.
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(EditSexActivity.this, "更改成功", Toast.LENGTH_SHORT).show();
                    UserPrefs.getInstance().putString("gender", sex);
                    finish();
                } else {
                    Toast.makeText(EditSexActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object msg) {
                Toast.makeText(EditSexActivity.this, "更改失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", params, "api/User.Info/setSex");
    }
}
