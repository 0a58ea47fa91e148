/*
 * Hosts the conversation list screen by adding a MessageListFragment to the container view, with
 * setShown(false) applied before it is added.
 */
package swb.ijp.chat;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.common.sns.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.fragment.MessageListFragment;

/**
 * 会话列表
 */
public class MessageActivity extends BaseActivity {

    public String CTAG = "MessageActivity0";

    @Override
    public void initData() {
        super.initData();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setShown(false);
        transaction.add(R.id.container, fragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved, at the risk of losing this add if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return com.valnorix.ijo.R.layout.message_activity;
    }


}
