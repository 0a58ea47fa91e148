package cn.valnorix.api;

/**
 * Page events of app.ui.SnapPagerLayoutManager.
 */
public interface StatusListener {

    void onLayoutReady();

    void onPageDetached(boolean isNext, int position);

    void onPageSnapped(int position, boolean isLast);
}
