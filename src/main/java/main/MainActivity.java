package main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valnorix.ijo.R;
import com.valnorix.majiabao.common.base.BaseActivity;

/**
 * The vest skin's main screen: five bottom tabs (game home, nearby, moments, chat, mine), each
 * showing its fragment in the content area; the first tab is shown at start.
 */
public class MainActivity extends BaseActivity {

    private static final String[] TAB_FRAGMENTS = {
            "com.valnorix.majiabao.fragment.VestHomeFragment",
            "com.valnorix.majiabao.nearby.fragment.VestNearbyFragment",
            "com.valnorix.majiabao.moment.fragment.VestMomentFragment",
            "com.valnorix.majiabao.chat.fragment.VestChatFragment",
            "com.valnorix.majiabao.mine.fragment.VestMineFragment"};
    private static final int[] TAB_IDS = {R.id.tv_vest_tab_home, R.id.tv_vest_tab_nearby,
            R.id.tv_vest_tab_moment, R.id.tv_vest_tab_chat, R.id.tv_vest_tab_mine};

    private final Fragment[] fragments = new Fragment[TAB_FRAGMENTS.length];
    private int current = -1;

    @Override
    protected int initContentView() {
        return R.layout.activity_vest_main;
    }

    @Override
    protected void initView() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index]);
            transaction.add(R.id.fl_vest_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setSelected(i == index);
        }
        current = index;
    }
}
