// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): a layout that
// hosts its content with a header above and a footer below (the default builders' or ClassicsHeader/Footer);
// pulling the content down past the header starts a refresh, pulling it up at its end (or scrolling a list to
// its end) starts a load, and the app's listeners are called; finishRefresh/finishLoadMore put it back. Only
// the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import cn.valnorix.api.FooterCreator;
import cn.valnorix.api.HeaderCreator;
import cn.valnorix.api.LoadMoreListener;
import cn.valnorix.api.OnLoadMoreListener;
import cn.valnorix.api.OnRefreshListener;
import cn.valnorix.api.PullLayout;
import cn.valnorix.api.RefreshComponent;
import cn.valnorix.api.RefreshKernel;
import cn.valnorix.api.RefreshLayout;
import cn.valnorix.api.RefreshListener;
import cn.valnorix.api.RefreshOffsetListener;
import cn.valnorix.api.RefreshState;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends FrameLayout implements PullLayout, RefreshKernel {

    private static HeaderCreator headerCreator;
    private static FooterCreator footerCreator;

    private View content;
    private View scrollTarget;
    private RefreshComponent header;
    private RefreshComponent footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshListener refreshListener;
    private LoadMoreListener loadMoreListener;
    private RefreshOffsetListener offsetListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private RefreshState state = RefreshState.None;
    private int[] primaryColors;
    private final int touchSlop;
    private final int triggerHeight;
    private float downY;
    private int pullDirection;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull HeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull FooterCreator creator) {
        footerCreator = creator;
    }

    /**
     * Sorts the children into header, content and footer the first time the layout is attached,
     * adding the default header and footer where none is declared.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content != null || header != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshComponent) {
                if (content == null && header == null) {
                    header = (RefreshComponent) child;
                } else {
                    footer = (RefreshComponent) child;
                }
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = headerCreator != null ? headerCreator.createHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(header.getView());
        }
        if (footer == null) {
            footer = footerCreator != null ? footerCreator.createFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(footer.getView());
        }
        place(header, Gravity.TOP);
        place(footer, Gravity.BOTTOM);
        scrollTarget = findScrollTarget(content);
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    private void place(RefreshComponent component, int gravity) {
        if (component == null) {
            return;
        }
        View view = component.getView();
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(GONE);
        if (primaryColors != null) {
            component.setPrimaryColors(primaryColors);
        }
        component.onInitialized(this, triggerHeight, triggerHeight);
    }

    private static View findScrollTarget(View view) {
        if (view == null || view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return decideDirection(ev.getY() - downY);
            default:
                return false;
        }
    }

    private boolean decideDirection(float dy) {
        View target = scrollTarget != null ? scrollTarget : content;
        if (dy > touchSlop && header != null && (target == null || !target.canScrollVertically(-1))) {
            pullDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && (target == null || !target.canScrollVertically(1))) {
            pullDirection = -1;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None && state != RefreshState.PullDownToRefresh
                && state != RefreshState.ReleaseToRefresh && state != RefreshState.PullUpToLoad
                && state != RefreshState.ReleaseToLoad) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && !decideDirection(dy)) {
                    return true;
                }
                if (pullDirection > 0) {
                    moveSpinner(Math.max(0, (int) (dy / 2)), true);
                    setState(offset >= triggerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    moveSpinner(Math.min(0, (int) (dy / 2)), true);
                    setState(-offset >= triggerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    moveSpinner(0, false);
                }
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        offset = spinner;
        if (content != null) {
            content.setTranslationY(spinner);
        }
        if (header != null) {
            View view = header.getView();
            view.setVisibility(spinner > 0 ? VISIBLE : GONE);
            view.setTranslationY(spinner - view.getHeight());
            if (spinner >= 0) {
                header.onMoving(dragging, spinner / (float) triggerHeight, spinner, triggerHeight, triggerHeight * 3);
                if (offsetListener != null) {
                    offsetListener.onOffsetChanged(header, dragging, spinner / (float) triggerHeight, spinner,
                            triggerHeight, triggerHeight * 3);
                }
            }
        }
        if (footer != null) {
            View view = footer.getView();
            view.setVisibility(spinner < 0 ? VISIBLE : GONE);
            view.setTranslationY(spinner + view.getHeight());
            if (spinner <= 0) {
                footer.onMoving(dragging, -spinner / (float) triggerHeight, -spinner, triggerHeight, triggerHeight * 3);
            }
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, triggerHeight, triggerHeight);
        }
        moveSpinner(triggerHeight, false);
        setState(RefreshState.Refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        if (footer != null) {
            footer.onReleased(this, triggerHeight, triggerHeight);
        }
        moveSpinner(-triggerHeight, false);
        setState(RefreshState.Loading);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    public void autoLoadMore() {
        if (state == RefreshState.None && enableLoadMore) {
            startLoadMore();
        }
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    if (header != null) {
                        header.onFinish(SmartRefreshLayout.this, true);
                    }
                    setState(RefreshState.None);
                    moveSpinner(0, false);
                }
            }
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    if (footer != null) {
                        footer.onFinish(SmartRefreshLayout.this, true);
                    }
                    setState(RefreshState.None);
                    moveSpinner(0, false);
                }
            }
        }, delayed);
    }

    @Override
    public void setPrimaryColorIds(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    public void setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || !manualLoadMore;
    }

    public void setOnMultiPurposeListener(RefreshOffsetListener listener) {
        offsetListener = listener;
    }
}
