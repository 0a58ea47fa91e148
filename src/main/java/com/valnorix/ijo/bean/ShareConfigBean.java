/*
 * Holds sharing configuration as strings: a rule text, a poster background and titles, a share
 * title and subtitle, a domain, a logo, an invite type, invite ratios with their notes and
 * descriptions, and a withdraw limit with its description. Each field has a plain getter and
 * setter that store values unchanged, with no parsing or checks. A ratio or limit therefore
 * arrives as text and is null until set.
 */
package com.valnorix.ijo.bean;

public class ShareConfigBean {

  /**
   * Field declarations are spread through the class, some placed after their accessors; the order
   * has no effect on behaviour or on which accessor reaches which field.
   */
  private String share_rule;
  private String invite_anchor_ratio;

  public String getInvite_anchor_ratio_note() {
    return invite_anchor_ratio_note;
  }

  public void setInvite_anchor_ratio_note(String invite_anchor_ratio_note) {
    this.invite_anchor_ratio_note = invite_anchor_ratio_note;
  }

  /**
   * This is paired with invite_anchor_ratio and invite_anchor_ratio_desc; the three are set
   * independently, so nothing keeps them consistent with each other.
   */
  private String invite_anchor_ratio_note;

  public String getInvite_anchor_ratio() {
    return invite_anchor_ratio;
  }

  public void setInvite_anchor_ratio(String invite_anchor_ratio) {
    this.invite_anchor_ratio = invite_anchor_ratio;
  }

  public String getInvite_anchor_ratio_desc() {
    return invite_anchor_ratio_desc;
  }

  public void setInvite_anchor_ratio_desc(String invite_anchor_ratio_desc) {
    this.invite_anchor_ratio_desc = invite_anchor_ratio_desc;
  }

  private String invite_anchor_ratio_desc;

  public String getPoster_bg() {

    return poster_bg;
  }

  public void setPoster_bg(String poster_bg) {
    this.poster_bg = poster_bg;
  }

  public String getPoster_title() {
    return poster_title;
  }

  public void setPoster_title(String poster_title) {
    this.poster_title = poster_title;
  }

  public String getPoster_subtitle() {
    return poster_subtitle;
  }

  public void setPoster_subtitle(String poster_subtitle) {
    this.poster_subtitle = poster_subtitle;
  }

  private String poster_bg;
  private String poster_title;
  private String poster_subtitle;
  private String title;
  private String sub_title;
  /**
   * The domain is stored as given; nothing checks that it has a URL or host form.
   */
  private String domain;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSub_title() {
    return sub_title;
  }

  public void setSub_title(String sub_title) {
    this.sub_title = sub_title;
  }

  public String getDomain() {
    return domain;
  }

  public void setDomain(String domain) {
    this.domain = domain;
  }

  public String getLogo() {
    return logo;
  }

  public void setLogo(String logo) {
    this.logo = logo;
  }

  public String getInvite_type() {
    return invite_type;
  }

  public void setInvite_type(String invite_type) {
    this.invite_type = invite_type;
  }

  public String getInvite_ratio() {
    return invite_ratio;
  }

  public void setInvite_ratio(String invite_ratio) {
    this.invite_ratio = invite_ratio;
  }

  public String getInvite_ratio_desc() {
    return invite_ratio_desc;
  }

  public void setInvite_ratio_desc(String invite_ratio_desc) {
    this.invite_ratio_desc = invite_ratio_desc;
  }

  public String getWithdraw_limit() {
    return withdraw_limit;
  }

  public void setWithdraw_limit(String withdraw_limit) {
    this.withdraw_limit = withdraw_limit;
  }

  public String getWithdraw_limit_desc() {
    return withdraw_limit_desc;
  }

  public void setWithdraw_limit_desc(String withdraw_limit_desc) {
    this.withdraw_limit_desc = withdraw_limit_desc;
  }

  private String logo;
  private String invite_type;
  /**
   * invite_ratio and invite_ratio_desc are separate fields from the invite_anchor_ratio group, and
   * setting one group leaves the other untouched.
   */
  private String invite_ratio;
  private String invite_ratio_desc;
  /**
   * withdraw_limit is a String, so comparing an amount against it requires parsing; a non-numeric
   * value would make Integer.parseInt throw NumberFormatException.
   */
  private String withdraw_limit;
  private String withdraw_limit_desc;

  public String getShare_rule() {
    return share_rule;
  }

  public void setShare_rule(String share_rule) {
    this.share_rule = share_rule;
  }
}
