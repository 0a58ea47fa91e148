/*
 * Public-field model for a conversation partner row: identity, VIP and user-type flags, level,
 * last message with unread count, update time, request id and a Badge object, with all data kept
 * as strings.
 */
package com.valnorix.ijo.refoctbean;

import q.rorbin.badgeview.Badge;

public class TalkPeopleBean {

    public String is_vip;
    public String uid;
    public String nickname;
    public String avatar;
    public String msg_count;
    public String user_type;
    public String last_msg;
    public Badge badge;
    public String level;
    public String update_at;
    public String quality_anchor;
    public String _request_id;
    public String is_svip;


}
