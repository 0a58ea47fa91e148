package com.valnorix.ijo.refoctbean;

/** The own user as api/User.Info/getInfo returns it to the profile form. */
public class UserMessageBean {
    public String phone;
    public String avatar;
    public String nickname;
    public String sex;
    public String age;
    public String birthday;
    public String auth_remark;
}
