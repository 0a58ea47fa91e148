/*
 * Holds one block of settings as a plain data carrier: a large set of private fields, each read
 * and written only through its own getter and setter, plus five static nested types for the
 * structured parts. No method computes, checks or converts anything, and nothing is shared between
 * instances, so the values read back are exactly the references last stored. Almost every scalar
 * value, including ones named like counts, prices, times or flags, is kept as a String, so any
 * parsing or defaulting has to happen in the code that reads them. Fields start as null and stay
 * null until their setter runs.
 */
package com.common.sns.bean;

import java.util.List;

/**
 * The class declares no constructor, so it has only the implicit public no-argument one, and every
 * field begins as null. Each accessor name copies its field name, underscores included, so
 * renaming a field without renaming its getter and setter changes the JavaBean property name.
 */
public class SystemConfigurationBean {
    /**
     * Nested object rather than a flat string, so reading its parts needs a null check on the
     * returned UpgradeBean first.
     */
    private SystemConfigurationBean.UpgradeBean upgrade;
    /**
     * Every String field from here on is stored as given. Nothing trims, parses or replaces null,
     * so a reader that needs a number must parse it and handle both null and non-numeric text. For
     * example, Integer.parseInt on a null value throws NumberFormatException rather than returning
     * zero.
     */
    private String custom_service;
    private String ios_state;
    private String video_coin;
    private String video_coin_vip;
    private String voice_coin;
    /**
     * One of several List fields. The bean keeps whatever list reference it is handed, which may
     * be null, empty or contain duplicates; no copy, sort or de-duplication is done here.
     */
    private List<String> novice_pop_list;
    private String coin_ratio;
    private String call_video_range;
    private String call_voice_range;
    private String custom_user_wx;
    private String custom_anchor_wx;
    private String room_tip;
    private String text_check_wx;
    private String match_cancel_time;
    private String live_close_time;
    private String vip_message_coin;
    private String default_message_coin;
    private String match_timeout;
    /**
     * These three values sit side by side but are independent fields. Nothing ties them together
     * or requires them to be set as a group, so a reader may find some set and others null.
     */
    private String oss_endpoint;
    private String oss_bucket;
    private String oss_host;
    private String overseas_video_coin;
    private String skip_guide;
    private String pay_type;
    private String gift_quantity;
    private String game_live_show;
    private String user_resolution_ratio;
    private String anchor_resolution_ratio;
    private String android_state;
    private String overseas_video_coin_vip;
    private String official_accounts;
    private String quality_match_coin;
    private String quality_match_vip;
    private String game_anchor_id;
    private String game_room_id;
    private String compete_guard_coin;
    private String is_new_user;
    private String group_chat_default_gift;
    private String group_chat_notice;
    private String group_chat_notice_url;
    private String bind_phone_toast;
    private String chat_diamond_tip;
    private List<String> professions;
    private List<String> hobbys;
    private String reply_time_limit;
    private String home_call_style;
    private String home_call_voice;
    private List<String> tags;
    private String show_input_channel;
    private String agora_log_upload;
    private String call_volume;
    /**
     * A nested object holding a lower and an upper value as text, not a single String like most
     * neighbours.
     */
    private UserWeight user_weight;
    /**
     * Same two-value shape as user_weight, but a separate type with its own field names, so the
     * two cannot be handled by shared code without an adapter.
     */
    private UserHeight user_height;
    private List<String> user_annual_income;
    private List<String> user_dating;
    private List<String> user_education;
    /**
     * Unlike the List<String> fields around it, each element here is a UserLabel with two text
     * parts. Any element may itself be null, because the list is stored without inspection.
     */
    private List<UserLabel> user_tags;
    private String gift_download_delay;
    private List<String> user_accept_appointment;
    private List<String> user_premarital_cohabitation;
    private List<String> user_car_purchase;
    private List<String> user_house_purchase;
    private List<String> user_living_conditions;
    private String home_call_on;
    private String home_call_timeout;
    private String anchor_show_online;
    private String is_popup_greet;
    private String user_sex_status;
    private String room_open_camera;
    private String anchor_show_video_log;
    private String moments_tips;
    private String share_export_range;
    /**
     * The elements are AnchorQuote objects. Both this list and call_text_list use the same element
     * type, so one rendering routine can serve either list, but the two references stay
     * independent.
     */
    private List<AnchorQuote> call_video_list;
    private List<AnchorQuote> call_text_list;
    private String call_text_range;
    private String call_text_interval;
    private String call_video_interval;
    private String match_tips;

    /**
     * The accessors below are not ordered like the field declarations. Finding a pair means
     * searching by name, and some pairs put the setter first or are split by another accessor.
     */
    public String getMatch_tips() {
        return this.match_tips;
    }

    public void setMatch_tips(String match_tips) {
        this.match_tips = match_tips;
    }

    public String getCall_video_interval() {
        return this.call_video_interval;
    }

    public void setCall_video_interval(String call_video_interval) {
        this.call_video_interval = call_video_interval;
    }

    public String getCall_text_interval() {
        return this.call_text_interval;
    }

    public void setCall_text_interval(String call_text_interval) {
        this.call_text_interval = call_text_interval;
    }

    public String getCall_text_range() {
        return this.call_text_range;
    }

    public void setCall_text_range(String call_text_range) {
        this.call_text_range = call_text_range;
    }

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes entries changes
     * what every later call to this getter sees.
     */
    public List<AnchorQuote> getCall_text_list() {
        return call_text_list;
    }

    /**
     * Stores the caller's reference directly. Later edits the caller makes to its own list
     * therefore show through this bean too, and passing null clears the value.
     */
    public void setCall_text_list(List<AnchorQuote> call_text_list) {
        this.call_text_list = call_text_list;
    }

    /**
     * Same sharing rule as getCall_text_list: the live list is returned, so treat it as read-only
     * unless changing the bean's state is intended.
     */
    public List<AnchorQuote> getCall_video_list() {
        return call_video_list;
    }

    public void setCall_video_list(List<AnchorQuote> call_video_list) {
        this.call_video_list = call_video_list;
    }

    public String getShare_export_range() {
        return share_export_range;
    }

    public void setShare_export_range(String share_export_range) {
        this.share_export_range = share_export_range;
    }

    public String getMoments_tips() {
        return moments_tips;
    }

    public void setMoments_tips(String moments_tips) {
        this.moments_tips = moments_tips;
    }

    public String getAnchor_show_video_log() {
        return anchor_show_video_log;
    }

    public void setAnchor_show_video_log(String anchor_show_video_log) {
        this.anchor_show_video_log = anchor_show_video_log;
    }

    public String getRoom_open_camera() {
        return this.room_open_camera;
    }

    public void setRoom_open_camera(String room_open_camera) {
        this.room_open_camera = room_open_camera;
    }

    public String getUser_sex_status() {
        return this.user_sex_status;
    }

    public void setUser_sex_status(String user_sex_status) {
        this.user_sex_status = user_sex_status;
    }

    /**
     * This getter and its setter are separated by the is_popup_greet pair. They still form one
     * property because the names match, not because they are adjacent.
     */
    public String getAnchor_show_online() {
        return this.anchor_show_online;
    }

    public String getIs_popup_greet() {
        return this.is_popup_greet;
    }

    public void setIs_popup_greet(String is_popup_greet) {
        this.is_popup_greet = is_popup_greet;
    }

    /**
     * Setter for anchor_show_online, placed away from its getter. Keep the name in step with
     * getAnchor_show_online when editing either one.
     */
    public void setAnchor_show_online(String anchor_show_online) {
        this.anchor_show_online = anchor_show_online;
    }

    public String getHome_call_timeout() {
        return this.home_call_timeout;
    }

    public void setHome_call_timeout(String home_call_timeout) {
        this.home_call_timeout = home_call_timeout;
    }

    public String getHome_call_on() {
        return this.home_call_on;
    }

    public void setHome_call_on(String home_call_on) {
        this.home_call_on = home_call_on;
    }

    public List<String> getUser_living_conditions() {
        return this.user_living_conditions;
    }

    public void setUser_living_conditions(List<String> user_living_conditions) {
        this.user_living_conditions = user_living_conditions;
    }

    public List<String> getUser_house_purchase() {
        return this.user_house_purchase;
    }

    public void setUser_house_purchase(List<String> user_house_purchase) {
        this.user_house_purchase = user_house_purchase;
    }

    public List<String> getUser_car_purchase() {
        return this.user_car_purchase;
    }

    public void setUser_car_purchase(List<String> user_car_purchase) {
        this.user_car_purchase = user_car_purchase;
    }

    public List<String> getUser_premarital_cohabitation() {
        return this.user_premarital_cohabitation;
    }

    public void setUser_premarital_cohabitation(List<String> user_premarital_cohabitation) {
        this.user_premarital_cohabitation = user_premarital_cohabitation;
    }

    public List<String> getUser_accept_appointment() {
        return this.user_accept_appointment;
    }

    public void setUser_accept_appointment(List<String> user_accept_appointment) {
        this.user_accept_appointment = user_accept_appointment;
    }

    public String getGift_download_delay() {
        return this.gift_download_delay;
    }

    public void setGift_download_delay(String gift_download_delay) {
        this.gift_download_delay = gift_download_delay;
    }

    /**
     * Returns the shared list reference of UserLabel objects. Each element's setters also act on
     * the same objects this bean holds, so changing a label through the list changes it here.
     */
    public List<UserLabel> getUser_tags() {
        return this.user_tags;
    }

    public void setUser_tags(List<UserLabel> user_tags) {
        this.user_tags = user_tags;
    }

    public List<String> getUser_education() {
        return this.user_education;
    }

    public void setUser_education(List<String> user_education) {
        this.user_education = user_education;
    }

    public List<String> getUser_dating() {
        return this.user_dating;
    }

    public void setUser_dating(List<String> user_dating) {
        this.user_dating = user_dating;
    }

    public List<String> getUser_annual_income() {
        return this.user_annual_income;
    }

    public void setUser_annual_income(List<String> user_annual_income) {
        this.user_annual_income = user_annual_income;
    }

    /**
     * May return null, whether the value was never set or was set to null. Callers must check
     * before calling getMinimum_height or getMaximum_height on the result.
     */
    public UserHeight getUser_height() {
        return this.user_height;
    }

    public void setUser_height(UserHeight user_height) {
        this.user_height = user_height;
    }

    /**
     * Same null rule as getUser_height: the nested UserWeight exists only if setUser_weight was
     * called with a non-null object.
     */
    public UserWeight getUser_weight() {
        return this.user_weight;
    }

    public void setUser_weight(UserWeight user_weight) {
        this.user_weight = user_weight;
    }

    /**
     * Returned as text even though the name suggests a level. A caller wanting a number must parse
     * it and choose its own fallback.
     */
    public String getCall_volume() {
        return this.call_volume;
    }

    public void setCall_volume(String call_volume) {
        this.call_volume = call_volume;
    }

    public String getAgora_log_upload() {
        return this.agora_log_upload;
    }

    public void setAgora_log_upload(String agora_log_upload) {
        this.agora_log_upload = agora_log_upload;
    }

    public String getShow_input_channel() {
        return this.show_input_channel;
    }

    public void setShow_input_channel(String show_input_channel) {
        this.show_input_channel = show_input_channel;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getHome_call_voice() {
        return this.home_call_voice;
    }

    public void setHome_call_voice(String home_call_voice) {
        this.home_call_voice = home_call_voice;
    }

    public String getHome_call_style() {
        return this.home_call_style;
    }

    public void setHome_call_style(String home_call_style) {
        this.home_call_style = home_call_style;
    }

    public String getReply_time_limit() {
        return this.reply_time_limit;
    }

    public void setReply_time_limit(String reply_time_limit) {
        this.reply_time_limit = reply_time_limit;
    }

    public List<String> getHobbys() {
        return this.hobbys;
    }

    public void setHobbys(List<String> hobbys) {
        this.hobbys = hobbys;
    }

    public List<String> getProfessions() {
        return this.professions;
    }

    public void setProfessions(List<String> professions) {
        this.professions = professions;
    }

    public String getChat_diamond_tip() {
        return this.chat_diamond_tip;
    }

    public void setChat_diamond_tip(String chat_diamond_tip) {
        this.chat_diamond_tip = chat_diamond_tip;
    }

    public String getBind_phone_toast() {
        return this.bind_phone_toast;
    }

    public void setBind_phone_toast(String bind_phone_toast) {
        this.bind_phone_toast = bind_phone_toast;
    }

    public String getGroup_chat_notice_url() {
        return this.group_chat_notice_url;
    }

    public void setGroup_chat_notice_url(String group_chat_notice_url) {
        this.group_chat_notice_url = group_chat_notice_url;
    }

    public String getGroup_chat_notice() {
        return this.group_chat_notice;
    }

    public void setGroup_chat_notice(String group_chat_notice) {
        this.group_chat_notice = group_chat_notice;
    }

    public String getGroup_chat_default_gift() {
        return this.group_chat_default_gift;
    }

    public void setGroup_chat_default_gift(String group_chat_default_gift) {
        this.group_chat_default_gift = group_chat_default_gift;
    }

    public String getIs_new_user() {
        return this.is_new_user;
    }

    public void setIs_new_user(String is_new_user) {
        this.is_new_user = is_new_user;
    }

    public String getQuality_match_coin() {
        return this.quality_match_coin;
    }

    public void setQuality_match_coin(String quality_match_coin) {
        this.quality_match_coin = quality_match_coin;
    }

    public String getQuality_match_vip() {
        return this.quality_match_vip;
    }

    public void setQuality_match_vip(String quality_match_vip) {
        this.quality_match_vip = quality_match_vip;
    }

    public String getGame_anchor_id() {
        return this.game_anchor_id;
    }

    public void setGame_anchor_id(String game_anchor_id) {
        this.game_anchor_id = game_anchor_id;
    }

    public String getGame_room_id() {
        return this.game_room_id;
    }

    public void setGame_room_id(String game_room_id) {
        this.game_room_id = game_room_id;
    }

    public String getCompete_guard_coin() {
        return this.compete_guard_coin;
    }

    public void setCompete_guard_coin(String compete_guard_coin) {
        this.compete_guard_coin = compete_guard_coin;
    }

    public String getAndroid_state() {
        return this.android_state;
    }

    public void setAndroid_state(String android_state) {
        this.android_state = android_state;
    }

    public String getOverseas_video_coin_vip() {
        return this.overseas_video_coin_vip;
    }

    public void setOverseas_video_coin_vip(String overseas_video_coin_vip) {
        this.overseas_video_coin_vip = overseas_video_coin_vip;
    }

    /**
     * The setter for this list comes before its getter, the reverse of most pairs here. Like the
     * other list setters, it keeps the given reference without copying.
     */
    public void setNovice_pop_list(List<String> novice_pop_list) {
        this.novice_pop_list = novice_pop_list;
    }

    public List<String> getNovice_pop_list() {
        return this.novice_pop_list;
    }

    public String getOfficial_accounts() {
        return this.official_accounts;
    }

    public void setOfficial_accounts(String official_accounts) {
        this.official_accounts = official_accounts;
    }

    public String getOss_host() {
        return this.oss_host;
    }

    public void setOss_host(String oss_host) {
        this.oss_host = oss_host;
    }

    public String getOss_bucket() {
        return this.oss_bucket;
    }

    public void setOss_bucket(String oss_bucket) {
        this.oss_bucket = oss_bucket;
    }

    public String getOss_endpoint() {
        return this.oss_endpoint;
    }

    public void setOss_endpoint(String oss_endpoint) {
        this.oss_endpoint = oss_endpoint;
    }

    /**
     * The plain and vip variants are separate fields with no link between them. Setting one never
     * fills in the other, so a reader choosing between them must handle either being null.
     */
    public String getVideo_coin() {
        return this.video_coin;
    }

    /**
     * Reads the field without the this. prefix used elsewhere. The result is the same, because no
     * parameter or local shadows the field here.
     */
    public String getVideo_coin_vip() {
        return video_coin_vip;
    }

    public void setVideo_coin_vip(String video_coin_vip) {
        this.video_coin_vip = video_coin_vip;
    }

    /**
     * Setter for video_coin, placed after the video_coin_vip pair. The name must stay matched to
     * getVideo_coin for the property to pair up.
     */
    public void setVideo_coin(String video_coin) {
        this.video_coin = video_coin;
    }

    public String getVoice_coin() {
        return this.voice_coin;
    }

    public void setVoice_coin(String voice_coin) {
        this.voice_coin = voice_coin;
    }

    public String getIos_state() {
        return this.ios_state;
    }

    public void setIos_state(String ios_state) {
        this.ios_state = ios_state;
    }

    public String getCustom_service() {
        return this.custom_service;
    }

    public void setCustom_service(String custom_service) {
        this.custom_service = custom_service;
    }

    /**
     * Returns the nested UpgradeBean instance itself, so changes made through its setters are
     * visible to every holder of this bean.
     */
    public SystemConfigurationBean.UpgradeBean getUpgrade() {
        return this.upgrade;
    }

    public void setUpgrade(SystemConfigurationBean.UpgradeBean upgrade) {
        this.upgrade = upgrade;
    }

    public String getCall_video_range() {
        return this.call_video_range;
    }

    public void setCall_video_range(String call_video_range) {
        this.call_video_range = call_video_range;
    }

    public String getCall_voice_range() {
        return this.call_voice_range;
    }

    public void setCall_voice_range(String call_voice_range) {
        this.call_voice_range = call_voice_range;
    }

    public String getCustom_user_wx() {
        return this.custom_user_wx;
    }

    public void setCustom_user_wx(String custom_user_wx) {
        this.custom_user_wx = custom_user_wx;
    }

    public String getCustom_anchor_wx() {
        return this.custom_anchor_wx;
    }

    public void setCustom_anchor_wx(String custom_anchor_wx) {
        this.custom_anchor_wx = custom_anchor_wx;
    }

    /**
     * Kept as text. A caller that uses it in arithmetic has to parse it first and must decide what
     * to do when it is null or not a number.
     */
    public String getCoin_ratio() {
        return this.coin_ratio;
    }

    public void setCoin_ratio(String coin_ratio) {
        this.coin_ratio = coin_ratio;
    }

    public String getRoom_tip() {
        return this.room_tip;
    }

    public void setRoom_tip(String room_tip) {
        this.room_tip = room_tip;
    }

    public String getText_check_wx() {
        return this.text_check_wx;
    }

    public void setText_check_wx(String text_check_wx) {
        this.text_check_wx = text_check_wx;
    }

    public String getMatch_cancel_time() {
        return this.match_cancel_time;
    }

    public void setMatch_cancel_time(String match_cancel_time) {
        this.match_cancel_time = match_cancel_time;
    }

    public String getLive_close_time() {
        return this.live_close_time;
    }

    public void setLive_close_time(String live_close_time) {
        this.live_close_time = live_close_time;
    }

    public String getVip_message_coin() {
        return this.vip_message_coin;
    }

    public void setVip_message_coin(String vip_message_coin) {
        this.vip_message_coin = vip_message_coin;
    }

    public String getDefault_message_coin() {
        return this.default_message_coin;
    }

    public void setDefault_message_coin(String default_message_coin) {
        this.default_message_coin = default_message_coin;
    }

    public String getMatch_timeout() {
        return this.match_timeout;
    }

    public void setMatch_timeout(String match_timeout) {
        this.match_timeout = match_timeout;
    }

    public String getOverseas_video_coin() {
        return this.overseas_video_coin;
    }

    public void setOverseas_video_coin(String overseas_video_coin) {
        this.overseas_video_coin = overseas_video_coin;
    }

    public String getSkip_guide() {
        return this.skip_guide;
    }

    public void setSkip_guide(String skip_guide) {
        this.skip_guide = skip_guide;
    }

    public String getPay_type() {
        return this.pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getGift_quantity() {
        return this.gift_quantity;
    }

    public void setGift_quantity(String gift_quantity) {
        this.gift_quantity = gift_quantity;
    }

    public String getGame_live_show() {
        return this.game_live_show;
    }

    public void setGame_live_show(String game_live_show) {
        this.game_live_show = game_live_show;
    }

    public String getUser_resolution_ratio() {
        return this.user_resolution_ratio;
    }

    public void setUser_resolution_ratio(String user_resolution_ratio) {
        this.user_resolution_ratio = user_resolution_ratio;
    }

    public String getAnchor_resolution_ratio() {
        return this.anchor_resolution_ratio;
    }

    public void setAnchor_resolution_ratio(String anchor_resolution_ratio) {
        this.anchor_resolution_ratio = anchor_resolution_ratio;
    }

    /**
     * Static nested type, so it can be created without an enclosing SystemConfigurationBean
     * instance. Like the outer class, it has only the implicit no-argument constructor.
     */
    public static class UpgradeBean {
        /**
         * version_name and version are two separate text fields. Nothing here keeps them
         * consistent with each other or says which one a comparison should use.
         */
        private String version_name;
        private String version;
        private String desc;
        /**
         * Stored as a String rather than a boolean. Code deciding on this value has to compare the
         * text itself, and null must be given a meaning by the caller.
         */
        private String force;
        private String url;

        public String getVersion_name() {
            return this.version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getVersion() {
            return this.version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the raw text with no conversion. For example, Boolean.parseBoolean returns true
         * only for "true" in any letter case, so any other stored form reads as false through that
         * call.
         */
        public String getForce() {
            return this.force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Two independent text bounds. Nothing here checks that the minimum is not above the maximum,
     * or that either one is numeric, so callers building a range must check both.
     */
    public static class UserWeight {
        private String minimum_weight;
        private String maximum_weight;

        /**
         * Returns the stored text unchanged. Parse it before any numeric comparison, because
         * comparing Strings orders them by characters, so "100" sorts before "90".
         */
        public String getMinimum_weight() {
            return this.minimum_weight;
        }

        public void setMinimum_weight(String minimum_weight) {
            this.minimum_weight = minimum_weight;
        }

        public String getMaximum_weight() {
            return this.maximum_weight;
        }

        public void setMaximum_weight(String maximum_weight) {
            this.maximum_weight = maximum_weight;
        }
    }

    /**
     * Same layout and rules as UserWeight, with its own field names. Neither bound is checked
     * against the other.
     */
    public static class UserHeight {
        private String minimum_height;
        private String maximum_height;

        public String getMinimum_height() {
            return this.minimum_height;
        }

        public void setMinimum_height(String minimum_height) {
            this.minimum_height = minimum_height;
        }

        public String getMaximum_height() {
            return this.maximum_height;
        }

        public void setMaximum_height(String maximum_height) {
            this.maximum_height = maximum_height;
        }
    }

    /**
     * A pair of free-text parts. Either may be null, and nothing links one label to another, so
     * duplicates within user_tags are possible.
     */
    public static class UserLabel {
        private String title;
        private String content;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return this.content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One entry in the call_video_list and call_text_list fields. All three parts are text, so any
     * price or selection logic parses them outside this class.
     */
    public static class AnchorQuote {
        /**
         * Kept as a String like the other coin fields. Parse it before doing arithmetic, and
         * handle null for entries where it was never set.
         */
        private String coin;
        private String isCheck;
        private String note;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        /**
         * Property name follows the camelCase field isCheck, unlike the snake_case names
         * elsewhere. It is still a String getter named getIsCheck, not a boolean isCheck accessor.
         */
        public String getIsCheck() {
            return this.isCheck;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        /**
         * Returns the text exactly as stored. It may be null if the entry was built without a call
         * to setNote.
         */
        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
