package cn.valnorix.api;

/**
 * A range [start, end) of an input text, moved along as the text before it changes.
 */
public class Span implements Comparable<Span> {

    private int start;
    private int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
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

    /** Whether an edit of [from, to) touches this range. */
    public boolean isWithin(int from, int to) {
        return start < to && end > from;
    }

    public void shift(int delta) {
        start += delta;
        end += delta;
    }

    @Override
    public int compareTo(Span other) {
        return start - other.start;
    }
}
