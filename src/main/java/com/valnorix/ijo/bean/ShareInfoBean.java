/*
 * Holds six sharing statistics as strings: share points, invite count, share commission, a day
 * invite total, and yesterday's and today's invites. Values are stored and returned unchanged and
 * stay null until set. Nothing ties the day total to the yesterday and today figures.
 */
package com.valnorix.ijo.bean;

public class ShareInfoBean {

  /**
   * All counts are text, so a value such as "12" must be parsed before it is added or compared.
   */
  private String share_points;
  private String invite_num;
  private String share_commission;
  private String day_invite_total;
  private String yesterday_invite;
  private String today_invite;

  public String getShare_points() {
    return share_points;
  }

  public void setShare_points(String share_points) {
    this.share_points = share_points;
  }

  public String getInvite_num() {
    return invite_num;
  }

  public void setInvite_num(String invite_num) {
    this.invite_num = invite_num;
  }

  public String getShare_commission() {
    return share_commission;
  }

  public void setShare_commission(String share_commission) {
    this.share_commission = share_commission;
  }

  public String getDay_invite_total() {
    return day_invite_total;
  }

  public void setDay_invite_total(String day_invite_total) {
    this.day_invite_total = day_invite_total;
  }

  public String getYesterday_invite() {
    return yesterday_invite;
  }

  public void setYesterday_invite(String yesterday_invite) {
    this.yesterday_invite = yesterday_invite;
  }

  public String getToday_invite() {
    return today_invite;
  }

  public void setToday_invite(String today_invite) {
    this.today_invite = today_invite;
  }
}
