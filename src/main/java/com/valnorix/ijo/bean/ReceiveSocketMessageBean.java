/*
 * Holds a message type string and a public DataBean field; toString prints both. For example, type
 * "a" with a new DataBean gives ReceiveSocketMessageBean{type='a', data=DataBean{}}.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class ReceiveSocketMessageBean implements Serializable {

    private static final long serialVersionUID = 7833363437855747646L;
    public DataBean data;
    public String type;

    @Override
    public String toString() {
        return "ReceiveSocketMessageBean{" +
                "type='" + type + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * It has no fields, so its toString always returns DataBean{}.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    '}';
        }
    }
}
