/*
 * Pairs an int type with a LiveCallBean payload; the constructor sets both, and the setters can
 * replace either later, with no check on the type value or on null.
 */
package com.valnorix.ijo.bean;

public class LiveCallBaseBean {
    private int type;
    private LiveCallBean liveCallBean;

    public LiveCallBaseBean(int type, LiveCallBean liveCallBean) {
        this.type = type;
        this.liveCallBean = liveCallBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LiveCallBean getLiveCallBean() {
        return liveCallBean;
    }

    public void setLiveCallBean(LiveCallBean liveCallBean) {
        this.liveCallBean = liveCallBean;
    }
}
