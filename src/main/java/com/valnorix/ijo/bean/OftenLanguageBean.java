package com.valnorix.ijo.bean;

public class OftenLanguageBean {

    private String id;
    private String type;
    private String content;
    private String url;
    private String time;
    private String note;
    private String status;
    private boolean selected;
    private boolean selectedPlay;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelectedPlay() {
        return selectedPlay;
    }

    public void setSelectedPlay(boolean selectedPlay) {
        this.selectedPlay = selectedPlay;
    }
}
