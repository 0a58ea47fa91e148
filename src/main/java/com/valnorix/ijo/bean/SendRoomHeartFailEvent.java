/*
 * Holds two private strings, sendHeartFail and roomId, both null on a new instance.
 */
package com.valnorix.ijo.bean;

public class SendRoomHeartFailEvent {
  private String sendHeartFail;
  private String roomId;
}
