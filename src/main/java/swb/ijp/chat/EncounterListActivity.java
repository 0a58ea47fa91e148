/*
 * Shows a China tab and a foreign tab in one container, switched by a radio group. Radio changes,
 * the first listener setup and restored state all call showTab, which records the index in
 * position, finds existing fragments by tag, hides both and then adds or shows the chosen one. The
 * index is kept across recreation in the saved state bundle.
 */
package swb.ijp.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.fragment.EncounterChinaFragment;
import com.valnorix.ijo.fragment.EncounterFreignFrgment;
import com.valnorix.app.utils.LogUtils;

public class EncounterListActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.rb_china)
    RadioButton rbChina;
    @BindView(R.id.rb_foreign)
    RadioButton rbForeign;
    @BindView(R.id.encounter_rg)
    RadioGroup encounterRg;

    /**
     * Null until a fragment is first created or found by tag; after recreation these fields start
     * empty while the fragment manager already holds the fragments.
     */
    private EncounterChinaFragment chinaFragment;
    private EncounterFreignFrgment foreignFragment;

    /**
     * Index of the tab last shown, 0 or 1; it starts at 0, so the China tab comes first.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.new_encounter_list_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Maps the checked button id to a tab index; any other id is ignored.
        encounterRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                LogUtils.log("onCheckedChanged i=", i + "");
                switch (i) {
                    case R.id.rb_china:
                        showTab(0);
                        break;
                    case R.id.rb_foreign:
                        showTab(1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, which selects the China tab.
        int i = savedInstanceState.getInt("position");
        showTab(i);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        showTab(position);

    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Shows the tab at the given index (0 = China, 1 = foreign) and hides the other one.
     */
    private void showTab(int index) {
        position = index;
        FragmentManager manager = getSupportFragmentManager();
        // Reusing fragments the manager already holds avoids adding a second copy to the
        // container, for example after a rotation.
        if (null == chinaFragment) {
            chinaFragment = (EncounterChinaFragment) manager.findFragmentByTag("EncounterChinaFragment");
        }
        if (null == foreignFragment) {
            foreignFragment = (EncounterFreignFrgment) manager.findFragmentByTag("EncounterFreignFrgment");
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // hiding is committed in its own transaction
        hideFragments(transaction);
        transaction = manager.beginTransaction();
        switch (index) {
            case 0:
                // Checking the button keeps the group in step when the tab is chosen from code; if
                // it is already checked, no change is reported and the listener does not run
                // again.
                rbChina.setChecked(true);
                // The first visit adds the fragment under the tag the lookup above searches for;
                // later visits only show it.
                if (null == chinaFragment) {
                    chinaFragment = new EncounterChinaFragment();
                    transaction.add(R.id.fl_encounter_contain, chinaFragment, "EncounterChinaFragment");
                } else {
                    transaction.show(chinaFragment);
                }
                LogUtils.log("setTabSelection", chinaFragment + "");

                break;
            case 1:
                rbForeign.setChecked(true);
                if (null == foreignFragment) {
                    foreignFragment = new EncounterFreignFrgment();
                    transaction.add(R.id.fl_encounter_contain, foreignFragment, "EncounterFreignFrgment");
                } else {
                    transaction.show(foreignFragment);
                }
                LogUtils.log("setTabSelection position ", index + "" + "+" + foreignFragment);

                break;
            default:
                break;
        }

        // Allowing state loss lets this run from onRestoreInstanceState without throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * With both fragments still null, as on the first call, this commits an empty transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != chinaFragment) {
            transaction.hide(chinaFragment);
        }
        if (null != foreignFragment) {
            transaction.hide(foreignFragment);
        }

        transaction.commitAllowingStateLoss();
    }

}
