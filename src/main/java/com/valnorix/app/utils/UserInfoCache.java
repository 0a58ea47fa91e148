/*
 * Reads and writes the current user's profile through the UserPrefs key-value store. saveUserInfo
 * copies a UserInfoBean field by field into UserPrefs under fixed keys, and isAnchorUser reads one
 * of those keys back, so the two must agree on the key "userType". The object keeps no fields of
 * its own, so all state lives in UserPrefs.
 */
package com.valnorix.app.utils;

import cn.valnorix.api.ConfigSaver;
import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.bean.UserInfoBean;

public class UserInfoCache {

    private static UserInfoCache instance;

    private UserInfoCache() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    public boolean isAnchorUser() {
        // The default "1" applies when nothing has been saved yet, so a fresh install does not
        // count as an anchor; only a stored value of exactly "2" returns true.
        String userType = UserPrefs.getInstance().getString("userType", "1");
        if (userType.equals("2")) {
            return true;
        }
        return false;
    }

    public boolean isAnchor() {
        return isAnchorUser();
    }

    /**
     * In the vest (review) build video calls and gifts are hidden.
     */
    public boolean isRestricted() {
        // Delegates straight to ConfigSaver, so the answer follows whatever that class reports at
        // call time and nothing is cached here.
        return ConfigSaver.isUpdateRequired();
    }

    public void setUserInfo(UserInfoBean userInfoBean) {
        saveUserInfo(userInfoBean);
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        // A null bean is ignored and leaves every stored value as it was; otherwise each listed
        // key is overwritten, and keys not listed here are untouched.
        if (userInfoBean != null) {
            UserPrefs.getInstance().put("user_level", userInfoBean.getLevel());
            UserPrefs.getInstance().put("user_level_percent", userInfoBean.getLevel_percent());
            UserPrefs.getInstance().put("user_uid", userInfoBean.getUid());
            UserPrefs.getInstance().put("is_new_user", userInfoBean.getIs_new_user());
            // Gender is reduced to two values: "1" only when the bean's sex is exactly "1", and
            // "2" for anything else, including null or other codes.
            String sex = "2";
            if ("1".equals(userInfoBean.getSex())) {
                sex = "1";
            }
            UserPrefs.getInstance().put("gender", sex);
            String avator = userInfoBean.getAvatar();
            // Stores the avatar URL with an image-processing query appended that asks for a copy
            // resized to 150 pixels high; for example, "a.jpg" becomes
            // "a.jpg?x-oss-process=image/resize,h_150".
            String avatorImageDetail = avator + "?x-oss-process=image/resize,h_150";
            UserPrefs.getInstance().put("user_avator", avatorImageDetail);
            String telephone = userInfoBean.getPhone();
            UserPrefs.getInstance().put("user_telephone", telephone);
            UserPrefs.getInstance().put("nickName", userInfoBean.getNickname());
            // isAnchorUser reads this key back, so renaming it or changing the user type codes
            // changes anchor detection.
            UserPrefs.getInstance().put("userType", userInfoBean.getUser_type());
            UserPrefs.getInstance().put("fansCount", userInfoBean.getFans_count());
            UserPrefs.getInstance().put("attentionCount", userInfoBean.getAttention_count());
            UserPrefs.getInstance().put("coverPage", userInfoBean.getPage_cover());
            UserPrefs.getInstance().put("isVip", userInfoBean.getIs_vip());
            UserPrefs.getInstance().put("isSuperVip", userInfoBean.getIs_svip());
            UserPrefs.getInstance().put("commission", userInfoBean.getCommission());
            UserPrefs.getInstance().put("points", userInfoBean.getPoints());
            UserPrefs.getInstance().put("workStatus", userInfoBean.getWork_status());
            UserPrefs.getInstance().put("voiceSignature", userInfoBean.getVoice_signature());
            UserPrefs.getInstance().put("voiceSignatureTime", userInfoBean.getVoice_signature_time());
            UserPrefs.getInstance().put("voiceStatus", userInfoBean.getVoice_signature_status());
            UserPrefs.getInstance().put("isShowVideoQuote", userInfoBean.getUpdate_video_coin());
            UserPrefs.getInstance().put("videoQuote", userInfoBean.getVideo_coin());
            UserPrefs.getInstance().put("voiceQuote", userInfoBean.getVoice_coin());
            UserPrefs.getInstance().put("textQuote", userInfoBean.getText_coin());
            UserPrefs.getInstance().put("anchorAuthStatus", userInfoBean.getAuth_status());
            UserPrefs.getInstance().put("wechatNum", userInfoBean.getWx());
            UserPrefs.getInstance().put("wechatCoin", userInfoBean.getWx_coin());
            UserPrefs.getInstance().put("wechatStatus", userInfoBean.getWx_status());
            UserPrefs.getInstance().put("coinNum", userInfoBean.getCoin());
            UserPrefs.getInstance().put("aliAccount", userInfoBean.getAp());
            UserPrefs.getInstance().put("aliRealName", userInfoBean.getAp_real_name());
            UserPrefs.getInstance().put("anchorType", userInfoBean.getAnchor_type());
            UserPrefs.getInstance().put("isOverseaAnchor", userInfoBean.getOverseas_anchors());
            UserPrefs.getInstance().put("starLevel", userInfoBean.getStar_level());
            UserPrefs.getInstance().put("call_num", userInfoBean.getCall_num());
        }
    }
}
