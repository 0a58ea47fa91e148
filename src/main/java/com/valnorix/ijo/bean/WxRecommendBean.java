/*
 * Links a DataBean holding a wx_coin string with two UserBaseBean references, fromUser and toUser.
 */
package com.valnorix.ijo.bean;

public class WxRecommendBean {

    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    /**
     * Static nested, so it can be created without a WxRecommendBean; its only field is wx_coin,
     * kept as a string.
     */
    public static class DataBean {

        private String wx_coin;

        public String getWx_coin() {
            return wx_coin;
        }

        public void setWx_coin(String wx_coin) {
            this.wx_coin = wx_coin;
        }
    }
}
