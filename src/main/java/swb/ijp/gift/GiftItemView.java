package swb.ijp.gift;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.GiftMessageView;

/**
 * The gift banner {@link GiftMessageView} under the name the group chat's layout binds.
 */
public class GiftItemView extends GiftMessageView {

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
