package cn.valnorix.api;

import java.util.HashMap;

/** One item flying across an {@link AnimationView}: what it shows, its measured size and its extras. */
public class DanmakuItem {

    public Object text;
    public float paintWidth;
    public float paintHeight;
    final HashMap<Integer, Object> extras = new HashMap<>();

    public Object getTag(int key) {
        return extras.get(key);
    }
}
