/*
 * Wraps a sender, a receiver and a SendGameBean payload. Each is stored and returned as given and
 * stays null until its setter runs; nothing checks that all three are set.
 */
package com.valnorix.ijo.bean;

public class SendGameSocketBean {
  public UserBaseBean getFromUser() {
    return fromUser;
  }

  public void setFromUser(UserBaseBean fromUser) {
    this.fromUser = fromUser;
  }

  private UserBaseBean fromUser;

  public UserBaseBean getToUser() {
    return toUser;
  }

  public void setToUser(UserBaseBean toUser) {
    this.toUser = toUser;
  }

  private UserBaseBean toUser;

  public SendGameBean getData() {
    return data;
  }

  public void setData(SendGameBean data) {
    this.data = data;
  }

  private SendGameBean data;
}
