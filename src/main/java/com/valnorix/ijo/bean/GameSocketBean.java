/*
 * Holds three strings from one game event: a coin amount, a type tag and a starting poker id. Each
 * has a plain getter and setter.
 */
package com.valnorix.ijo.bean;

public class GameSocketBean {
    private String give_coin;
    /**
     * The type tag is free text. Nothing here limits it to a fixed set of values.
     */
    private String socket_type;
    private String starting_poker_id;

    public String getGive_coin() {
        return give_coin;
    }

    public void setGive_coin(String give_coin) {
        this.give_coin = give_coin;
    }

    public String getSocket_type() {
        return socket_type;
    }

    public void setSocket_type(String socket_type) {
        this.socket_type = socket_type;
    }

    public String getStarting_poker_id() {
        return starting_poker_id;
    }

    public void setStarting_poker_id(String starting_poker_id) {
        this.starting_poker_id = starting_poker_id;
    }
}
