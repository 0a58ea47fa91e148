package com.valnorix.ijo.bean;

import java.util.List;

public class GroupInfoBean {

    private GroupInfo info;
    private List<GroupUserInfo> list;

    public GroupInfo getInfo() {
        return info;
    }

    public List<GroupUserInfo> getList() {
        return list;
    }
}
