/*
 * Serializable holder for an image url, width and height in public fields with no accessors.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

/*聊天图片信息*/
public class friendChatImageInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 7833363437855747646L;
    public String image_url;
    /**
     * Width and height are strings; parse them before sizing anything.
     */
    public String image_width;
    public String image_height;

    @Override
    public String toString() {
        return "friendChatImageInfoBean{" +
                "image_url='" + image_url + '\'' +
                ", image_width='" + image_width + '\'' +
                ", image_height='" + image_height + '\'' +
                '}';
    }
}
