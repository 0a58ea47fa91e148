package com.valnorix.ijo.bean;

import java.io.Serializable;
import java.util.List;

public class MomentsListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String id;
        private String _request_id;
        private String uid;
        private String nickname;
        private String avatar;
        private String sex;
        private String age;
        private String level;
        private String content;
        private List<String> imgs;
        private String video_url;
        private String video_cover_url;
        private String video_time;
        private String is_love;
        private String love_count;
        private String comment_num;
        private String is_interaction;
        private String show_num;
        private String time_format;
        private String create_at;
        private String create_datetime;
        private String is_attention;
        private List<CommentBean> comment;

        public String getId() {
            return id;
        }

        public String get_request_id() {
            return _request_id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getLevel() {
            return level;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_cover_url() {
            return video_cover_url;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getIs_love() {
            return is_love;
        }

        public void setIs_love(String is_love) {
            this.is_love = is_love;
        }

        public String getLove_count() {
            return love_count;
        }

        public void setLove_count(String love_count) {
            this.love_count = love_count;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getIs_interaction() {
            return is_interaction;
        }

        public String getShow_num() {
            return show_num;
        }

        public String getTime_format() {
            return time_format;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getCreate_datetime() {
            return create_datetime;
        }

        public String getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(String is_attention) {
            this.is_attention = is_attention;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean implements Serializable {

            private String id;
            private String uid;
            private String nickname;
            private String avatar;
            private String sex;
            private String age;
            private String level;
            private String content;
            private String time_format;
            private String create_at;
            private String to_uid;
            private String to_nickname;

            public CommentBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTime_format(String time_format) {
                this.time_format = time_format;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public String getTo_uid() {
                return to_uid;
            }

            public void setTo_uid(String to_uid) {
                this.to_uid = to_uid;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public void setTo_nickname(String to_nickname) {
                this.to_nickname = to_nickname;
            }
        }
    }
}
