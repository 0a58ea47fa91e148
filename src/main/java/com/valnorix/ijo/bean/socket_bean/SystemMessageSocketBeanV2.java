package com.valnorix.ijo.bean.socket_bean;

import com.valnorix.ijo.refoctbean.SystemMessageDetailBeanV2;

public class SystemMessageSocketBeanV2 {

    private FromUserBean fromUser;
    public DataBean data;

    public FromUserBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class FromUserBean {

        public String uid;
    }

    public static class DataBean {

        private String create_at;
        public SystemMessageDetailBeanV2.ContentBean content;
        private SystemMessageDetailBeanV2.UriDataBean uri_data;

        public String getCreate_at() {
            return create_at;
        }

        public SystemMessageDetailBeanV2.ContentBean getContent() {
            return content;
        }

        public SystemMessageDetailBeanV2.UriDataBean getUri_data() {
            return uri_data;
        }
    }
}
