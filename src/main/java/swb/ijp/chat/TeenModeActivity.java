/*
 * Shows the teen-mode screen according to a stored "teen_state" flag and hands the actual change
 * to TeenVerifyActivity. initViews copies the caller's extras into fields, initListeners reads the
 * flag and sets the texts, and open() builds the next intent from those fields. When the flag is
 * "1" the screen acts as a lock: the back icon is hidden and the back key goes to the home screen.
 */
package swb.ijp.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

public class TeenModeActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private String teenType;
    private String userToken;
    private String userId;
    private String hasLogin;
    private String teenState;


    @Override
    protected void initViews() {
        teenType = getIntent().getStringExtra("teen_type");
        userToken = getIntent().getStringExtra("userToken");
        userId = getIntent().getStringExtra("userId");
        hasLogin = getIntent().getStringExtra("hasLogin");
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The empty default keeps teenState non-null for the equals checks here and in
        // onBackPressed.
        teenState = PrefsCache.getInstance().getString("teen_state", "");
        if (teenState.equals("1")) {
            ivBack.setVisibility(View.GONE);
            // With teen mode on, the button shows the close label. Otherwise it keeps the text set
            // in the layout.
            tv_open.setText(getString(R.string.teens_mode_close));
            tvTitle.setText(getString(R.string.teens_mode));
        } else {
            tvTitle.setText(getString(R.string.teens_mode_title));
        }
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_open)
    public void open() {
        Intent intent = new Intent(TeenModeActivity.this, TeenVerifyActivity.class);
        // Only a teen_type of "1" carries the token, user id and login flag forward. Any other
        // value sends just teen_type.
        if (teenType.equals("1")) {
            intent.putExtra("userToken", userToken);
            intent.putExtra("userId", userId);
            intent.putExtra("hasLogin", hasLogin);
        }
        intent.putExtra("teen_type", teenType);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_teens;
    }

    @Override
    public void onBackPressed() {
        if (teenState.equals("1")) {
            // While teen mode is on, back goes to the home screen instead of closing this page
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // This activity is not finished, so it is still there when the user returns to the
            // app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            finish();
        }

    }
}
