/*
 * Settings screen whose logout button sends a POST to the logout endpoint with no parameters.
 */
package swb.ijp.chat;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.ResultCallback;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

import java.util.HashMap;

public class  SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.log_out)
    Button btnLogout;

    @Override
    public void initData() {
        super.initData();
        // The listener is attached here in code, so btnLogout must already be bound when initData
        // runs.
        btnLogout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.log_out) {
                initBaseLayout();
        }
    }

    private void initBaseLayout() {

        // Both callbacks are empty, so the screen shows no result and stays open whether logout
        // succeeds or fails.
        HashMap map1 = new HashMap<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", map1, "api/User.Account/logout");
    }

    @Override
    public  int getLayoutId() {
        return R.layout.activity_setting_page;
    }
}
