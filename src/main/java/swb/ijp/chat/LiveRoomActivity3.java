/*
 * Activity on BaseActivity whose only override supplies the layout resource id.
 */
package swb.ijp.chat;

import com.valnorix.ijo.base.BaseActivity;

public class LiveRoomActivity3 extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }
}
