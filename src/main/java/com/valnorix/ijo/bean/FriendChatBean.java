/*
 * Models a nested response: a code and msg plus data, whose list holds ListBean entries. Each
 * entry has a type, a request id and a DataBeanX that pairs fromUser and toUser with an inner
 * DataBean payload. Fields are public and read and written directly; only DataBean adds accessors,
 * for type. Every level overrides toString, and string concatenation calls the nested ones, so
 * printing the outer object prints the whole tree with null parts shown as null.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

public class FriendChatBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms of this class readable for as long as the
     * value stays unchanged.
     */
    private static final long serialVersionUID = 7833363437855747646L;

    public int code;
    public String msg;
    public DataBeanXX data;

    @Override
    public String toString() {
        // For example, code 0, msg "ok" and null data give FriendChatBean{code=0, msg='ok',
        // data=null}.
        return "FriendChatBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBeanXX {

        /**
         * A list prints each element's toString, so every ListBean appears inside the brackets.
         */
        public List<ListBean> list;

        @Override
        public String toString() {
            return "DataBeanXX{" +
                    "list=" + list +
                    '}';
        }

        public static class ListBean {

            public String type;
            public DataBeanX data;
            public String _request_id;

            @Override
            public String toString() {
                return "IncomeBean{" +
                        "type='" + type + '\'' +
                        ", data=" + data +
                        ", _request_id='" + _request_id + '\'' +
                        '}';
            }

            public static class DataBeanX {
                public FromUserBean fromUser;
                public ToUserBean toUser;
                /**
                 * Declared as the raw DataBean, so info is typed Object here and readers must cast
                 * it.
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

                /**
                 * FromUserBean and ToUserBean have identical fields but are separate types, so one
                 * cannot be assigned to the other.
                 */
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
                 * T fixes the type of info only where DataBean is used with a type argument.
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

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }
        }
    }
}
