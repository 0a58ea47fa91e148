/*
 * Models a socket message shown in a list. The outer bean holds status, a request id, the two
 * users and a generic DataBean whose info field has a caller-chosen type T. It implements
 * MultiTypeItem by returning whatever itemType was last set, so callers must call setItemType
 * before getItemType is read, or it reports 0. The nested DataBean carries message text, room,
 * timestamps and several score and display strings. The outer _request_id is a String while
 * DataBean's _request_id is an int, so the two are stored separately.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.MultiTypeItem;

import java.util.List;

public class MessageSocketBean<T> implements MultiTypeItem {

    /**
     * Defaults to 0 until setItemType runs; nothing derives it from data.
     */
    private int itemType;//adapter

    private String status;
    private String _request_id;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private DataBean<T> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints only fromUser, toUser and data; status, _request_id, itemType and fromRoomId are left
     * out.
     */
    @Override
    public String toString() {
        return "MessageSocketBean{" +
                "fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", data=" + data +
                '}';
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    /**
     * Returns the stored value without computing it, unlike MyCustomeChatBean.getItemType, which
     * derives its value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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

    public DataBean<T> getData() {
        return data;
    }

    public void setData(DataBean<T> data) {
        this.data = data;
    }

    /**
     * Static nested with its own T; the outer field declared as DataBean<T> binds it to the outer
     * class's T.
     */
    public static class DataBean<T> {
        /**
         * Omits the score, diamond, visibility, addressBookStatus, isChatted and to_uid fields, so
         * they do not appear in this output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "type='" + type + '\'' +
                    ", msg='" + msg + '\'' +
                    ", create_at='" + create_at + '\'' +
                    ", _request_id=" + _request_id +
                    ", room_id='" + room_id + '\'' +
                    ", status='" + status + '\'' +
                    ", info=" + info +
                    '}';
        }

        //记录该uid对某个主播的缘分值
        private String add_integral;

        /**
         * add_integral is text; no arithmetic happens on it in this class.
         */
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


        /**
         * Both values are plain strings; no allowed values are checked.
         */
        private String addressBookStatus;
        private String isChatted;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Separate from the outer bean's status; setting one never changes the other.
         */
        private String status;


        public String getIsChatted() {
            return isChatted;
        }

        /**
         * This getter for anchor_points sits here, though the field is declared further down next
         * to user_points.
         */
        public String getAnchor_points() {
            return anchor_points;
        }

        public void setAnchor_points(String anchor_points) {
            this.anchor_points = anchor_points;
        }

        public void setIsChatted(String isChatted) {
            this.isChatted = isChatted;
        }

        /**
         * Stored as heatv2 but exposed through getHeat and setHeat, so the accessor names don't
         * match the field name.
         */
        private String heatv2;

        public String getHeat() {
            return heatv2;
        }

        public void setHeat(String heatv2) {
            this.heatv2 = heatv2;
        }

        private String show_diamond;

        public String getShow_diamond() {
            return show_diamond;
        }

        public void setShow_diamond(String show_diamond) {
            this.show_diamond = show_diamond;
        }

        private String is_visiable;

        public String getIs_visiable() {
            return is_visiable;
        }

        public void setIs_visiable(String is_visiable) {
            this.is_visiable = is_visiable;
        }

        //显示主播的魅力值
        private String diamond;

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        /**
         * 主播和用户的缘分值
         */
        private String anchor_points;
        private String user_points;

        public String getUser_points() {
            return user_points;
        }

        public void setUser_points(String user_points) {
            this.user_points = user_points;
        }

        public String getAddressBookStatus() {
            return addressBookStatus;
        }

        public void setAddressBookStatus(String addressBookStatus) {
            this.addressBookStatus = addressBookStatus;
        }

        private String type;
        private String msg;
        private String create_at;
        /**
         * An int here, unlike the outer String _request_id; it stays 0 if never set.
         */
        private int _request_id;
        private String room_id;
        /**
         * Payload of type T; it is null until setInfo runs, and its shape depends on how the bean
         * was declared.
         */
        private T info;
        /**
         * A list of uid strings that is null when unset.
         */
        private List<String> to_uid;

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

        public int get_request_id() {
            return _request_id;
        }

        public void set_request_id(int _request_id) {
            this._request_id = _request_id;
        }



        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public T getInfo() {
            return info;
        }

        public void setInfo(T info) {
            this.info = info;
        }

        public List<String> getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(List<String> to_uid) {
            this.to_uid = to_uid;
        }







    }


    /**
     * Declared after DataBean, but it belongs to the outer message, not to data, and toString
     * leaves it out.
     */
    private String fromRoomId;

    public String getFromRoomId() {
        return fromRoomId;
    }

    public void setFromRoomId(String fromRoomId) {
        this.fromRoomId = fromRoomId;
    }

}
