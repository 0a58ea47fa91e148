/*
 * Shows the cancellation screen, where the logout button is the only way out: it opens a login
 * activity named by a class-name string in this app's package, then closes this screen.
 */
package swb.ijp.chat;

import android.content.ComponentName;
import android.content.Intent;

import butterknife.OnClick;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

public class AccountCancelActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_cancelllation;
    }

    @Override
    public void initListeners() {
        super.initListeners();

    }

    /**
     * There is no super call, so back presses do nothing.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.btn_login_out)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this,"com.valnorix.majiabao.login.activity.VestLoginActivity"));
        startActivity(intent);
        finish();
    }

}
