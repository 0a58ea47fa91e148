/*
 * Replaces code points in a Spannable with EmojiSpan images, using a fixed static table that maps
 * code points to drawable resources. addEmojiSpans covers the whole text by delegating to
 * addEmojiSpansInRange. That method first strips every EmojiSpan from the text, then walks the
 * chosen range one code point at a time and attaches a span wherever the table has an entry. Each
 * span gets the caller's size, alignment and container height, and loads its drawable only when it
 * is first measured or drawn.
 */
package cn.valnorix.api;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import com.common.sns.R;

/**
 * 为文本添加表情span
 */
public class SpanStyler {

    /**
     * Keyed by Unicode code point, as read by Character.codePointAt below. The constructor
     * argument only sets the initial capacity; the table holds fewer entries than that.
     */
    private static final SparseIntArray emojiResMap = new SparseIntArray(1029);

    //给emojiResMap赋值
    static {

        // Filled once when the class loads. A key not put here yields resource 0 from get, which
        // the loop treats as no emoji, so adding an emoji needs only one more put with its code
        // point and drawable.
        emojiResMap.put(0x1F603, R.drawable.u1f603);
        emojiResMap.put(0x1F600, R.drawable.u1f600);
        emojiResMap.put(0x1F60A, R.drawable.u1f60a);
        emojiResMap.put(0x263A, R.drawable.u263a);
        emojiResMap.put(0x1F609, R.drawable.u1f609);
        emojiResMap.put(0x1F60D, R.drawable.u1f60d);
        emojiResMap.put(0x1F618, R.drawable.u1f618);
        emojiResMap.put(0x1F61A, R.drawable.u1f61a);
        emojiResMap.put(0x1F61C, R.drawable.u1f61c);
        emojiResMap.put(0x1F61D, R.drawable.u1f61d);
        emojiResMap.put(0x1F633, R.drawable.u1f633);
        emojiResMap.put(0x1F601, R.drawable.u1f601);
        emojiResMap.put(0x1F614, R.drawable.u1f614);
        emojiResMap.put(0x1F60C, R.drawable.u1f60c);
        emojiResMap.put(0x1FF12, R.drawable.u1f12);
        emojiResMap.put(0x1F61F, R.drawable.u1f61f);
        emojiResMap.put(0x1F61E, R.drawable.u1f61e);
        emojiResMap.put(0x1F623, R.drawable.u1f623);
        emojiResMap.put(0x1F622, R.drawable.u1f622);
        emojiResMap.put(0x1F602, R.drawable.u1f602);
        emojiResMap.put(0x1F62D, R.drawable.u1f62d);
        emojiResMap.put(0x1F62A, R.drawable.u1f62a);
        emojiResMap.put(0x1F630, R.drawable.u1f630);
        emojiResMap.put(0x1F605, R.drawable.u1f605);
        emojiResMap.put(0x1F613, R.drawable.u1f613);
        emojiResMap.put(0x1F62B, R.drawable.u1f62b);
        emojiResMap.put(0x1F629, R.drawable.u1f629);
        emojiResMap.put(0x1F628, R.drawable.u1f628);
        emojiResMap.put(0x1F631, R.drawable.u1f631);
        emojiResMap.put(0x1F621, R.drawable.u1f621);
        emojiResMap.put(0x1F624, R.drawable.u1f624);
        emojiResMap.put(0x1F616, R.drawable.u1f616);
        emojiResMap.put(0x1F606, R.drawable.u1f606);
        emojiResMap.put(0x1F60B, R.drawable.u1f60b);
        emojiResMap.put(0x1F637, R.drawable.u1f637);
        emojiResMap.put(0x1F60E, R.drawable.u1f60e);
        emojiResMap.put(0x1F634, R.drawable.u1f634);
        emojiResMap.put(0x1F632, R.drawable.u1f632);
        emojiResMap.put(0x1F62E, R.drawable.u1f62e);
        emojiResMap.put(0x1F608, R.drawable.u1f608);
        emojiResMap.put(0x1F47F, R.drawable.u1f47f);
        emojiResMap.put(0x1F62F, R.drawable.u1f62f);
        emojiResMap.put(0x1F62C, R.drawable.u1f62c);
        emojiResMap.put(0x1F615, R.drawable.u1f615);
        emojiResMap.put(0x1F635, R.drawable.u1f635);
        emojiResMap.put(0x1F636, R.drawable.u1f636);
        emojiResMap.put(0x1F607, R.drawable.u1f607);
        emojiResMap.put(0x1F60F, R.drawable.u1f60f);
        emojiResMap.put(0x1F611, R.drawable.u1f611);
        emojiResMap.put(0x1F648, R.drawable.u1f648);
        emojiResMap.put(0x1F649, R.drawable.u1f649);
        emojiResMap.put(0x1F64A, R.drawable.u1f64a);
        emojiResMap.put(0x1F47D, R.drawable.u1f47d);
        emojiResMap.put(0x1F4A9, R.drawable.u1f4a9);
        emojiResMap.put(0x2764, R.drawable.u2764);
        emojiResMap.put(0x1F494, R.drawable.u1f494);
        emojiResMap.put(0x1F525, R.drawable.u1f525);
        emojiResMap.put(0x1F4A2, R.drawable.u1f4a2);
        emojiResMap.put(0x1F4A4, R.drawable.u1f4a4);
        emojiResMap.put(0x1F6AB, R.drawable.u1f6ab);
        emojiResMap.put(0x2B50, R.drawable.u2b50);
        emojiResMap.put(0x26A1, R.drawable.u26a1);
        emojiResMap.put(0x1F319, R.drawable.u1f319);
        emojiResMap.put(0x2600, R.drawable.u2600);
        emojiResMap.put(0x26C5, R.drawable.u26c5);
        emojiResMap.put(0x2601, R.drawable.u2601);
        emojiResMap.put(0x2744, R.drawable.u2744);
        emojiResMap.put(0x2614, R.drawable.u2614);
        emojiResMap.put(0x26C4, R.drawable.u26c4);
        emojiResMap.put(0x1F44D, R.drawable.u1f44d);
        emojiResMap.put(0x1F44E, R.drawable.u1f44e);
        emojiResMap.put(0x1F44C, R.drawable.u1f44c);
        emojiResMap.put(0x1F44A, R.drawable.u1f44a);
        emojiResMap.put(0x270A, R.drawable.u270a);
        emojiResMap.put(0x270C, R.drawable.u270c);
        emojiResMap.put(0x270B, R.drawable.u270b);
        emojiResMap.put(0x1F64F, R.drawable.u1f64f);
        emojiResMap.put(0x261D, R.drawable.u261d);
        emojiResMap.put(0x1F44F, R.drawable.u1f44f);
        emojiResMap.put(0x1F91D, R.drawable.u1f91d);
        emojiResMap.put(0x1F4AA, R.drawable.u1f4aa);
        emojiResMap.put(0x1F46A, R.drawable.u1f46a);
        emojiResMap.put(0x1F46B, R.drawable.u1f46b);
        emojiResMap.put(0x1F47C, R.drawable.u1f47c);
        emojiResMap.put(0x1F434, R.drawable.u1f434);
        emojiResMap.put(0x1F436, R.drawable.u1f436);
        emojiResMap.put(0x1F437, R.drawable.u1f437);
        emojiResMap.put(0x1F47B, R.drawable.u1f47b);
        emojiResMap.put(0x1F339, R.drawable.u1f339);
        emojiResMap.put(0x1F33B, R.drawable.u1f33b);
        emojiResMap.put(0x1F332, R.drawable.u1f332);
        emojiResMap.put(0x1F384, R.drawable.u1f384);
        emojiResMap.put(0x1F381, R.drawable.u1f381);
        emojiResMap.put(0x1F389, R.drawable.u1f389);
        emojiResMap.put(0x1F4B0, R.drawable.u1f4b0);
        emojiResMap.put(0x1F382, R.drawable.u1f382);
        emojiResMap.put(0x1F356, R.drawable.u1f356);
        emojiResMap.put(0x1F35A, R.drawable.u1f35a);
        emojiResMap.put(0x1F366, R.drawable.u1f366);
        emojiResMap.put(0x1F36B, R.drawable.u1f36b);
        emojiResMap.put(0x1F349, R.drawable.u1f349);
        emojiResMap.put(0x1F377, R.drawable.u1f377);
        emojiResMap.put(0x1F37B, R.drawable.u1f37b);
        emojiResMap.put(0x2615, R.drawable.u2615);
        emojiResMap.put(0x1F3C0, R.drawable.u1f3c0);
        emojiResMap.put(0x26BD, R.drawable.u26bd);
        emojiResMap.put(0x1F3C2, R.drawable.u1f3c2);
        emojiResMap.put(0x1F6B2, R.drawable.u1f6b2);
        emojiResMap.put(0x1F3A4, R.drawable.u1f3a4);
        emojiResMap.put(0x1F3B5, R.drawable.u1f3b5);
        emojiResMap.put(0x1F3B2, R.drawable.u1f3b2);
        emojiResMap.put(0x1F004, R.drawable.u1f004);
        emojiResMap.put(0x1F451, R.drawable.u1f451);
        emojiResMap.put(0x1F484, R.drawable.u1f484);
        emojiResMap.put(0x1F48B, R.drawable.u1f48b);
        emojiResMap.put(0x1F48D, R.drawable.u1f48d);
        emojiResMap.put(0x1F4DA, R.drawable.u1f4da);
        emojiResMap.put(0x1F393, R.drawable.u1f393);
        emojiResMap.put(0x270F, R.drawable.u270f);
        emojiResMap.put(0x1F3E1, R.drawable.u1f3e1);
        emojiResMap.put(0x1F6BF, R.drawable.u1f6bf);
        emojiResMap.put(0x1F4A1, R.drawable.u1f4a1);
        emojiResMap.put(0x1F4DE, R.drawable.u1f4de);
        emojiResMap.put(0x1F4E2, R.drawable.u1f4e2);
        emojiResMap.put(0x1F556, R.drawable.u1f556);
        emojiResMap.put(0x23F0, R.drawable.u23f0);
        emojiResMap.put(0x23F3, R.drawable.u23f3);
        emojiResMap.put(0x1F4A3, R.drawable.u1f4a3);
        emojiResMap.put(0x1F52B, R.drawable.u1f52b);
        emojiResMap.put(0x1F48A, R.drawable.u1f48a);
        emojiResMap.put(0x1F680, R.drawable.u1f680);
        emojiResMap.put(0x1F30F, R.drawable.u1f30f);
        
    }

    /**
     * Add emoji span(s) to Spannable.
     */
    public static void addEmojiSpans(Context context, Spannable text, int emojiSize,
                                     int verticalAlignment, int containerSize, boolean useSystemEmoji) {
        // Start 0 with a negative length makes the range run to the end of the text.
        addEmojiSpansInRange(context, text, emojiSize, verticalAlignment,
                containerSize, 0, -1, useSystemEmoji);
    }

    /**
     * Add emoji spans in range to Spannable. Existing emoji spans of the whole text are removed first.
     *
     * @param context       Context to be used
     * @param text          Spannable where spans are to be added
     * @param emojiSize     Size (in pixels) of each emoji
     * @param alignment     Vertical alignment of emoji, must be one of
     *                      {@link DynamicDrawableSpan#ALIGN_BOTTOM}, {@link DynamicDrawableSpan#ALIGN_BASELINE}
     * @param containerSize Height of container, use same unit as emojiSize
     * @param start         Start position to decode & draw emoji
     * @param length        Length of chars to draw emoji, set negative value to draw to the end
     * @param useSystemEmoji Nothing is changed when true
     */
    public static void addEmojiSpansInRange(Context context, Spannable text, int emojiSize,
                                            int alignment, int containerSize, int start, int length, boolean useSystemEmoji) {
        // When useSystemEmoji is true or the text is null, the call returns at once and spans from
        // an earlier call stay in place.
        if (!useSystemEmoji && text != null) {
            int textLength = text.length();
            int end = textLength;
            // The range is clipped to the text: with a text length of 10 and start 2, length 3
            // gives end 5, while length 20 or -1 gives end 10.
            if (length >= 0 && length < textLength - start) {
                end = start + length;
            }
            // Spans are removed across the whole text, not only the range, so a call for one range
            // also clears emoji images outside it; spans of other types stay.
            EmojiSpan[] oldSpans = text.getSpans(0, textLength, EmojiSpan.class);
            for (int i = 0; i < oldSpans.length; i++) {
                text.removeSpan(oldSpans[i]);
            }
            // Steps by the char count of each code point, so a surrogate pair is read as one
            // emoji. A start beyond the end runs no iterations, while a negative start makes
            // codePointAt throw.
            for (int i = start, resId, emojiLen; i < end; i += emojiLen) {
                // Reads up to the text length rather than end, so a pair that straddles end still
                // counts: with end 5 and a pair at chars 4 and 5, the span covers chars 4 up to 6.
                int codePoint = Character.codePointAt(text, i);
                emojiLen = Character.charCount(codePoint);
                // Code points up to 0xFF are never looked up, so plain Latin-1 letters and digits
                // skip the table.
                if (codePoint > 0xFF) {
                    // SparseIntArray.get returns 0 for a missing key, and no drawable id is 0, so
                    // the resId > 0 test below means a table hit.
                    resId = emojiResMap.get(codePoint);
                } else {
                    resId = 0;
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                // either edge.
                if (resId > 0) {
                    // Each match gets its own EmojiSpan, which loads its drawable lazily, so this
                    // loop does no resource loading itself.
                    text.setSpan(new EmojiSpan(context, resId, emojiSize, alignment, containerSize),
                            i, i + emojiLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

}
