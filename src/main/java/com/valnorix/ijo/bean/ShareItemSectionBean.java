/*
 * Wraps ShareitemBean rows for a sectioned list, with one constructor for header entries and one
 * for content entries; both pass their arguments straight to SectionEntity.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.SectionEntity;

/**
 * Description：  分组的bean
 */
public class    ShareItemSectionBean extends SectionEntity<ShareitemBean> {
  /**
   * 分组头的bean
   */
  public ShareItemSectionBean(boolean isHeader, String header) {
    super(isHeader, header);
  }

  public ShareItemSectionBean(ShareitemBean t) {
    super(t);
  }
}
