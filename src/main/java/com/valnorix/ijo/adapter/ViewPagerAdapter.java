/*
 * Pages a ViewPager over a list of views that are already built. Each position maps to the view at
 * the same index, and that view also serves as the page key. instantiateItem attaches the view to
 * the pager and destroyItem removes it by index, so the list must keep its order and size while
 * the pager uses it.
 */
package com.valnorix.ijo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * ViewPager的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    /**
     * This is null when the no-argument constructor is used, and getCount then reports zero pages.
     */
    private List<View> pageViews;// 每个页面

    public ViewPagerAdapter(Context context, List<View> pageViews) {
        this.context = context;
        this.pageViews = pageViews;
    }

    public ViewPagerAdapter() {

    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default behaviour, which reports every page as unchanged, so
        // notifyDataSetChanged does not recreate pages that already exist.
        return super.getItemPosition(object);
    }

    /**
     * 销毁一个页面
     *
     * @param container 页面的容器
     * @param position  要销毁页面的位置
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up again by position; the object key passed in is not used.
        container.removeView(pageViews.get(position));
    }

    /**
     * 当对应的ContentView绑定在容器上时，会被调用的方法。 布局存在ViewPager之内，所以由ViewPager来初始化和销毁布局
     *
     * @param container 页面的容器
     * @param position  要初始化页面的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = pageViews.get(position);
        ViewParent parent = pageView.getParent();
        // A view can have only one parent, so if it is still attached elsewhere, that old parent
        // is emptied with removeAllViews before the view is added, which also removes any sibling
        // views it held.
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        container.addView(pageView);
        return pageView;
    }

    /** * 返回页面数量共有多少个页面 **/
    @Override
                 public int getCount() {
                     if (null == pageViews) {
                         return 0;
                     }
                     return pageViews.size();
                 }

                 @Override
                 public boolean isViewFromObject(View view, Object object) {
                     // Identity comparison works because instantiateItem returns the page view
                     // itself as the key.
                     return view == object;
                 }

                 private Context context;
             }
