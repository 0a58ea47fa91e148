package com.valnorix.ijo.bean;

public class FreeExperienceRuleBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
