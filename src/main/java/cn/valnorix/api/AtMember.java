package cn.valnorix.api;

import app.text.MentionData;

/**
 * A group member picked after '@': shown as "@name " in the mention colour, keyed by the uid.
 */
public class AtMember implements MentionData {

    private final String uid;
    private final String name;

    public AtMember(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public String getText() {
        return "@" + name + " ";
    }

    @Override
    public int getColor() {
        return 0xFF2FA4FF;
    }
}
