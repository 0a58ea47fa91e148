package com.valnorix.ijo.bean.socket_bean;

import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.ijo.refoctbean.SystemMessageDetailBean;

public class SystemMessageSocketBean {

    private UserBaseBean fromUser;
    private SystemMessageDetailBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public SystemMessageDetailBean getData() {
        return data;
    }
}
