/*
 * Holds one url string with a getter and setter. The field has package access, so classes in the
 * same package can also read it directly.
 */
package com.valnorix.ijo.bean;

public class GuidanceBean {
     String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
