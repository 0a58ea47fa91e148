/*
 * Hosts a single MatchFragment in the content frame and closes the screen when the back icon is
 * tapped. onCreate has ButterKnife fill content and ivBack through MatchActivity_ViewBinding.
 * initView then adds the fragment and sets the back listener, so it needs ivBack to be bound
 * already.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.fragment.MatchFragment;
import com.ms.banner.R;

public class MatchActivity extends BaseActivity {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(com.valnorix.ijo.R.id.iv_back)
    ImageView ivBack;
    private FragmentManager fragmentManager;
    private MatchFragment matchFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    public int getLayoutId() {
        return com.valnorix.ijo.R.layout.activity_match;
    }

    @Override
    public void initView() {
        super.initView();
        initFragment();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();/*开始一个事务*/
        //匹配相关的fragment
        matchFragment = new MatchFragment();
        fragmentTransaction.add(R.id.content, matchFragment).show(matchFragment);

        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved; in that case the add can be lost when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
