/*
 * Pairs an image id with an item type so a feedback photo can sit in a typed list; the constructor
 * sets both, and getItemType returns the stored type.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.ItemTypeEntity;

import java.io.Serializable;

/**
 * 意见反馈提交的图片
 */
public class OpinionFeedbackAddPhotoBean implements ItemTypeEntity, Serializable {
  /**
   * The field is public as well as backed by accessors, so callers may write it directly and skip
   * setImageId.
   */
  public String imageId;

  public void setItemType(int itemType) {
    ItemType = itemType;
  }

  @Override
  public String toString() {
    return "OpinionFeedbackAddPhotoBean{" +
            "imageId='" + imageId + '\'' +
            ", ItemType=" + ItemType +
            '}';
  }

  private int ItemType;

  public OpinionFeedbackAddPhotoBean(String imageId, int ItemType) {
    this.imageId = imageId;
    this.ItemType = ItemType;
  }

  public String getImageId() {
    return imageId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  @Override
  public int getItemType() {
    return ItemType;
  }

}
