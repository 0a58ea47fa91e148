/*
 * Holds one socket message as a sender, a receiver and a payload. The nested DataBean has an info
 * field typed by the same parameter T, so one class serves any payload shape. Every field is read
 * and written through plain getters and setters with no checks, and both classes build a readable
 * string of their fields.
 */
package com.valnorix.majiabao.common.socket.bean;

import com.valnorix.ijo.bean.UserBaseBean;

public class MessageSocketBean<T> {

    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    /**
     * The payload type T passes straight through to DataBean.info, and getData returns null until
     * setData is called.
     */
    private DataBean<T> data;

    @Override
    public String toString() {
        return "MessageSocketBean{" +
                "fromUser=" + fromUser +
                ", toUser=" + toUser +
                ", data=" + data +
                '}';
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
    * Being static and nested, it can be created without an outer MessageSocketBean. Its T is
    * declared separately and is tied to the outer T only through the type of the data field.
    */
   public static class DataBean<T> {

        private String type;
        private String msg;
        private String create_at;
        /**
         * This is a primitive int, so it reads 0 rather than null when it was never set.
         */
        private int _request_id;
        private String room_id;
        private T info;
        private String addressBookStatus;
        private String diamond;
        private String is_visiable;

       public String getShow_diamond() {
           return show_diamond;
       }

       public void setShow_diamond(String show_diamond) {
           this.show_diamond = show_diamond;
       }

       /**
        * It is declared after its accessors, and field order has no effect on how Java resolves
        * them.
        */
       private String show_diamond;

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

       public String getAddressBookStatus() {
           return addressBookStatus;
       }

       public void setAddressBookStatus(String addressBookStatus) {
           this.addressBookStatus = addressBookStatus;
       }

       /**
        * Prints only type, msg, create_at, _request_id, room_id and info. The other four string
        * fields are not printed.
        */
       @Override
        public String toString() {
            return "DataBean{" +
                    "type='" + type + '\'' +
                    ", msg='" + msg + '\'' +
                    ", create_at='" + create_at + '\'' +
                    ", _request_id=" + _request_id +
                    ", room_id='" + room_id + '\'' +
                    ", info=" + info +
                    '}';
        }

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


    }
}
