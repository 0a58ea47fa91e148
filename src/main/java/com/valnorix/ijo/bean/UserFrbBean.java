/*
 * Carries a single string, is_forbidden, stored and returned unchanged by its setter and getter.
 */
package com.valnorix.ijo.bean;

public class UserFrbBean {
    private String is_forbidden;

    public String getIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(String is_forbidden) {
        this.is_forbidden = is_forbidden;
    }
}
