/*
 * Copies a user profile bean into the UserPrefs key-value store, with one putString per field
 * under fixed string keys, through a lazily created singleton with no other state. Readers must
 * use these exact keys, which mix snake_case and camelCase and often differ from the bean getters,
 * such as videoQuote for the video coin price. Values are stored as returned, except gender and
 * the avatar URL.
 */
package com.valnorix.majiabao.common.utils;

import cn.valnorix.api.UserPrefs;

import com.valnorix.ijo.bean.UserInfoBean;

/**
 * 用户信息工具类
 */
public class UserInfoUtils {

	private static UserInfoUtils instance;

	private UserInfoUtils() {

	}

	public static UserInfoUtils getInstance() {
		if (instance == null) {
			instance = new UserInfoUtils();
		}
		return instance;
	}

	/**
	 * 保存用户信息
	 */
	public void saveUserInfo(UserInfoBean userInfoBean) {
		// A null bean writes nothing, so values saved earlier stay in place.
		if (userInfoBean != null) {
			UserPrefs.getInstance().putString("text_signature", userInfoBean.getText_signature());
			UserPrefs.getInstance().putString("user_level", userInfoBean.getLevel());
			UserPrefs.getInstance().putString("user_level_percent", userInfoBean.getLevel_percent());
			UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());
			UserPrefs.getInstance().putString("user_age", userInfoBean.getAge());
			UserPrefs.getInstance().putString("is_new_user", userInfoBean.getIs_new_user());
			// Any sex value other than "1", including null, is stored as "2".
			UserPrefs.getInstance().putString("gender", "1".equals(userInfoBean.getSex()) ? "1" : "2");
			// Appends an image-processing query asking for a 150-pixel-high resize, so user_avator
			// holds the thumbnail URL rather than the original.
			UserPrefs.getInstance().putString("user_avator", userInfoBean.getAvatar() + "?x-oss-process=image/resize,h_150");
			UserPrefs.getInstance().putString("user_telephone", userInfoBean.getPhone());
			UserPrefs.getInstance().putString("nickName", userInfoBean.getNickname());
			UserPrefs.getInstance().putString("userType", userInfoBean.getUser_type());
			UserPrefs.getInstance().putString("fansCount", userInfoBean.getFans_count());
			UserPrefs.getInstance().putString("attentionCount", userInfoBean.getAttention_count());

			// Profile page, membership, commission and voice-signature fields, stored as the
			// bean's raw strings.
			UserPrefs.getInstance().putString("coverPage", userInfoBean.getPage_cover());
			UserPrefs.getInstance().putString("isVip", userInfoBean.getIs_vip());
			UserPrefs.getInstance().putString("isSuperVip", userInfoBean.getIs_svip());
			UserPrefs.getInstance().putString("commission", userInfoBean.getCommission());
			UserPrefs.getInstance().putString("workStatus", userInfoBean.getWork_status());
			UserPrefs.getInstance().putString("voiceSignature", userInfoBean.getVoice_signature());
			UserPrefs.getInstance().putString("voiceSignatureTime", userInfoBean.getVoice_signature_time());
			UserPrefs.getInstance().putString("voiceStatus", userInfoBean.getVoice_signature_status());

			// Per-channel prices go under keys ending in Quote, and isShowVideoQuote holds the
			// bean's update_video_coin value.
			UserPrefs.getInstance().putString("videoQuote", userInfoBean.getVideo_coin());
			UserPrefs.getInstance().putString("isShowVideoQuote", userInfoBean.getUpdate_video_coin());
			UserPrefs.getInstance().putString("voiceQuote", userInfoBean.getVoice_coin());
			UserPrefs.getInstance().putString("textQuote", userInfoBean.getText_coin());

			// Anchor verification, WeChat, coin balance and payout account fields follow, and
			// call_num is the last key written.
			UserPrefs.getInstance().putString("anchorAuthStatus", userInfoBean.getAuth_status());
			UserPrefs.getInstance().putString("wechatNum", userInfoBean.getWx());
			UserPrefs.getInstance().putString("wechatCoin", userInfoBean.getWx_coin());
			UserPrefs.getInstance().putString("wechatStatus", userInfoBean.getWx_status());
			UserPrefs.getInstance().putString("coinNum", userInfoBean.getCoin());
			UserPrefs.getInstance().putString("aliAccount", userInfoBean.getAp());
			UserPrefs.getInstance().putString("aliRealName", userInfoBean.getAp_real_name());
			UserPrefs.getInstance().putString("anchorType", userInfoBean.getAnchor_type());
			UserPrefs.getInstance().putString("isOverseaAnchor", userInfoBean.getOverseas_anchors());
			UserPrefs.getInstance().putString("starLevel", userInfoBean.getStar_level());
			UserPrefs.getInstance().putString("call_num", userInfoBean.getCall_num());
		}
	}
}
