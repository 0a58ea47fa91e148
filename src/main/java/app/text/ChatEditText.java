package app.text;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import cn.valnorix.api.MentionSpan;
import cn.valnorix.api.Span;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat input that deletes an @-mention as a whole (see {@link SpanDeleteConnection}).
 */
public class ChatEditText extends AppCompatEditText {

    public List<MentionSpan> spans = new ArrayList<>();

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new SpanDeleteConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    /** The mention the selection lies in (its start and end included), or null. */
    public Span findSpanAt(int selStart, int selEnd) {
        for (MentionSpan span : spans) {
            if (selStart >= span.getStart() && selEnd <= span.getEnd()) {
                return span;
            }
        }
        return null;
    }
}
