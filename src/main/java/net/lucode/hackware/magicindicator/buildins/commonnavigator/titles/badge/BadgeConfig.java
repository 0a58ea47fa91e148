/*
 * Holds a badge's anchor and offset; no constructor or setter here sets them, so the getters
 * return null and 0.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class BadgeConfig {
    private BadgeAnchor anchor;  // 角标的锚点位置类型
    private int offset;

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    /**
     * 相对Anchor一端的偏移
     */
    public int getOffset() {
        return offset;
    }
}
