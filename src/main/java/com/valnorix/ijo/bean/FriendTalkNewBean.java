/*
 * Has the same shape as the chat-partner response envelope: a code, a msg and a data object that
 * holds a list of rows. Here the nested types are Serializable too, so a whole populated tree can
 * go through Java serialization.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

public class FriendTalkNewBean implements Serializable {
    private static final long serialVersionUID = 7833363437855747646L;

    public int code;
    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        return "FriendTalkNewBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Implements Serializable so that a non-null data field does not stop the outer object from
     * being serialized. The List it holds must itself be serializable at run time.
     */
    public static class DataBean implements Serializable {
        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }

        public List<ListBean> list;

        /**
         * One row of seven public strings, each also serializable, so every level of the tree can
         * be written out.
         */
        public static class ListBean implements Serializable {

            public String uid;
            public String nickname;
            public String avatar;
            public String last_msg;
            public String msg_count;
            public String update_at;
            public String _request_id;

            @Override
            public String toString() {
                return "IncomeBean{" +
                        "uid='" + uid + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", last_msg='" + last_msg + '\'' +
                        ", msg_count='" + msg_count + '\'' +
                        ", update_at='" + update_at + '\'' +
                        ", _request_id='" + _request_id + '\'' +
                        '}';
            }
        }
    }
}
