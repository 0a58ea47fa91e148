/*
 * Supplies the activity_fill_information_page layout id to BaseActivity and adds nothing to its
 * view setup.
 */
package swb.ijp.chat;

import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;

public class FillInfoActivity extends BaseActivity {
    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_information_page;
    }
}
