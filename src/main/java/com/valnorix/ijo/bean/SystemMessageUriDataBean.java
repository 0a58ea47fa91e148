/*
 * Holds one public to_uid string; toString quotes it, e.g. to_uid "7" prints
 * SystemMessageUriDataBean{to_uid='7'}.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

/**
 * @Description: 系统消息对应UriData的Bean
 */
public class SystemMessageUriDataBean implements Serializable {

    private static final long serialVersionUID = 7833363437855747646L;
    /**
     * The field is public with no accessors, so it is read and written directly.
     */
    public String to_uid;

    @Override
    public String toString() {
        return "SystemMessageUriDataBean{" +
                "to_uid='" + to_uid + '\'' +
                '}';
    }
}
