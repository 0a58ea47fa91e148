package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.text.Spanned;

import app.common.ad.TipTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emoji input: a code picked from the emoji list shows as an image span over its whole code point. */
@RunWith(RobolectricTestRunner.class)
public class SpanStylerTest {

    @Test
    public void pickedEmojiShowsAsImageSpan() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EmojiManager.init(activity);
        int code = EmojiManager.getCode(0);
        String text = "hi " + new String(Character.toChars(code)) + "!";

        TipTextView view = new TipTextView(activity);
        view.setText(text);

        Spanned shown = (Spanned) view.getText();
        EmojiSpan[] spans = shown.getSpans(0, shown.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, shown.getSpanStart(spans[0]));
        assertEquals(3 + Character.charCount(code), shown.getSpanEnd(spans[0]));
        assertNotNull(spans[0].getDrawable());
        assertEquals(EmojiManager.getCount(), EmojiManager.getCodesInRange(0, EmojiManager.getCount()).size());
    }
}
