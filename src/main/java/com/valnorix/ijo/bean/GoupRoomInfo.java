/*
 * Describes a room as private fields whose Java names end in X. Each @JsonKey gives the plain key
 * without the X, and each getter or setter keeps the X, as in getNicknameX. A nested list of
 * InGroupBean entries holds the room's members, each with an id, an avatar and a nickname.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

import java.util.List;

public class GoupRoomInfo  {
    /**
     * The field is own_uidX in Java, but the annotation names the key "own_uid". Renaming the
     * field leaves the key unchanged, while editing the annotation changes it.
     */
    @JsonKey(name = "own_uid")
    private String own_uidX;
    public String getOwn_uidX() {
        return own_uidX;
    }
    public void setOwn_uidX(String own_uidX) {
        this.own_uidX = own_uidX;
    }

    @JsonKey(name = "tips")
    private String tipsX;
    public String getTipsX() {
        return tipsX;
    }
    public void setTipsX(String tipsX) {
        this.tipsX = tipsX;
    }

    @JsonKey(name = "nickname")
    private String nicknameX;
    public String getNicknameX() {
        return nicknameX;
    }

    public void setNicknameX(String nicknameX) {
        this.nicknameX = nicknameX;
    }
    @JsonKey(name = "avatar")
    private String avatarX;
    public String getAvatarX() {
        return avatarX;
    }

    public void setAvatarX(String avatarX) {
        this.avatarX = avatarX;
    }
    @JsonKey(name = "user_type")
    private String user_typeX;
    public String getUser_typeX() {
        return user_typeX;
    }
    public void setUser_typeX(String user_typeX) {
        this.user_typeX = user_typeX;
    }

    /**
     * The count is a string, so numeric use needs parsing. Integer.parseInt("12") gives 12, and a
     * null value throws.
     */
    @JsonKey(name = "client_count")
    private String client_countX;


    public String getClient_countX() {
        return client_countX;
    }

    public void setClient_countX(String client_countX) {
        this.client_countX = client_countX;
    }

    @JsonKey(name = "is_vip")
    private String is_vipX;
    public String getIs_vipX() {
        return is_vipX;
    }

    public void setIs_vipX(String is_vipX) {
        this.is_vipX = is_vipX;
    }
    @JsonKey(name = "is_svip")
    private String is_svipX;
    public String getIs_svipX() {
        return is_svipX;
    }

    public void setIs_svipX(String is_svipX) {
        this.is_svipX = is_svipX;
    }
    @JsonKey(name = "level")
    private String levelX;
    public String getLevelX() {
        return levelX;
    }

    public void setLevelX(String levelX) {
        this.levelX = levelX;
    }

    private List<InGroupBean> in_group;

    public List<InGroupBean> getIn_group() {
        return in_group;
    }
    public void setIn_group(List<InGroupBean> in_group) {
        this.in_group = in_group;
    }
    public static class InGroupBean {
        @JsonKey(name="avatar")
        private String avatarX;
        public String getAvatarX() {
            return avatarX;
        }
        public void setAvatarX(String avatarX) {
            this.avatarX = avatarX;
        }


        private String id;
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }

        @JsonKey(name="nickname")
        private String nicknameX;

        public String getNicknameX() {
            return nicknameX;
        }

        public void setNicknameX(String nicknameX) {
            this.nicknameX = nicknameX;
        }

    }
}
