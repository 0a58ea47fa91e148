/*
 * Model for one system message in a detail list: id, content, uri with uri_text and uri_data,
 * creation time, avatar, rich text and a request id. It implements ItemTypeEntity, but no method
 * here assigns itemType, so getItemType returns the default 0 unless something outside writes the
 * private field. Getters and setters cover every field except itemType, and the public fields can
 * also be used directly.
 */
package com.valnorix.ijo.refoctbean;

import cn.valnorix.api.ItemTypeEntity;

public class SystemMessageDetailBean implements ItemTypeEntity {
    public SystemMessageDetailBean() {
    }


    public String id;
    public String content;
    public String uri_text;
    public String uri;
    public UriDataBean uri_data;
    public String create_at;
    public String _request_id;
    public String avatar;
    public String rich_text;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRich_text() {
        return rich_text;
    }

    public void setRich_text(String rich_text) {
        this.rich_text = rich_text;
    }

    /**
     * Leaves out avatar and rich_text.
     */
    @Override
    public String toString() {
        return "SystemMessageDetailBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", uri_text='" + uri_text + '\'' +
                ", uri='" + uri + '\'' +
                ", uri_data=" + uri_data +
                ", create_at='" + create_at + '\'' +
                ", _request_id='" + _request_id + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri_text() {
        return uri_text;
    }

    public void setUri_text(String uri_text) {
        this.uri_text = uri_text;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public UriDataBean getUri_data() {
        return uri_data;
    }

    public void setUri_data(UriDataBean uri_data) {
        this.uri_data = uri_data;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * Holds the user ids from_uid and to_uid as strings; the explicit no-arg constructor lets it
     * be created by reflection.
     */
    public static class UriDataBean {

        public String from_uid;
        public String to_uid;
        public UriDataBean() {
        }
    }
}
