package cn.valnorix.api;

/** An item queued on an {@link AnimationView}: shown from its time on, in a line of its type. */
public class AnimationTask extends DanmakuItem {

    public Object tag;
    public int padding;
    public int priority;
    public boolean isLive;
    public int textColor;
    public float textSize;
    final int type;
    long time;
    int line;

    AnimationTask(int type) {
        this.type = type;
    }

    public void setExtra(int key, Object value) {
        extras.put(key, value);
    }

    public void setTime(long time) {
        this.time = time;
    }
}
