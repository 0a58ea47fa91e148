/*
 * Holds points and coin as Strings; coin is declared after its accessors, which Java permits
 * without effect.
 */
package com.valnorix.ijo.bean;

public class CoinBean {
    private String points;//积分

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    private String coin;
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
