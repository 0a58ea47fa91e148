/*
 * Has the same shape as PkRefuseBean: fromUser and toUser of type UserBaseBean, plus a DataBean
 * holding one pk_id string, each exposed by a getter and setter.
 */
package com.valnorix.ijo.bean;

public class PkTimeOutBean {

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    private UserBaseBean fromUser;

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    private UserBaseBean toUser;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;

    /**
     * This is a separate static class from PkRefuseBean.DataBean, so the two cannot be assigned to
     * each other even though their fields match.
     */
    public static class DataBean {

        public String getPk_id() {
            return pk_id;
        }

        public void setPk_id(String pk_id) {
            this.pk_id = pk_id;
        }

        private String pk_id;
    }
}
