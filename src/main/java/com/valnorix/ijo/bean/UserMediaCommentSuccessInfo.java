/*
 * Serializable holder for a single comment-count string.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

import java.io.Serializable;

public class UserMediaCommentSuccessInfo implements Serializable {
    /**
     * Binds the key comment_num to this camelCase field.
     */
    @JsonKey(value = "comment_num")
    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
