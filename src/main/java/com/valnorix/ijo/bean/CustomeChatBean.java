package com.valnorix.ijo.bean;

import java.util.List;

import cn.valnorix.api.ItemTypeEntity;
import cn.valnorix.api.PrefsCache;

public class CustomeChatBean implements ItemTypeEntity {

    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private MessageInfo data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public MessageInfo getData() {
        return data;
    }

    public void setData(MessageInfo data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        if ("custom_faq".equals(data.type)) {
            return 5;
        }
        String customeId = PrefsCache.getInstance().getString("customeService", "");
        boolean received = customeId.equals(fromUser.getUid());
        if ("image".equals(data.type)) {
            return received ? 4 : 2;
        }
        return received ? 3 : 1;
    }

    public static class MessageInfo {

        private String type;
        private String msg;
        private String create_at;
        private InfoBean info;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String image_url;
            private String title;
            private String desc;
            private List<ListItemBean> lists;

            public String getImage_url() {
                return image_url;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public List<ListItemBean> getLists() {
                return lists;
            }

            public static class ListItemBean {

                private int num;
                private String title;

                public int getNum() {
                    return num;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
