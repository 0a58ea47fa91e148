package com.valnorix.majiabao.chat.bean;

/**
 * A row of the vest skin's chat list: the conversation bean of com.valnorix.ijo.bean, shown with the
 * list's one row layout (XlGreetListAdapter's type 2) whatever kind of conversation it is.
 */
public class FriendGreetBean extends com.valnorix.ijo.bean.FriendGreetBean {

    @Override
    public int getItemType() {
        return 2;
    }
}
