/*
 * Public-field model for one entry in a chat message list, mirroring a nested payload: type,
 * sender, receiver, message data and a request id. It implements ItemTypeEntity so a multi-type
 * list can ask getItemType for the view type, which setItemType stores in ItemType. The toString
 * methods print the nested objects recursively through their own toString.
 */
package com.valnorix.ijo.refoctbean;

import cn.valnorix.api.ItemTypeEntity;

public class MessageChatListBean implements ItemTypeEntity {

    public String type;
    public DataBeanX data;
    public String _request_id;
    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    /**
     * Stays 0 until setItemType is called, and it isn't included in toString.
     */
    public int ItemType;

    @Override
    public int getItemType() {
        return ItemType;
    }

    @Override
    public String toString() {
        return "MessageChatListBean{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", _request_id='" + _request_id + '\'' +
                '}';
    }

    public MessageChatListBean() {
    }



    /**
     * Nested payload with the sending user, the receiving user and the message content.
     */
    public static class DataBeanX {

        public FromUserBean fromUser;
        public ToUserBean toUser;
        /**
         * Declared with the raw DataBean type, so info is seen as Object through this field.
         */
        public DataBean data;

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "fromUser=" + fromUser +
                    ", toUser=" + toUser +
                    ", data=" + data +
                    '}';
        }

        public static class FromUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "FromUserBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }

        public static class ToUserBean {

            public String uid;
            public String nickname;
            public String avatar;

            @Override
            public String toString() {
                return "ToUserBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }

        /**
         * Message body in which info takes whatever type parameter DataBean is given; create_at is
         * kept as a string.
         */
        public static class DataBean<T> {

            public String type;
            public String msg;
            public T info;
            public String create_at;




            @Override
            public String toString() {
                return "DataBean{" +
                        "type='" + type + '\'' +
                        ", msg='" + msg + '\'' +
                        ", info=" + info +
                        ", create_at='" + create_at + '\'' +
                        '}';
            }
        }
    }


}
