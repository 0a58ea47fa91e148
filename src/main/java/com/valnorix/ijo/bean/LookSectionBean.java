package com.valnorix.ijo.bean;

import cn.valnorix.api.SectionItem;

public class LookSectionBean extends SectionItem<LookBean.LookInfoBean> {

    public LookSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public LookSectionBean(LookBean.LookInfoBean lookInfoBean) {
        super(lookInfoBean);
    }
}
