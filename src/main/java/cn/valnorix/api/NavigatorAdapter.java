package cn.valnorix.api;

import android.content.Context;

/**
 * 导航栏适配器：提供标题数、每个标题和指示器
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
