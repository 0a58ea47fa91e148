package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

public class AccounDetailVo {

    private String coin;
    private String note;
    @JsonKey(value = "create_at")
    private String createTime;
    @JsonKey(value = "_request_id")
    private String requestId;

    public String getCoin() {
        return coin;
    }

    public String getNote() {
        return note;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRequestId() {
        return requestId;
    }
}
