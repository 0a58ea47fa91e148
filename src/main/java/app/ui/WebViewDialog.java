/*
 * Shows a web page in a full-width dialog pinned to the bottom of the screen. It has a title bar
 * that becomes visible on load errors and a title taken from the page. onCreate, which runs on the
 * first show, binds views, configures the WebView and installs a view client that records each
 * navigated URL and can dismiss the dialog. It also installs a chrome client for errors and
 * titles, then loads the starting URL. isLoading and show read and reset a progress flag held by
 * the view client.
 */
package app.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnorix.app.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.app.utils.CustomWebChromeClient;
import com.valnorix.app.utils.CustomWebViewClient;

import java.util.HashMap;

public class WebViewDialog extends Dialog {
    private String url;
    private String fallbackUrl;
    private BaseActivity activity;
    private CustomWebViewClient webClient;
    private CustomWebChromeClient chromeClient;
    /**
     * Returns false until onCreate has created the client; after that it mirrors the client's
     * flag.
     */
    public boolean isLoading(){
        if(webClient != null){
            return webClient.isPayInProgress();
        }
        return false;
    }

    /**
     * Defaults to true; only the five-argument constructor can turn it off.
     */
    private boolean dismissOnUrlLoad = true;

    @BindView(R.id.load_error_title_bar)
    RelativeLayout rlLoadErrorTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.refresh_img)
    ImageView imgRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;


    /**
     * Only stores its arguments; views and clients are not created until the first show triggers
     * onCreate.
     */
    public WebViewDialog(@NonNull BaseActivity activity, int themeResId, String url, String fallbackUrl) {
        super(activity, themeResId);
        this.activity = activity;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    public WebViewDialog(@NonNull BaseActivity activity, int themeResId, String url, String fallbackUrl, boolean dismissOnUrlLoad) {
        super(activity, themeResId);
        this.activity = activity;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.dismissOnUrlLoad = dismissOnUrlLoad;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so the client exists by the next check, and
        // its flag is cleared on every showing.
        super.show();
        if(webClient != null){
            webClient.setPayInProgress(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_dialog);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Caching is off, so each load and refresh fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webClient = new CustomWebViewClient(activity , fallbackUrl){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The intercepted URL becomes the one refresh reloads. When dismissOnUrlLoad is
                // set, a navigation closes the dialog if it is showing. A failure while dismissing
                // is printed, and the URL still goes to the parent client.
                WebViewDialog.this.url = url;
                Log.d("PP" , "url:" + url);
                try{
                    if(WebViewDialog.this.isShowing() && dismissOnUrlLoad){
                        WebViewDialog.this.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };

        webClient.setErrorListener(() -> {
            onPageLoadError();
        });
        webView.setWebViewClient(webClient);
        chromeClient = new CustomWebChromeClient(activity);
        chromeClient.setOnErrorListener(() -> {
            onReceivedError();
        });
        chromeClient.setOnTitleListener(() -> {
            updateTitle();
        });
        webView.setWebChromeClient(chromeClient);
        HashMap<String, String> extroHeaders = new HashMap<>();
        extroHeaders.put("Referer", "http://www.merchant.example");
        // loadUrl called before this point would find webView unbound, since the views are bound
        // earlier in this method.
        webView.loadUrl(url);
        setWindowLayout();
    }

    private void onPageLoadError(){
        rlLoadErrorTitle.setVisibility(View.VISIBLE);
    }

    private void onReceivedError(){
        rlLoadErrorTitle.setVisibility(View.VISIBLE);
    }

    private void updateTitle(){
        try{
            // A null title throws here and, like an empty one, falls back to the fixed default
            // text.
            tvTitle.setText(webView.getTitle().isEmpty() ? "请选择支付方式" : webView.getTitle());
        }catch (Exception e){
            tvTitle.setText("请选择支付方式");
        }

    }

    /**
     * Requires onCreate to have run, since webView is bound there.
     */
    public void loadUrl(String url){
        this.url = url;
        webView.loadUrl(url);
    }

    @OnClick(R.id.refresh_img)
    public void refreshWebView(){
        // Reloads the last recorded URL, which may be a page the user navigated to rather than the
        // starting one.
        loadUrl(url);
    }

    @OnClick(R.id.back_img)
    public void closeDialog(){
        dismiss();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height; together with bottom gravity, the dialog sits along the
        // bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
