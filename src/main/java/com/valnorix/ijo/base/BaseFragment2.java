package com.valnorix.ijo.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. A subclass builds its view in one of the view hooks
 * (createView, createContentView, onCreateView(), inflateView); the view's fields are then bound
 * and the set-up hooks run once. The lazy hooks (onVisible, lazyLoad, onLazyLoad, loadData) run
 * the first time the fragment is shown to the user with its view in place.
 */
public abstract class BaseFragment2 extends Fragment {

    private boolean viewCreated;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView();
        if (view == null) {
            view = createContentView();
        }
        if (view == null) {
            view = onCreateView();
        }
        if (view == null) {
            view = inflateView();
        }
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initState(savedInstanceState);
        loadConfig(getArguments());
        initView();
        initViews();
        setupViews();
        setupWorkSwitch();
        initHeader();
        initData();
        initData(savedInstanceState);
        onInitData(savedInstanceState);
        onPageCreated(savedInstanceState);
        onCreateData();
        viewCreated = true;
        if (getUserVisibleHint()) {
            dispatchLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            dispatchLazyLoad();
        }
    }

    private void dispatchLazyLoad() {
        if (lazyLoaded) {
            return;
        }
        lazyLoaded = true;
        onVisible();
        lazyLoad();
        onLazyLoad();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        lazyLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    protected View createView() {
        return null;
    }

    protected View createContentView() {
        return null;
    }

    protected View onCreateView() {
        return null;
    }

    protected View inflateView() {
        return null;
    }

    protected void initState(Bundle savedInstanceState) {
    }

    protected void loadConfig(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void setupWorkSwitch() {
    }

    protected void initHeader() {
    }

    protected void initData() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void onPageCreated(Bundle savedInstanceState) {
    }

    protected void onCreateData() {
    }

    protected void onVisible() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void loadData() {
    }

    protected void release() {
    }
}
