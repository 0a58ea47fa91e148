package cn.valnorix.api;

/**
 * An @-mention in the group chat input; the sent message carries the mentioned user's key.
 */
public class MentionSpan extends Span {

    private String key;

    public MentionSpan(int start, int end) {
        super(start, end);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return "@" + key;
    }
}
