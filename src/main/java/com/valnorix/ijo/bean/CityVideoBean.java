package com.valnorix.ijo.bean;

public class CityVideoBean {

    private String is_love;
    private String is_attention;
    private String love_num;
    private String video_id;
    private String text_signature;
    private String comment_num;
    private String _request_id;
    private String image_url;
    private String avatar;
    private String nickname;
    private String video_url;
    private String uid;
    private String level;
    private String share_title;
    private String share_sub_title;
    private String share_domain;
    private String share_logo;
    private String sex;
    private String share_num;
    private String click_num;
    private String user_type;

    public String getIs_love() {
        return is_love;
    }

    public void setIs_love(String is_love) {
        this.is_love = is_love;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getLove_num() {
        return love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String get_request_id() {
        return _request_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getUid() {
        return uid;
    }

    public String getLevel() {
        return level;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public String getShare_domain() {
        return share_domain;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public String getSex() {
        return sex;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getUser_type() {
        return user_type;
    }
}
