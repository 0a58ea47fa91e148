/*
 * Mirrors a code/msg/data reply whose DataBean holds a list of ListBean entries. Each entry has
 * id, content, uri_text, uri, a generic uri_data payload, create_at and _request_id. toString on
 * each level nests the next, so printing the outer object dumps every entry.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 系统消息
 */
public class SystemMessageBean implements Serializable {

    private static final long serialVersionUID = 7833363437855747646L;
    public int code;
    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        return "SystemMessageBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {
        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }

        /**
         * The list is declared with the raw ListBean type, so uri_data comes back as Object and
         * callers must cast it to the type they expect.
         */
        public List<ListBean> list;

        public static class ListBean<T> implements Serializable {
            public String id;
            public String content;
            public String uri_text;
            public String uri;
            /**
             * Java serialization of an entry succeeds only if the runtime uri_data value is itself
             * Serializable.
             */
            public T uri_data;
            public String create_at;
            public String _request_id;

            @Override
            public String toString() {
                return "IncomeBean{" +
                        "id='" + id + '\'' +
                        ", content='" + content + '\'' +
                        ", uri_text='" + uri_text + '\'' +
                        ", uri='" + uri + '\'' +
                        ", uri_data=" + uri_data +
                        ", create_at='" + create_at + '\'' +
                        ", _request_id='" + _request_id + '\'' +
                        '}';
            }
        }
    }
}
