package cn.valnorix.api;

/**
 * One marked piece of text: its kind, its text, where it lies and the key it belongs to.
 */
public class SpanItem {
    private String type;
    private String text;
    private int start;
    private int end;
    private String key;

    public SpanItem(int type, String text, int start, int end, String key) {
        this.type = String.valueOf(type);
        this.text = text;
        this.start = start;
        this.end = end;
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
