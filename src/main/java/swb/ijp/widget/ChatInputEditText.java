package swb.ijp.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.text.ChatEditText;

/**
 * The chat input {@link ChatEditText} under the name the group chat's layout binds.
 */
public class ChatInputEditText extends ChatEditText {

    public ChatInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
