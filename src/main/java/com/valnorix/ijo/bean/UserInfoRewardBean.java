/*
 * Groups a first-charge flag with three reward entries of the nested InfoRewardBean type, each
 * entry holding a key, name, number and show flag. The outer bean only stores these references and
 * does no checks.
 */
package com.valnorix.ijo.bean;

public class UserInfoRewardBean {

    /**
     * Primitive boolean, so it reads false until set rather than null.
     */
    private boolean first_charge;
    private InfoRewardBean myalbum;
    private InfoRewardBean signature;
    private InfoRewardBean information;

    public boolean isFirst_charge() {
        return first_charge;
    }

    public void setFirst_charge(boolean first_charge) {
        this.first_charge = first_charge;
    }

    public InfoRewardBean getMyalbum() {
        return myalbum;
    }

    public void setMyalbum(InfoRewardBean myalbum) {
        this.myalbum = myalbum;
    }

    public InfoRewardBean getSignature() {
        return signature;
    }

    public void setSignature(InfoRewardBean signature) {
        this.signature = signature;
    }

    public InfoRewardBean getInformation() {
        return information;
    }

    public void setInformation(InfoRewardBean information) {
        this.information = information;
    }

    /**
     * Static nested type, so entries can be built without an outer instance; myalbum, signature
     * and information all use it.
     */
    public static class InfoRewardBean {
        private String key;
        private String name;
        /**
         * Kept as a string, so callers must parse it before doing arithmetic.
         */
        private String number;
        private boolean is_show;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public boolean getIs_show() {
            return is_show;
        }

        public void setIs_show(boolean is_show) {
            this.is_show = is_show;
        }
    }
}
