package com.valnorix.ijo.bean;

import java.util.List;

public class RedPackBean {

    private String after_time;
    private boolean is_receive;
    private InfoBean info;

    public String getAfter_time() {
        return after_time;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {

            private String icon;
            private String num;

            public String getIcon() {
                return icon;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
