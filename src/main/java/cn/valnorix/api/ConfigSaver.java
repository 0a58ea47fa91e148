/*
 * Copies server configuration beans into the shared "config" preferences store one key at a time,
 * and later compares the installed version code with a value saved there. saveSystemConfig,
 * saveUpgradeConfig and saveDomainConfig all write through SharedPrefsHelper, whose puts commit
 * immediately. A save is therefore a long series of separate disk commits rather than one
 * transaction. isUpdateRequired depends on saveSystemConfig having stored "androidStatus"; until
 * then it compares the installed code with itself and returns false. Its result is also recorded
 * in AppContext.versionAboveServer for other code to read.
 */
package cn.valnorix.api;

import android.text.TextUtils;

import com.common.sns.bean.DomainBean;
import com.common.sns.bean.SystemConfigurationBean;

import swb.ijp.common.AppContext;

/**
 * 保存服务性配置
 */
public class ConfigSaver {

    private static ConfigSaver instance;

    private ConfigSaver() {
    }

    public static ConfigSaver getInstance() {
        if (instance == null) {
            instance = new ConfigSaver();
        }
        return instance;
    }

    /**
     * The bean must be non-null. String values pass straight to putString. Lists go through
     * putList, where a null list leaves the previously stored value in place and an empty list
     * deletes the key.
     */
    public void saveSystemConfig(SystemConfigurationBean data) {
        SharedPrefsHelper.getInstance().putString("game_anchor_id", data.getGame_anchor_id());

        SharedPrefsHelper.getInstance().putString("game_room_id", data.getGame_room_id());

        SharedPrefsHelper.getInstance().putString("room_open_camera", data.getRoom_open_camera());

        SharedPrefsHelper.getInstance().putString("customAnchorWx", data.getCustom_anchor_wx());

        SharedPrefsHelper.getInstance().putString("official_accounts", data.getOfficial_accounts());

        SharedPrefsHelper.getInstance().putString("callVideoRange", data.getCall_video_range());
        SharedPrefsHelper.getInstance().putString("callVoiceRange", data.getCall_voice_range());
        SharedPrefsHelper.getInstance().putString("call_video_interval", data.getCall_video_interval());
        SharedPrefsHelper.getInstance().putString("call_text_interval", data.getCall_text_interval());
        SharedPrefsHelper.getInstance().putString("callTextRange", data.getCall_text_range());
        SharedPrefsHelper.getInstance().putList("callVideoRangeV2", data.getCall_video_list());
        SharedPrefsHelper.getInstance().putList("callTextRangeV2", data.getCall_text_list());
        SharedPrefsHelper.getInstance().putList("novice_pop_list", data.getNovice_pop_list());

        SharedPrefsHelper.getInstance().putList("professions_data", data.getProfessions());
        SharedPrefsHelper.getInstance().putList("hobby_data", data.getHobbys());

        SharedPrefsHelper.getInstance().putString("coinRatio", data.getCoin_ratio());//钻石兑换比例
        SharedPrefsHelper.getInstance().putString("roomTips", data.getRoom_tip()); //进房提示
        SharedPrefsHelper.getInstance().putString("customeService", data.getCustom_service());
        SharedPrefsHelper.getInstance().putString("checkWechatTips", data.getText_check_wx());

        SharedPrefsHelper.getInstance().putString("applyCancelTime", data.getMatch_cancel_time());
        SharedPrefsHelper.getInstance().putString("matchTimeOut", data.getMatch_timeout());

        SharedPrefsHelper.getInstance().putString("homeCallTimeOut", data.getHome_call_timeout()); //主页拨打超时时间

        SharedPrefsHelper.getInstance().putString("live_close_time", data.getLive_close_time());

        SharedPrefsHelper.getInstance().putString("defaultMsgCoin", data.getDefault_message_coin());
        SharedPrefsHelper.getInstance().putString("vipMsgCoin", data.getVip_message_coin());
        SharedPrefsHelper.getInstance().putString("internalVideoMatchCoin", data.getVideo_coin());
        SharedPrefsHelper.getInstance().putString("internalVideoVipMatchCoin", data.getVideo_coin_vip());//vip

        SharedPrefsHelper.getInstance().putString("match_tip", data.getMatch_tips());

        SharedPrefsHelper.getInstance().putString("quality_match_coin", data.getQuality_match_coin());//精品视频匹配所需钻石
        SharedPrefsHelper.getInstance().putString("quality_match_vip", data.getQuality_match_vip()); //精品视频匹配所需会员特权

        SharedPrefsHelper.getInstance().putString("home_call_style", data.getHome_call_style());
        SharedPrefsHelper.getInstance().putString("home_call_voice", data.getHome_call_voice());

        SharedPrefsHelper.getInstance().putString("call_volume ", data.getCall_volume());//通话音量
        SharedPrefsHelper.getInstance().putString("foreignVideoMatchCoin", data.getOverseas_video_coin());
        SharedPrefsHelper.getInstance().putString("foreignVideoVipMatchCoin", data.getOverseas_video_coin_vip());

        SharedPrefsHelper.getInstance().putString("isSkipMatchGuide", data.getSkip_guide());
        // OssUploader reads ossHost to build public file URLs, and ossBucket and ossEndPoint when
        // it creates its client.
        SharedPrefsHelper.getInstance().putString("ossHost", data.getOss_host());
        SharedPrefsHelper.getInstance().putString("ossBucket", data.getOss_bucket());
        SharedPrefsHelper.getInstance().putString("ossEndPoint", data.getOss_endpoint());
        SharedPrefsHelper.getInstance().putString("payType", data.getPay_type());
        // Written before the keys that follow, so it is already true while the rest of this save
        // is still in progress.
        SharedPrefsHelper.getInstance().putBoolean("hasSaveConfigInfo", true);

        SharedPrefsHelper.getInstance().putString("compete_guard_coin", data.getCompete_guard_coin());//竞猜守护价格

        // This value goes to UserPrefs, which is a separate store from the rest of the
        // configuration.
        UserPrefs.getInstance().put("is_new_user", data.getIs_new_user());//更新是否为新用户
        SharedPrefsHelper.getInstance().putString("group_chat_default_gift", data.getGroup_chat_default_gift());//群聊默认礼物配置
        SharedPrefsHelper.getInstance().putString("group_chat_notice", data.getGroup_chat_notice());//群聊通知
        SharedPrefsHelper.getInstance().putString("group_chat_notice_url", data.getGroup_chat_notice_url());//群聊通知url
        SharedPrefsHelper.getInstance().putString("game_live_show", data.getGame_live_show());
        SharedPrefsHelper.getInstance().putString("bind_phone_toast", data.getBind_phone_toast());//绑定手机号toast
        SharedPrefsHelper.getInstance().putString("chat_diamond_tip", data.getChat_diamond_tip());//私聊余额弹窗提示

        // isUpdateRequired parses this value as the server-side version code.
        SharedPrefsHelper.getInstance().putString("androidStatus", data.getAndroid_state());
        SharedPrefsHelper.getInstance().putString("home_call_style", data.getHome_call_style());
        SharedPrefsHelper.getInstance().putString("home_call_voice", data.getHome_call_voice());

        SharedPrefsHelper.getInstance().putList("tags", data.getTags());
        SharedPrefsHelper.getInstance().putString("agora_log_upload", data.getAgora_log_upload());
        SharedPrefsHelper.getInstance().putList("user_tags", data.getUser_tags());
        SharedPrefsHelper.getInstance().putString("gift_num_data", data.getGift_quantity());
        SharedPrefsHelper.getInstance().putList("user_living_conditions", data.getUser_living_conditions());
        SharedPrefsHelper.getInstance().putList("user_house_purchase", data.getUser_house_purchase());
        SharedPrefsHelper.getInstance().putList("user_car_purchase", data.getUser_car_purchase());
        SharedPrefsHelper.getInstance().putString("user_share_export_range_data", data.getShare_export_range());
        SharedPrefsHelper.getInstance().putList("user_premarital_cohabitation", data.getUser_premarital_cohabitation());
        SharedPrefsHelper.getInstance().putList("user_accept_appointment", data.getUser_accept_appointment());
        SharedPrefsHelper.getInstance().putString("home_call_on", data.getHome_call_on());
        SharedPrefsHelper.getInstance().putString("anchor_show_video_log", data.getAnchor_show_video_log());
        SharedPrefsHelper.getInstance().putString("anchor_show_online", data.getAnchor_show_online());
        SharedPrefsHelper.getInstance().putString("is_popup_greet", data.getIs_popup_greet());
        SharedPrefsHelper.getInstance().putString("moment_fabu_tips", data.getMoments_tips());
        SharedPrefsHelper.getInstance().putString("anchor_video_dimension", data.getAnchor_resolution_ratio());
        SharedPrefsHelper.getInstance().putString("user_video_dimension", data.getUser_resolution_ratio());

    }

    /**
     * Stores the upgrade fields as text; the version code is not parsed at save time.
     */
    public void saveUpgradeConfig(SystemConfigurationBean.UpgradeBean upgradeBean) {
        SharedPrefsHelper.getInstance().putString("serverVersionCode", upgradeBean.getVersion());
        SharedPrefsHelper.getInstance().putString("serverVersionName", upgradeBean.getVersion_name());
        SharedPrefsHelper.getInstance().putString("upgradeDesc", upgradeBean.getDesc());
        SharedPrefsHelper.getInstance().putString("isForceUpgrade", upgradeBean.getForce());
        SharedPrefsHelper.getInstance().putString("apkDownloadUrl", upgradeBean.getUrl());
    }

    public void saveDomainConfig(DomainBean domain) {
        // apiBackUpDomain is also the base of the credential signing URL that OssUploader builds.
        SharedPrefsHelper.getInstance().putString("apiBackUpDomain", domain.getApi());
        SharedPrefsHelper.getInstance().putString("imBackUpDomain", domain.getIm());
        SharedPrefsHelper.getInstance().putString("webImBackUpDomain", domain.getWeb());
        SharedPrefsHelper.getInstance().putString("backUpPort", domain.getIm_port());
        SharedPrefsHelper.getInstance().putString("backUpCow", domain.getCow());
        // Only the cow port is parsed. A null or non-numeric value throws NumberFormatException
        // out of this method, and the four login-mode keys below are then not written, while the
        // keys above already are.
        SharedPrefsHelper.getInstance().putInt("backUpCowPort", Integer.parseInt(domain.getCow_port()));
        SharedPrefsHelper.getInstance().putString("phone_login", domain.getLogin_mode().getPhone());
        SharedPrefsHelper.getInstance().putString("qq_login", domain.getLogin_mode().getQq());
        SharedPrefsHelper.getInstance().putString("weibo_login", domain.getLogin_mode().getWeibo());
        SharedPrefsHelper.getInstance().putString("weixin_login", domain.getLogin_mode().getWeixin());
    }

    /**
     * 判断当前版本号是否大于服务端设定的版本号(androidStatus)，结果同时记录到 AppContext
     *
     * @return true or false
     */
    public static boolean isUpdateRequired() {
        boolean aboveServer;
        try {
            // 获取当前版本号
            long versionCode = VersionUtils.getVersionCode(AppContext.getContext());
            // 获取服务端设定的版本号
            String newCode = SharedPrefsHelper.getInstance().getString("androidStatus", String.valueOf(versionCode));

            // An empty stored value counts as 0. Example: with installed code 120, a stored "118"
            // gives 120 > 118, which is true. A stored "120" gives false. A stored "" gives 0, so
            // any positive code is above it. A stored "abc" throws and is caught below as false.
            long lNewCode = Long.parseLong(TextUtils.isEmpty(newCode) ? "0" : newCode);
            aboveServer = (versionCode) > lNewCode;

        } catch (NumberFormatException e) {
            e.printStackTrace();
            aboveServer = false;
        }
        // The flag records the raw comparison even when ignoreVersionStatus suppresses the return
        // value.
        if (aboveServer) {
            AppContext.versionAboveServer = true;
        } else {
            AppContext.versionAboveServer = false;
        }
        // True only when the installed code is strictly above the stored one and
        // ignoreVersionStatus is off.
        return !AppContext.ignoreVersionStatus && aboveServer;
    }

}
