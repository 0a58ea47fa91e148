/*
 * Models a user-profile response: an int code, a msg and a nested DataBean with 35 public string
 * fields. The nested class is Serializable like the outer one, so a populated response can go
 * through Java serialization as a whole. toString on the outer object calls the nested toString,
 * which writes out the full profile.
 */
package com.valnorix.ijo.bean;

import java.io.Serializable;

public class GetUserInformationBean implements Serializable {
    private static final long serialVersionUID = 7833363437855747646L;

    /**
     * The status code is the only int in the file, and every value inside data is a String.
     */
    public int code;
    public String msg;
    public DataBean data;

    @Override
    public String toString() {
        return "GetUserInformationBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The fields are public with no accessors, so readers and writers use them directly. A field
     * stays null if it was never set.
     */
    public static class DataBean implements Serializable {
        /**
         * Writes every one of the 35 fields in declaration order, each quoted. A null field shows
         * as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "uid='" + uid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", sex='" + sex + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", phone='" + phone + '\'' +
                    ", profession='" + profession + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", user_type='" + user_type + '\'' +
                    ", is_vip='" + is_vip + '\'' +
                    ", vip_expire='" + vip_expire + '\'' +
                    ", page_cover='" + page_cover + '\'' +
                    ", online_status='" + online_status + '\'' +
                    ", work_status='" + work_status + '\'' +
                    ", anchor_type='" + anchor_type + '\'' +
                    ", age='" + age + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", vip_expire_date='" + vip_expire_date + '\'' +
                    ", coin='" + coin + '\'' +
                    ", commission='" + commission + '\'' +
                    ", video_coin='" + video_coin + '\'' +
                    ", voice_coin='" + voice_coin + '\'' +
                    ", relation_attention='" + relation_attention + '\'' +
                    ", attention_count='" + attention_count + '\'' +
                    ", fans_count='" + fans_count + '\'' +
                    ", wx='" + wx + '\'' +
                    ", wx_status='" + wx_status + '\'' +
                    ", wx_buy='" + wx_buy + '\'' +
                    ", wx_coin='" + wx_coin + '\'' +
                    ", album_count='" + album_count + '\'' +
                    ", video_count='" + video_count + '\'' +
                    ", voice_signature='" + voice_signature + '\'' +
                    ", voice_signature_time='" + voice_signature_time + '\'' +
                    ", voice_signature_status='" + voice_signature_status + '\'' +
                    '}';
        }

        /**
         * Every field is a String, including numeric-looking ones such as age, coin, fans_count
         * and video_count. For example, Integer.parseInt(age) is needed before any comparison, and
         * it throws on null or non-numeric text.
         */
        public String uid;
        public String nickname;
        public String avatar;
        public String sex;
        public String birthday;
        public String phone;
        public String profession;
        public String province;
        public String city;
        public String user_type;
        public String is_vip;
        public String vip_expire;
        public String page_cover;
        public String online_status;
        public String work_status;
        public String anchor_type;
        /**
         * Both age and birthday are kept as given. Nothing in this class derives one from the
         * other, so the two can disagree.
         */
        public String age;
        public String constellation;
        /**
         * This is kept alongside vip_expire and is set separately. The class does no conversion
         * between the two.
         */
        public String vip_expire_date;
        public String coin;
        public String commission;
        public String video_coin;
        public String voice_coin;
        public String relation_attention;
        public String attention_count;
        public String fans_count;
        public String wx;
        public String wx_status;
        public String wx_buy;
        public String wx_coin;
        public String album_count;
        public String video_count;
        public String voice_signature;
        public String voice_signature_time;
        public String voice_signature_status;

    }
}
