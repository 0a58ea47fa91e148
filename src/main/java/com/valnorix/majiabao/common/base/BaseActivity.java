package com.valnorix.majiabao.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.ui.LoadingDialog2;
import cn.valnorix.api.ActivityStack;

/**
 * Base of the vest skin's screens: sets the layout from initContentView(), then runs
 * getBundleData(), initView() and initData(); initResume/initPause/initStop follow the lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        setContentView(initContentView());
        getBundleData();
        initView();
        initData();
    }

    protected abstract int initContentView();

    protected void getBundleData() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initResume() {
    }

    protected void initPause() {
    }

    protected void initStop() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        initResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        initPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        initStop();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }
}
