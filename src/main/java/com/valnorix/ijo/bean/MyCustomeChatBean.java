/*
 * Models a chat message for a list, holding a sender, a receiver, a status, a tip type and a
 * generic MessageInfo payload. getItemType picks the row type from the message type string and
 * from which user's uid equals the uid stored in PrefsCache under the key customeService. When one
 * of its rules matches, it overwrites any value given to setItemType. MessageInfo carries the
 * text, the typed info payload and several score and display strings. The item-type and
 * type-string constants name the values that this mapping and its callers use.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.MultiTypeItem;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.UserPrefs;

public class MyCustomeChatBean<T> implements MultiTypeItem {

    /**
     * SEND constants run from 0 to 9 and RECEIVE ones from 10 to 19, each RECEIVE value being its
     * SEND value plus 10: TEXT is 2 and 12, and GIFT is 8 and 18.
     */
    public static final int ITEM_TYPE_IMAGE_SEND = 0;//图片
    public static final int ITEM_TYPE_VIDEO_SEND = 1;//视频
    public static final int ITEM_TYPE_TEXT_SEND = 2;//文字
    public static final int ITEM_TYPE_VOICE_SEND = 3;//语音
    public static final int ITEM_TYPE_VOICE_RESULT_SEND = 4;//语音挂断
    public static final int ITEM_TYPE_VODEO_RESULT_SEND = 5;//视频挂断
    public static final int ITEM_TYPE_BURN_IMAGE_SEND = 6;//阅后即焚图片
    public static final int ITEM_TYPE_GIFT_SEND = 8;//礼物
    public static final int ITEM_TYPE_PRIVTE_IMAGE_SEND = 9;//私密照片
    public static final int ITEM_TYPE_IMAGE_RECEIVE = 10;//图片
    public static final int ITEM_TYPE_VIDEO_RECEIVE = 11;//视频
    public static final int ITEM_TYPE_TEXT_RECEIVE = 12;//文字
    public static final int ITEM_TYPE_VOICE_RECEIVE = 13;//语音
    public static final int ITEM_TYPE_VOICE_RESULT_RECEIVE = 14;//语音挂断
    public static final int ITEM_TYPE_VODEO_RESULT_RECEIVE = 15;//视频挂断
    public static final int ITEM_TYPE_BURN_IMAGE_RECEIVE = 16;//阅后即焚图片
    public static final int ITEM_TYPE_GIFT_RECEIVE = 18;//礼物
    public static final int ITEM_TYPE_PRIVTE_IMAGER_RECEIVE = 19;//私密照片

    private static final int ITEM_USER_TYPE_TEXT_RECEIVE = 33;//文字
    private static final int ITEM_ANCHOR_TYPE_TEXT_RECEIVE = 34;
    private static final int ITEM_USER_TYPE_VOICE_RECEIVE = 35;
    private static final int ITEM_ANCHOR_TYPE_VOICE_RECEIVE = 36;
    private static final int ITEM_USER_TYPE_VOICE_SEND = 37;
    private static final int ITEM_ANCHOR_TYPE_VOICE_SEND = 38;

    public static final int ITEM_USER_TYPE_TEXT_SEND = 23;
    private static final int ITEM_ANCHOR_TYPE_TEXT_SEND = 24;

    /**
     * getItemType compares these values against data.type with equals, which is case-sensitive, so
     * the type strings must match exactly.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_VOICE = "voice";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_CALL_VOICE = "call_voice";
    public static final String TYPE_CALL_VIDEO = "call_video";
    public static final String TYPE_BURN = "burn";
    public static final String TYPE_GIFT = "gift";
    /**
     * Private, so only getItemType uses it, to pick the private-image row types.
     */
    private static final String TYPE_PRVITE_IMAGE="private_image";//私密照片

    //adapter
    private int itemType;
    private String status;
    private String tipType;

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    private String _request_id;

    /**
     * Reads the uid stored under customeService, defaulting to an empty string, and compares it
     * with the fromUser and toUser uids for each known data.type. The if blocks run in order and a
     * later match overwrites an earlier one. When nothing matches, the value from setItemType, or
     * 0, is returned. data, fromUser and toUser must be non-null, or the calls throw
     * NullPointerException.
     */
    @Override
    public int getItemType() {
        String customeId = PrefsCache.getInstance().getString("customeService", "");
        String userType = UserPrefs.getInstance().getString("userType", "");

        // A message sent by the stored uid becomes a RECEIVE row and one addressed to it a SEND
        // row; for example, type text sent from that uid yields 10.
        if (TYPE_TEXT.equals(data.type) && customeId.equals(fromUser.getUid())) {
            itemType = ITEM_TYPE_IMAGE_RECEIVE;
        } else if (TYPE_TEXT.equals(data.type) && customeId.equals(toUser.getUid())) {
            itemType = ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_IMAGE.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }else if (TYPE_IMAGE.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_VOICE.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }else if (TYPE_VOICE.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_CALL_VIDEO.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }else if (TYPE_CALL_VIDEO.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_BURN.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }else if (TYPE_BURN.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_CALL_VOICE.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }else if (TYPE_CALL_VOICE.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }
        if (TYPE_IMAGE.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }
        // Gift checks toUser first, so if both users carry the stored uid the SEND value 0 wins;
        // the other blocks check fromUser first and would give a RECEIVE value.
        if (TYPE_GIFT.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_SEND;
        }else if (TYPE_GIFT.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_IMAGE_RECEIVE;
        }
        // Private images use their own constants: 9 when sent to the stored uid and 19 when sent
        // by it.
        if (TYPE_PRVITE_IMAGE.equals(data.type)&&customeId.equals(toUser.getUid())){
            itemType=ITEM_TYPE_PRIVTE_IMAGE_SEND;
        }else if (TYPE_PRVITE_IMAGE.equals(data.type)&&customeId.equals(fromUser.getUid())){
            itemType=ITEM_TYPE_PRIVTE_IMAGER_RECEIVE;
        }
        // The chosen value is also stored in itemType, so later toString output shows the result
        // of the last call.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Shows itemType as last stored, which is 0 or the setItemType value until getItemType has
     * run.
     */
    @Override
    public String toString() {
        return "MyCustomeChatBean{" +
                "itemType=" + itemType +
                ", _request_id='" + _request_id + '\'' +
                ", fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", data=" + data +
                ", status=" + status +
                ", tipType=" + tipType +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * fromUser and toUser must both be set before getItemType is called, since it reads both uids.
     */
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    /**
     * getData and setData use the raw MessageInfo type, so getInfo on their result returns Object
     * and callers must cast it.
     */
    private MessageInfo<T> data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public MessageInfo getData() {
        return data;
    }

    public void setData(MessageInfo data) {
        this.data = data;
    }

    /**
     * Static nested payload with its own T; info holds the per-message content, while type decides
     * the row in getItemType.
     */
    public static class MessageInfo<T> {
        /**
         * Covers type, msg, info, status, create_at and content only; the scores, the diamond
         * fields, b and create_interval are left out.
         */
        @Override
        public String toString() {
            return "MessageInfo{" +
                    "type='" + type + '\'' +
                    ", msg='" + msg + '\'' +
                    ", info=" + info +
                    "', status=" + status +
                    "', create_at='" + create_at + '\'' +
                    ", content=" + content +
                    "'}";
        }

        /**
         * A boxed Boolean starting at true, so getB returns true until setB changes it, and
         * setB(null) makes getB return null.
         */
        private Boolean b = true;
        /**
         * show_diamond, is_visiable and diamond share names with fields in
         * MessageSocketBean.DataBean but are separate values here.
         */
        private String show_diamond;
        private String is_visiable;
        private String diamond;
        private String content;
        private String add_integral;
        /**
         * create_interval sits beside create_at; both are free text and neither is parsed here.
         */
        private String create_interval;


        public Boolean getB() {
            return b;
        }

        public void setB(Boolean b) {
            this.b = b;
        }//聊天enable

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Separate from the outer bean's status field; nothing keeps the two in step.
         */
        private String status;

        public String getShow_diamond() {
            return show_diamond;
        }

        public void setShow_diamond(String show_diamond) {
            this.show_diamond = show_diamond;
        }

        public String getIs_visiable() {
            return is_visiable;
        }

        public void setIs_visiable(String is_visiable) {
            this.is_visiable = is_visiable;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getAdd_integral() {
            return add_integral;
        }

        public void setAdd_integral(String add_integral) {
            this.add_integral = add_integral;
        }

        //新版缘分值相关字段,是否显示自己累计的分数,以及累计消耗多少分为主播加分,用户减分
        private String is_integral;

        public String getIs_integral() {
            return is_integral;
        }

        public void setIs_integral(String is_integral) {
            this.is_integral = is_integral;
        }


        public String getAnchor_points() {
            return anchor_points;
        }

        public void setAnchor_points(String anchor_points) {
            this.anchor_points = anchor_points;
        }

        public String getUser_points() {
            return user_points;
        }

        public void setUser_points(String user_points) {
            this.user_points = user_points;
        }

        /**
         * 主播和用户的缘分值
         */
        private String anchor_points;
        private String user_points;

        public T getInfo() {
            return info;
        }

        public void setInfo(T info) {
            this.info = info;
        }

        /**
         * Null until setInfo runs; its class is whatever T the bean was built with.
         */
        private T info;//谈信息  语音 图片 视频

        public String getCreate_interval() {
            return create_interval;
        }

        public void setCreate_interval(String create_interval) {
            this.create_interval = create_interval;
        }

        /**
         * getItemType compares this with the TYPE_ constants; a null type matches no rule.
         */
        private String type;
        private String msg;
        private String create_at;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        /**
         * An inner class, not a static one, so each InfoBean needs an enclosing MessageInfo
         * instance to be created.
         */
        public class InfoBean {
            private String image_url;
            /**
             * Width and height are held as strings, so callers convert them before use.
             */
            private String image_width;
            private String image_height;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getImage_width() {
                return image_width;
            }

            public void setImage_width(String image_width) {
                this.image_width = image_width;
            }

            public String getImage_height() {
                return image_height;
            }

            public void setImage_height(String image_height) {
                this.image_height = image_height;
            }
        }
    }

}
