package com.valnorix.ijo.refoctbean;

import cn.valnorix.api.ItemTypeEntity;

public class SystemMessageDetailBeanV2 implements ItemTypeEntity {

    public String id;
    public String _request_id;
    public String create_at;
    public ContentBean content;
    public UriDataBean uri_data;

    public String get_request_id() {
        return _request_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public ContentBean getContent() {
        return content;
    }

    public UriDataBean getUri_data() {
        return uri_data;
    }

    /**
     * style_type of the content picks the row: 0 text, 1 list of name/value rows, 2 user card
     */
    @Override
    public int getItemType() {
        if (content == null || content.style_type == null) {
            return 0;
        }
        return Integer.parseInt(content.style_type);
    }

    public static class ContentBean {

        public String title;
        public String sub_title;
        public String icon;
        public String uri;
        public String uri_txt;
        public String style_type;
        public Object content;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUri() {
            return uri;
        }

        public String getUri_txt() {
            return uri_txt;
        }

        public String getStyle_type() {
            return style_type;
        }
    }

    public static class UriDataBean {

        public String from_uid;
        public String to_uid;
    }
}
