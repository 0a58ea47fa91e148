package com.valnorix.ijo.bean;

import java.util.List;

public class GiftReceivedBean {

    private String nickname;
    private List<GiftItemBean> gift;
    private String requestId;

    public String getNickname() {
        return nickname;
    }

    public List<GiftItemBean> getGift() {
        return gift;
    }

    public String getRequestId() {
        return requestId;
    }

    public static class GiftItemBean {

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
