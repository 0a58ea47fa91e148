/*
 * Holds one photo entry for a typed list: an id, an image URL, a cover background, album and check
 * status, a request id and a selection flag. Each value is stored and returned as given by its
 * getter and setter. getItemType returns the int set through setItemType, or 0 before that.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.FieldName;
import cn.valnorix.api.ItemTypeEntity;

import java.io.Serializable;

/**
 * @Description: 头像列表的属性
 */
public class PhotoItemBean implements ItemTypeEntity, Serializable {
  private int ItemType;
  private String id;
  private String image_url;
  private String _request_id;
  /**
   * A selection flag with no server key; it is false on new instances until setSelect(true) is
   * called.
   */
  private boolean isSelect;

  public String getCover_bg() {
    return cover_bg;
  }

  public void setCover_bg(String cover_bg) {
    this.cover_bg = cover_bg;
  }

  private String cover_bg;

  private String album_status;

  @FieldName("check_status")
  private String checkStatus;


  public void setItemType(int itemType) {
    ItemType = itemType;
  }

  @Override
  public int getItemType() {
    return ItemType;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getImage_url() {
    return image_url;
  }

  public void setImage_url(String image_url) {
    this.image_url = image_url;
  }

  public String get_request_id() {
    return _request_id;
  }

  public void set_request_id(String _request_id) {
    this._request_id = _request_id;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public String getAlbum_status() {
    return album_status;
  }

  public void setAlbum_status(String album_status) {
    this.album_status = album_status;
  }

  public String getCheckStatus() {
    return checkStatus;
  }

  public void setCheckStatus(String checkStatus) {
    this.checkStatus = checkStatus;
  }
}
