package app.text;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.SpannableString;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import app.main.common.BaseApplication;
import cn.valnorix.api.MentionSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Text with spans: marked names become coloured links; backspace removes a whole mention. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SpanInputTest {

    @Test
    public void markedNamesBecomeLinks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SpannableString text = EmojiUtils.toSpannable("{[小明,1]} 送给 {[小红,2]} 一朵花", "k", activity);

        assertEquals("小明 送给 小红 一朵花", text.toString());
        EmojiUtils.LinkSpan[] links = text.getSpans(0, text.length(), EmojiUtils.LinkSpan.class);
        assertEquals(2, links.length);
        assertEquals(6, text.getSpanStart(links[1]));
        assertEquals(8, text.getSpanEnd(links[1]));
    }

    @Test
    public void backspaceDeletesWholeMention() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatEditText editor = new ChatEditText(activity, null);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(editor);
        editor.setText("@小明 你好");
        editor.spans.add(new MentionSpan(0, 3));
        editor.setSelection(3);

        InputConnection connection = editor.onCreateInputConnection(new EditorInfo());
        connection.deleteSurroundingText(1, 0);
        assertEquals(" 你好", editor.getText().toString());
    }

    @Test
    public void backspaceBesideAMentionRecordedPastTheTextDeletesUpToTheEnd() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatEditText editor = new ChatEditText(activity, null);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(editor);
        editor.setText("ab");
        editor.spans.add(new MentionSpan(0, 3));
        editor.setSelection(2);

        InputConnection connection = editor.onCreateInputConnection(new EditorInfo());
        connection.deleteSurroundingText(1, 0);
        assertEquals("", editor.getText().toString());
    }
}
