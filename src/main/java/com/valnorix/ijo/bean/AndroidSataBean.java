/*
 * Holds a set of string settings, three pop_configuration_multistage lists and two nested
 * appid/key pairs, each reachable only through its own getter and setter. Every scalar value is a
 * String, flags such as is_show_game included, so callers compare text rather than booleans or
 * numbers. Getters return the stored references and setters store the given ones. A list or
 * IdAndKey taken from here and changed elsewhere therefore changes this object too. Nothing is
 * validated, and any unset field stays null.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class AndroidSataBean {
    private String android_state;
    private String splash_code_id;//广告id
    private String ttad_app_id;
    private String jili_code_id;//激励id
    private String home_game_url;//首页下面的游戏地址
    private String pay_browser;
    private String is_show_game;
    private String ttad_type;
    /**
     * The single-string form of the pop-up setting, kept apart from the three list forms below.
     * Each of the four is set and read on its own.
     */
    private String pop_configuration_multistage;
    /**
     * listx and listv2 share the element type CallSystemBean, while
     * pop_configuration_multistage_list holds plain strings. None of the three is derived from
     * another.
     */
    private List<CallSystemBean> pop_configuration_multistage_listx;//多级弹窗数据
    private List<CallSystemBean> pop_configuration_multistage_listv2;//多级弹窗数据
    private List<String> pop_configuration_multistage_list;//多级弹窗数据
    private String login_bg;//登录背景
    private String momokey;
    private IdAndKey qq;//qq分享
    private IdAndKey weixin;//微信分享


    /**
     * Static nested, so it can be created without an AndroidSataBean. The same type backs both qq
     * and weixin.
     */
    public static class IdAndKey {
        private String appid;
        private String key;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * android_state is a String, so compare it with equals, since == on strings compares
     * references.
     */
    public String getAndroid_state() {
        return android_state;
    }

    public void setAndroid_state(String android_state) {
        this.android_state = android_state;
    }

    public String getSplash_code_id() {
        return splash_code_id;
    }

    public void setSplash_code_id(String splash_code_id) {
        this.splash_code_id = splash_code_id;
    }

    public String getTtad_app_id() {
        return ttad_app_id;
    }

    public String getJili_code_id() {
        return jili_code_id;
    }

    public void setJili_code_id(String jili_code_id) {
        this.jili_code_id = jili_code_id;
    }

    public void setTtad_app_id(String ttad_app_id) {
        this.ttad_app_id = ttad_app_id;
    }

    public String getHome_game_url() {
        return home_game_url;
    }

    public void setHome_game_url(String home_game_url) {
        this.home_game_url = home_game_url;
    }

    public String getPay_browser() {
        return pay_browser;
    }

    public void setPay_browser(String pay_browser) {
        this.pay_browser = pay_browser;
    }

    /**
     * Returns the stored IdAndKey, or null when it was never set, so check for null before reading
     * appid or key.
     */
    public IdAndKey getQq() {
        return qq;
    }

    public void setQq(IdAndKey qq) {
        this.qq = qq;
    }

    public IdAndKey getWeixin() {
        return weixin;
    }

    public void setWeixin(IdAndKey weixin) {
        this.weixin = weixin;
    }

    public String getIs_show_game() {
        return is_show_game;
    }

    public void setIs_show_game(String is_show_game) {
        this.is_show_game = is_show_game;
    }

    public String getTtad_type() {
        return ttad_type;
    }

    public void setTtad_type(String ttad_type) {
        this.ttad_type = ttad_type;
    }

    public List<CallSystemBean> getPop_configuration_multistage_listv2() {
        return pop_configuration_multistage_listv2;
    }

    public void setPop_configuration_multistage_listv2(List<CallSystemBean> pop_configuration_multistage_listv2) {
        this.pop_configuration_multistage_listv2 = pop_configuration_multistage_listv2;
    }

    public String getPop_configuration_multistage() {
        return pop_configuration_multistage;
    }

    public void setPop_configuration_multistage(String pop_configuration_multistage) {
        this.pop_configuration_multistage = pop_configuration_multistage;
    }

    /**
     * Unlike the two CallSystemBean lists, this one yields raw strings. The caller must parse any
     * structure inside each entry.
     */
    public List<String> getPop_configuration_multistage_list() {
        return pop_configuration_multistage_list;
    }

    public void setPop_configuration_multistage_list(List<String> pop_configuration_multistage_list) {
        this.pop_configuration_multistage_list = pop_configuration_multistage_list;
    }

    public List<CallSystemBean> getPop_configuration_multistage_listx() {
        return pop_configuration_multistage_listx;
    }

    public void setPop_configuration_multistage_listx(List<CallSystemBean> pop_configuration_multistage_listx) {
        this.pop_configuration_multistage_listx = pop_configuration_multistage_listx;
    }

    public String getLogin_bg() {
        return login_bg;
    }

    public void setLogin_bg(String login_bg) {
        this.login_bg = login_bg;
    }

    public String getMomokey() {
        return momokey;
    }

    public void setMomokey(String momokey) {
        this.momokey = momokey;
    }
}
