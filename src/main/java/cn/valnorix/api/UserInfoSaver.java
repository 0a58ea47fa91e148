/*
 * Copies a UserInfoBean into the UserPrefs store, one fixed key per field. putString commits each
 * value on its own, so these are 34 separate commits; if a getter throws partway through, the keys
 * written before it stay saved. A null bean writes nothing and leaves earlier values in place.
 */
package cn.valnorix.api;

import com.valnorix.ijo.bean.UserInfoBean;

public class UserInfoSaver {
    private static UserInfoSaver instance ;

    private UserInfoSaver() {}

    public static UserInfoSaver getInstance() {
        if (instance == null) {
            instance = new UserInfoSaver();
        }
        return instance;
    }

    public void saveUserInfo(UserInfoBean bean) {
        if (bean == null) return;
        // Values are stored as the bean returns them; SharedPreferences treats putString with null
        // as removing that key.
        UserPrefs.getInstance().putString("user_level",bean.getLevel());
        UserPrefs.getInstance().putString("user_level_percent",bean.getLevel_percent());
        UserPrefs.getInstance().putString("user_uid",bean.getUid());
        UserPrefs.getInstance().putString("is_new_user",bean.getIs_new_user());
        // Only the exact string 1 is kept; any other value, including null, is stored as 2.
        UserPrefs.getInstance().putString("gender","1".equals(bean.getSex()) ? "1" : "2");
        // Appends a resize query asking for h_150 to whatever the bean holds, so the stored value
        // is never the raw avatar.
        UserPrefs.getInstance().putString("user_avator",bean.getAvatar() + "?x-oss-process=image/resize,h_150");
        UserPrefs.getInstance().putString("user_telephone",bean.getPhone());
        UserPrefs.getInstance().putString("nickName",bean.getNickname());
        UserPrefs.getInstance().putString("userType",bean.getUser_type());
        UserPrefs.getInstance().putString("fansCount",bean.getFans_count());
        UserPrefs.getInstance().putString("attentionCount",bean.getAttention_count());
        UserPrefs.getInstance().putString("coverPage",bean.getPage_cover());
        UserPrefs.getInstance().putString("isVip",bean.getIs_vip());
        UserPrefs.getInstance().putString("isSuperVip",bean.getIs_svip());
        UserPrefs.getInstance().putString("commission",bean.getCommission());
        UserPrefs.getInstance().putString("workStatus",bean.getWork_status());
        UserPrefs.getInstance().putString("voiceSignature",bean.getVoice_signature());
        UserPrefs.getInstance().putString("voiceSignatureTime",bean.getVoice_signature_time());
        UserPrefs.getInstance().putString("voiceStatus",bean.getVoice_signature_status());
        UserPrefs.getInstance().putString("isShowVideoQuote",bean.getUpdate_video_coin());
        UserPrefs.getInstance().putString("videoQuote",bean.getVideo_coin());
        UserPrefs.getInstance().putString("voiceQuote",bean.getVoice_coin());
        UserPrefs.getInstance().putString("textQuote",bean.getText_coin());
        UserPrefs.getInstance().putString("anchorAuthStatus",bean.getAuth_status());
        UserPrefs.getInstance().putString("wechatNum",bean.getWx());
        UserPrefs.getInstance().putString("wechatCoin",bean.getWx_coin());
        UserPrefs.getInstance().putString("wechatStatus",bean.getWx_status());
        UserPrefs.getInstance().putString("coinNum",bean.getCoin());
        UserPrefs.getInstance().putString("aliAccount",bean.getAp());
        UserPrefs.getInstance().putString("aliRealName",bean.getAp_real_name());
        UserPrefs.getInstance().putString("anchorType",bean.getAnchor_type());
        UserPrefs.getInstance().putString("isOverseaAnchor",bean.getOverseas_anchors());
        UserPrefs.getInstance().putString("starLevel",bean.getStar_level());
        UserPrefs.getInstance().putString("call_num",bean.getCall_num());
    }
}
