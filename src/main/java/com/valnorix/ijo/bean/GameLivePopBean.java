/*
 * Holds two strings for a room: a popularity value and a room id, each with a getter and setter.
 */
package com.valnorix.ijo.bean;

public class GameLivePopBean {
    private String popularity;
    private String room_id;

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
