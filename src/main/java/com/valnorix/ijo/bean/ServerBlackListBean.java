/*
 * Mirrors a code/msg/data reply whose DataBean holds an untyped list; toString nests the list's
 * own text, so a fresh instance prints ServerBlackListBean{code=0, msg='null', data=null}.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class ServerBlackListBean {

    @Override
    public String toString() {
        return "ServerBlackListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "list=" + list +
                    '}';
        }

        /**
         * With List<?>, elements can be read only as Object, so callers must cast them.
         */
        public List<?> list;
    }
}
