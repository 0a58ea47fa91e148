package com.valnorix.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a page's load progress and title, and tells its listeners when the page has loaded, has
 * received its title, or shows an error page (a title naming an HTTP error).
 */
public class CustomWebChromeClient extends WebChromeClient {

    private ProgressBar progressBar;
    private TextView titleView;
    private Runnable errorListener;
    private Runnable titleListener;
    private Runnable callback;

    public CustomWebChromeClient(Activity activity) {
    }

    public CustomWebChromeClient(Activity activity, ProgressBar progressBar, TextView titleView) {
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    public void setOnErrorListener(Runnable errorListener) {
        this.errorListener = errorListener;
    }

    public void setErrorListener(Runnable errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnTitleListener(Runnable titleListener) {
        this.titleListener = titleListener;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (newProgress >= 100 && callback != null) {
            callback.run();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title) && (title.contains("404") || title.contains("500") || title.contains("Error")
                || title.contains("找不到网页") || title.contains("网页无法打开"))) {
            if (errorListener != null) {
                errorListener.run();
            }
            return;
        }
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (titleListener != null) {
            titleListener.run();
        }
    }
}
