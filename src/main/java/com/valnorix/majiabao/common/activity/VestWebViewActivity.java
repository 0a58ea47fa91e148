/*
 * Hosts a WebView that loads a URL passed in the intent and shows the page title in a title bar.
 * When the isWebGame extra is set, it runs full screen with no title bar instead. onCreate reads
 * the extras, initView configures the WebView settings and a client that tracks whether back
 * history exists, and initData starts the load. The back key walks page history before closing,
 * while the toolbar back image closes at once. Results from other activities are forwarded to the
 * UMeng share API.
 */
package com.valnorix.majiabao.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnorix.api.SharedPrefsHelper;

import com.valnorix.majiabao.common.R;
import com.valnorix.majiabao.common.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

public class VestWebViewActivity extends BaseActivity {

    RelativeLayout rlTitle;
    TextView tvTile;
    ImageView imgBack;
    WebView webView;

    private String strTitleExtra;
    private String mGiftOk;
    private String url;
    private boolean showChargeDialog;
    private boolean isWebGame;

    /**
     * True while the WebView has no back history. It is refreshed after each page finishes loading
     * and read by onBackPressed.
     */
    private boolean isFistPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate because window features such as FEATURE_NO_TITLE
        // must be requested before content is added to the window.
        strTitleExtra = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        mGiftOk = getIntent().getStringExtra("init_gift");
        isWebGame = getIntent().getBooleanExtra("isWebGame", false); //游戏的话 设置全屏
        if (isWebGame){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_web_view_vest;
    }

    private void bindViews() {
        rlTitle = (RelativeLayout) findViewById(R.id.title_layout);
        tvTile = (TextView) findViewById(R.id.title_tv);
        imgBack = (ImageView) findViewById(R.id.back_img);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initView() {
        super.initView();
        bindViews();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Game mode hides the in-layout title bar as well as the window title.
        if (isWebGame){
            rlTitle.setVisibility(View.GONE);
        }

        //关于webView缓存的问题
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
        webView.getSettings().setJavaScriptEnabled(true);// 开启 JavaScript 支持
        webView.getSettings().setBlockNetworkImage(false); //展示网络图片
        // 开启 DOM storage API 功能
        if (isWebGame){
            webView.getSettings().setDomStorageEnabled(true);

            // 设置应用缓存路径
            webView.getSettings().setAppCacheMaxSize(1024*1024*8);
            String appCachePath = getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            // Overrides the LOAD_DEFAULT set above, so game pages are not served from the HTTP
            // cache.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置 缓存模式
        }else {
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
        }

        webView.getSettings().setAllowFileAccess(true);// 允许访问文件
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);// 支持自动加载图片
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any page with back history clears isFistPage, so the next back key navigates
                // inside the WebView instead of closing.
                isFistPage = !view.canGoBack();
                String title = view.getTitle();
                // Keeps the previous title when the loaded page has none.
                if( !TextUtils.isEmpty( title)){
                    tvTile.setText(title);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on webView having been bound and configured in initView.
        webView.loadUrl(url);
    }

    /**
     * 返回按钮的事件
     */
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the first page the screen closes. Otherwise the WebView steps back while it can, and
        // finishes once its history is exhausted.
        if (isFistPage) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Clears the is_in_live_room preference each time this screen is paused.
        SharedPrefsHelper.getInstance()
                .putBoolean("is_in_live_room", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy, and the field is nulled so the activity no longer holds
        // the view.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from the screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
