/*
 * Holds a share-income summary: an invite count plus total and today's commission as strings, and
 * a list of IncomeBean rows. Each row has date, recharge_coin, rechaege_vip, num, commission and a
 * request id. setList stores the list reference as passed, so later changes the caller makes to
 * that list show through getList.
 */
package com.valnorix.ijo.bean;

import java.util.List;

public class ShareIncomeBean {

  private String invite_num;
  private String invite_commission;
  private String today_commission;
  /**
   * getList returns null until setList runs, so code that iterates it needs a null check first.
   */
  private List<IncomeBean> list;

  public String getInvite_num() {
    return invite_num;
  }

  public void setInvite_num(String invite_num) {
    this.invite_num = invite_num;
  }

  public String getInvite_commission() {
    return invite_commission;
  }

  public void setInvite_commission(String invite_commission) {
    this.invite_commission = invite_commission;
  }

  public String getToday_commission() {
    return today_commission;
  }

  public void setToday_commission(String today_commission) {
    this.today_commission = today_commission;
  }

  public List<IncomeBean> getList() {
    return list;
  }

  public void setList(List<IncomeBean> list) {
    this.list = list;
  }

  /**
   * Each row keeps its values as strings, so summing commission across rows, e.g. "1.5" and "2",
   * means parsing each one first.
   */
  public static class IncomeBean {

    private String date;
    private String recharge_coin;

    public String getDate() {
      return date;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public String getRecharge_coin() {
      return recharge_coin;
    }

    public void setRecharge_coin(String recharge_coin) {
      this.recharge_coin = recharge_coin;
    }

    public String getRechaege_vip() {
      return rechaege_vip;
    }

    public void setRechaege_vip(String rechaege_vip) {
      this.rechaege_vip = rechaege_vip;
    }

    public String getNum() {
      return num;
    }

    public void setNum(String num) {
      this.num = num;
    }

    public String getCommission() {
      return commission;
    }

    public void setCommission(String commission) {
      this.commission = commission;
    }

    public String get_request_id() {
      return _request_id;
    }

    public void set_request_id(String _request_id) {
      this._request_id = _request_id;
    }

    private String rechaege_vip;
    private String num;
    private String commission;
    /**
     * This is a per-row request id; the outer summary has no such field of its own.
     */
    private String _request_id;
  }
}
