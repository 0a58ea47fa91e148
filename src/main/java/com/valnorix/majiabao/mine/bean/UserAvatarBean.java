package com.valnorix.majiabao.mine.bean;

import java.util.List;

/** The avatar pictures offered to choose from (api/Third.Moments/getAvatars). */
public class UserAvatarBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
