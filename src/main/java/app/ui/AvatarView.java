package app.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar {@link swb.ijp.ui.AvatarView} under the name these screens' layouts use.
 */
public class AvatarView extends swb.ijp.ui.AvatarView {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
