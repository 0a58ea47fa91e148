package com.valnorix.ijo.bean;

import java.util.List;

public class LevelBean {
    private String level;
    private String score;
    private String speed;
    private List<CouponInfo> desc;

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public String getSpeed() {
        return speed;
    }

    public List<CouponInfo> getDesc() {
        return desc;
    }

    public static class CouponInfo {
        private String title;
        private String content;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }
}
