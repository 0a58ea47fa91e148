package app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar {@link swb.ijp.ui.AvatarView} under the name the message list uses.
 */
public class AvatarView2 extends swb.ijp.ui.AvatarView {

    public AvatarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
