/*
 * Holds poker_id and game_status as strings with plain accessors; these are the same two fields
 * RoomBetBean has, without surplus_coin.
 */
package com.valnorix.ijo.bean;

public class RoomTimerBean {
  private String poker_id;
  private String game_status;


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
}
