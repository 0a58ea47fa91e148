package com.valnorix.majiabao.common.adapter;

import com.valnorix.majiabao.common.bean.PhotoItemBean;
import com.valnorix.majiabao.mine.adapter.VestMinePhotoAdapter;

import java.util.List;

/** The picked-photos grid (photos with a remove button, then the add item): VestMinePhotoAdapter, not in "mine" mode. */
public class PhotoRvAdapter extends VestMinePhotoAdapter {

    public PhotoRvAdapter(List<PhotoItemBean> data) {
        super(data);
    }
}
