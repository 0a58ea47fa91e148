package swb.ijp.gift;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.OverlaySurfaceView;

/**
 * The gift animation surface {@link OverlaySurfaceView} under the name the group chat's layout binds.
 */
public class GiftImageView extends OverlaySurfaceView {

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
