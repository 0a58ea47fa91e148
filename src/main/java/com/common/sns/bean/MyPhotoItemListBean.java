/*
 * Wraps a list of MyPhotoItemBean entries as one MultiItem with its own type code.
 */
package com.common.sns.bean;

import cn.valnorix.api.MultiItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPhotoItemListBean implements MultiItem, Serializable {
    private int ItemType;
    /**
     * Starts empty, not null; the getter returns this same list, and the setter stores any
     * reference it is given, null included.
     */
    private List<MyPhotoItemBean> photoItemBeans = new ArrayList<>();

    public List<MyPhotoItemBean> getPhotoItemBeans() {
        return photoItemBeans;
    }

    public void setPhotoItemBeans(List<MyPhotoItemBean> photoItemBeans) {
        this.photoItemBeans = photoItemBeans;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    @Override
    public int getItemType() {
        return ItemType;
    }
}
