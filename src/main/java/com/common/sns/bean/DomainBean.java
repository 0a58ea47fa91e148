package com.common.sns.bean;

public class DomainBean {

    private String api;
    private String im;
    private String web;
    private String im_port;
    private String cow;
    private String cow_port;
    private LoginModeBean login_mode;

    public String getApi() {
        return api;
    }

    public String getIm() {
        return im;
    }

    public String getWeb() {
        return web;
    }

    public String getIm_port() {
        return im_port;
    }

    public String getCow() {
        return cow;
    }

    public String getCow_port() {
        return cow_port;
    }

    public LoginModeBean getLogin_mode() {
        return login_mode;
    }

    public static class LoginModeBean {

        private String phone;
        private String qq;
        private String weibo;
        private String weixin;

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getWeibo() {
            return weibo;
        }

        public String getWeixin() {
            return weixin;
        }
    }
}
