/*
 * Finishes itself right after creation, so opening it only returns the user to the previous
 * screen.
 */
package swb.ijp.chat;

import android.os.Bundle;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

public class TcLiveActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc_live;
    }
}
