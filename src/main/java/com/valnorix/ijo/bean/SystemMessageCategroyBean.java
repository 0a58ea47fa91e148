/*
 * Mirrors a code/msg/data reply whose DataBean lists ListBean categories, each with icon, title,
 * last_msg, create_at and msg_count strings. The values are public fields with no accessors, so
 * callers read and write them directly. toString nests from the outer object down to each entry.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 系统消息分类Bean
 */
public class SystemMessageCategroyBean implements Serializable {

    private static final long serialVersionUID = 7833363437855747646L;
    public int code;
    public String msg;


    public DataBean data;


    @Override
    public String toString() {
        return "SystemMessageCategroyBean{" +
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
         * The list is null on a new instance, so code that reads the entries must check it first.
         */
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String icon;
            public String title;
            public String last_msg;
            public String create_at;
            /**
             * msg_count is text, so a count such as "3" must be parsed before arithmetic; it is
             * null on a new instance.
             */
            public String msg_count;


            @Override
            public String toString() {
                return "IncomeBean{" +
                        "icon='" + icon + '\'' +
                        ", title='" + title + '\'' +
                        ", last_msg='" + last_msg + '\'' +
                        ", create_at='" + create_at + '\'' +
                        ", msg_count='" + msg_count + '\'' +
                        '}';
            }
        }
    }
}
