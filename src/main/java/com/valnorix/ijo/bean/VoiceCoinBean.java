/*
 * Pairs two independent string amounts, message_coin and voice_coin, each with its own getter and
 * setter and no parsing or checks.
 */
package com.valnorix.ijo.bean;

public class VoiceCoinBean {
    private String message_coin;
    private String voice_coin;

    public String getMessage_coin() {
        return message_coin;
    }

    public void setMessage_coin(String message_coin) {
        this.message_coin = message_coin;
    }

    public String getVoice_coin() {
        return voice_coin;
    }

    public void setVoice_coin(String voice_coin) {
        this.voice_coin = voice_coin;
    }
}
