package com.valnorix.ijo.bean;

public class SendGameBean {

    private String log_id;
    private String type;
    private String content;
    private String coin;
    private String rule;

    public String getLog_id() {
        return log_id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCoin() {
        return coin;
    }

    public String getRule() {
        return rule;
    }
}
