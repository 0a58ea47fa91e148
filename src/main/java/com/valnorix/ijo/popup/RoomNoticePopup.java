/*
 * Shows a centered popup that loads a notice page into a WebView. The page address is read from
 * the cached preference group_chat_notice_url each time the popup is created. A progress bar
 * follows the load and hides at 100. The close icon dismisses the popup.
 */
package com.valnorix.ijo.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valnorix.api.PrefsCache;

import com.lxj.xpopup.core.CenterPopupView;
import com.valnorix.ijo.R;

public class RoomNoticePopup extends CenterPopupView {
    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.web_view)
    WebView webView;
    private Context context;
    public RoomNoticePopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.room_notice_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding follows super.onCreate so the WebView and the progress bar exist before initView
        // configures them.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view){
        dismiss();
    }
    private void initView() {
        // The second argument is what getString returns when the key has no cached value.
        String noticeUrl = PrefsCache.getInstance().getString("group_chat_notice_url", "");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update so it shows again when a later load
                // starts. For example, 40 shows the bar at 40 and 100 hides it.
                webProgress.setVisibility(View.VISIBLE);
                webProgress.setProgress(newProgress);
                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        WebSettings webSettings = webView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);
        //开启 DOM 存储功能
        webSettings.setDomStorageEnabled(true);
        //适配屏幕
        webSettings.setUseWideViewPort(true);
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);

        //WebViewClient 就是要帮 WebView 处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient());

        // Loaded last so the clients and settings set above apply to this load.
        webView.loadUrl(noticeUrl);
    }
}
