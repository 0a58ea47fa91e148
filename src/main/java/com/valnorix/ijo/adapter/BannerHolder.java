/*
 * Builds banner pages: createView inflates item_banner_base for each BannerBean, loads its banner
 * URL into the AvatarView with a default placeholder, and attaches the listener given at
 * construction.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.valnorix.api.HolderCreator;
import cn.valnorix.api.ImageLoader;

import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.BannerBean;

import swb.ijp.ui.AvatarView;

public class BannerHolder implements HolderCreator<BannerBean> {
    private View.OnClickListener clickListener;
    private AvatarView imageView;

    public BannerHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * With this constructor clickListener stays null, so the created image views get no click
     * listener.
     */
    public BannerHolder() {

    }

    @Override
    public View createView(Context context, int position, BannerBean data) {
        // 返回自定义View
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_base, null);
        imageView = (AvatarView) view.findViewById(R.id.iv_image);

        ImageLoader.with(context).load(data.getBannerUrl()).placeholder(R.mipmap.banner_default).into(imageView);
        imageView.setOnClickListener(clickListener);
        // The position is stored as the tag so one shared listener can tell which banner was
        // tapped by reading the view's tag.
        imageView.setTag(position);
        return view;
    }
}
