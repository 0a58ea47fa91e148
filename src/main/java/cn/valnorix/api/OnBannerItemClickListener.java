package cn.valnorix.api;

import java.util.List;

public interface OnBannerItemClickListener {
    void onItemClick(List data, int position);
}
