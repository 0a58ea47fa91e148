package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {

    private String uid;
    private String token;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String birthday;
    private String level;
    private String level_percent;
    private String star_level;
    private String phone;
    private String user_type;
    private String anchor_type;
    private String overseas_anchors;
    private String is_new_user;
    private String is_vip;
    private String is_svip;
    private String coin;
    private String points;
    private String commission;
    private String work_status;
    private String auth_status;
    private String auth_idcard;
    private String auth_photo;
    private String online_status;
    private String status;
    private String fans_count;
    private String attention_count;
    private String friends_number;
    private String seen_my;
    private String seen_my_avatar;
    private String page_cover;
    private String text_signature;
    private String voice_signature;
    private String voice_signature_time;
    private String voice_signature_status;
    private String video_coin;
    private String voice_coin;
    private String text_coin;
    private String update_video_coin;
    private String wx;
    private String wx_coin;
    private String wx_status;
    private String ap;
    private String ap_real_name;
    private String call_num;
    private String city;
    private String province;
    private String address;
    private String hometown;
    private String constellation;
    private String profession;
    private String hobby;
    private String height;
    private String weight;
    private String education;
    private String annual_income;
    private String car_purchase;
    private String house_purchase;
    private String living_conditions;
    private String dating;
    private String premarital_cohabitation;
    private String accept_appointment;
    private List<String> tags;
    private String user_tags;
    private String heat;
    private String album_count;
    private String video_count;
    private String recharge_total;
    private String coupon_surplus;
    private String message_coupon_surplus;
    private String relation_attention;
    private String relation_black;
    private String audit_avatar;
    private String audit_nickname;
    private String audit_page_cover;
    private String audit_text_signature;
    private String burn_image_default;
    private String burn_image_interval;
    private String burn_image_range;
    private String burn_video_default;
    private String burn_video_interval;
    private String burn_video_range;

    public UserInfoBean() {
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_percent() {
        return level_percent;
    }

    public String getStar_level() {
        return star_level;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public String getOverseas_anchors() {
        return overseas_anchors;
    }

    public String getIs_new_user() {
        return is_new_user;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getCoin() {
        return coin;
    }

    public String getPoints() {
        return points;
    }

    public String getCommission() {
        return commission;
    }

    public String getWork_status() {
        return work_status;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAuth_idcard() {
        return auth_idcard;
    }

    public String getAuth_photo() {
        return auth_photo;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getStatus() {
        return status;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getFriends_number() {
        return friends_number;
    }

    public String getSeen_my() {
        return seen_my;
    }

    public String getSeen_my_avatar() {
        return seen_my_avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getVoice_signature() {
        return voice_signature;
    }

    public String getVoice_signature_time() {
        return voice_signature_time;
    }

    public String getVoice_signature_status() {
        return voice_signature_status;
    }

    public String getVideo_coin() {
        return video_coin;
    }

    public String getVoice_coin() {
        return voice_coin;
    }

    public String getText_coin() {
        return text_coin;
    }

    public String getUpdate_video_coin() {
        return update_video_coin;
    }

    public String getWx() {
        return wx;
    }

    public String getWx_coin() {
        return wx_coin;
    }

    public String getWx_status() {
        return wx_status;
    }

    public String getAp() {
        return ap;
    }

    public String getAp_real_name() {
        return ap_real_name;
    }

    public String getCall_num() {
        return call_num;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }

    public String getHometown() {
        return hometown;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProfession() {
        return profession;
    }

    public String getHobby() {
        return hobby;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getEducation() {
        return education;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public String getCar_purchase() {
        return car_purchase;
    }

    public String getHouse_purchase() {
        return house_purchase;
    }

    public String getLiving_conditions() {
        return living_conditions;
    }

    public String getDating() {
        return dating;
    }

    public String getPremarital_cohabitation() {
        return premarital_cohabitation;
    }

    public String getAccept_appointment() {
        return accept_appointment;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUser_tags() {
        return user_tags;
    }

    public String getHeat() {
        return heat;
    }

    public String getAlbum_count() {
        return album_count;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getRecharge_total() {
        return recharge_total;
    }

    public String getCoupon_surplus() {
        return coupon_surplus;
    }

    public String getMessage_coupon_surplus() {
        return message_coupon_surplus;
    }

    public String getRelation_attention() {
        return relation_attention;
    }

    public void setRelation_attention(String relation_attention) {
        this.relation_attention = relation_attention;
    }

    public String getRelation_black() {
        return relation_black;
    }

    public String getAudit_avatar() {
        return audit_avatar;
    }

    public String getAudit_nickname() {
        return audit_nickname;
    }

    public String getAudit_page_cover() {
        return audit_page_cover;
    }

    public String getAudit_text_signature() {
        return audit_text_signature;
    }

    public String getBurn_image_default() {
        return burn_image_default;
    }

    public String getBurn_image_interval() {
        return burn_image_interval;
    }

    public String getBurn_image_range() {
        return burn_image_range;
    }

    public String getBurn_video_default() {
        return burn_video_default;
    }

    public String getBurn_video_interval() {
        return burn_video_interval;
    }

    public String getBurn_video_range() {
        return burn_video_range;
    }
}
