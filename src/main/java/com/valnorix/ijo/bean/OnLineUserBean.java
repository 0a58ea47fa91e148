/*
 * Extends UserBaseBean with one extra _request_id string, which its accessor pair stores and
 * returns unchanged.
 */
package com.valnorix.ijo.bean;

public class OnLineUserBean extends UserBaseBean {

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    private String _request_id;

}
