/*
 * Intercepts backspace from the input method so that a backspace inside a span removes the whole
 * span range in one step. deleteSurroundingText turns a one-character delete into DEL key events.
 * sendKeyEvent handles those events using the editor's span list, its findSpanAt lookup and its
 * selected flag, which marks that the last backspace removed a span.
 */
package app.text;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import cn.valnorix.api.MentionSpan;
import cn.valnorix.api.Span;

import java.util.List;

public class SpanDeleteConnection extends InputConnectionWrapper {
    private final ChatEditText editor;
    private final List<MentionSpan> spans;

    public SpanDeleteConnection(InputConnection target, boolean mutable, ChatEditText editor) {
        super(target, mutable);
        this.editor = editor;
        spans = editor.spans;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            if (spans != null) {
                int sstart = editor.getSelectionStart();
                int send = editor.getSelectionEnd();

                Span span = editor.findSpanAt(sstart,send);
                if (span == null) {
                    editor.setSelected(false);
                    return super.sendKeyEvent(event);
                }

                // Right after a span was removed, or with the caret at the span's start, the key
                // passes through and deletes normally; otherwise the span is removed and the flag
                // is set.
                if (editor.isSelected() || sstart == span.getStart()) {
                    editor.setSelected(false);
                    return super.sendKeyEvent(event);
                } else {
                    editor.setSelected(true);
                    int end = span.getEnd();
                    // The end is clamped to the text length when the span reaches past it and the
                    // text is not empty.
                    if(span.getEnd() > editor.getText().length() && editor.getText().length() >0 ){
                        end = editor.getText().length();
                    }
                    editor.getText().delete(span.getStart(), end);
                    return true;
                }

            }
        }

        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // a single backspace is turned into DEL key down/up events
        if (beforeLength == 1 && afterLength == 0) {
            // The up event is sent only if the down event returned true.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

}
