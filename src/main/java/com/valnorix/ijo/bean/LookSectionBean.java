/*
 * Wraps LookBean.LookInfoBean in a SectionEntity, either as a header row carrying a title string
 * or as an item row carrying the info bean.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.SectionEntity;

public class LookSectionBean extends SectionEntity<LookBean.LookInfoBean> {

    public LookSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LookSectionBean(LookBean.LookInfoBean lookInfoBean) {
        super(lookInfoBean);
    }
}
