/*
 * Holds one string flag, is_use, set and read through plain accessors.
 */
package com.valnorix.ijo.bean;

/*使用优惠券*/
public class UsecouponBean {
    private String is_use;

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

}
