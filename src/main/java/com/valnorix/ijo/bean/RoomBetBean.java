/*
 * Holds poker_id, game_status and surplus_coin as strings with plain accessors; surplus_coin stays
 * text, so any arithmetic on it needs parsing by the caller.
 */
package com.valnorix.ijo.bean;

public class RoomBetBean {
  private String poker_id;
  private String game_status;
  private String surplus_coin;

  public String getPoker_id() {
    return poker_id;
  }

  public void setPoker_id(String poker_id) {
    this.poker_id = poker_id;
  }

  public String getGame_status() {
    return game_status;
  }

  public void setGame_status(String game_status) {
    this.game_status = game_status;
  }

  public String getSurplus_coin() {
    return surplus_coin;
  }

  public void setSurplus_coin(String surplus_coin) {
    this.surplus_coin = surplus_coin;
  }
}
