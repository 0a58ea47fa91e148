/*
 * Shows the app's version on an about screen and closes when the back image is clicked.
 */
package swb.ijp.chat;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ScreenUtils;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

/**
 * 描述:关于我们
 */


public class AboutActivity extends BaseActivity {

    public String CTAG = "AboutUSExmineActivity0";

    @BindView(R.id.version_name_tv)
    TextView versionNameTv;


    @Override
    public void initListeners() {
        super.initListeners();

        // ScreenUtils supplies the version name, which becomes the format argument of the
        // version_name string resource.
        String versionName = ScreenUtils.getVersionName(this);

        versionNameTv.setText(this.getString(R.string.version_name, versionName));

    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_usexmine;
    }
}
