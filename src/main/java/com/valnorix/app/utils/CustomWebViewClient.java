/*
 * Decides, for each navigation in a WebView hosted by a BaseActivity, whether the app handles the
 * URL or the WebView loads it. shouldOverrideUrlLoading tests the URL against a fixed sequence of
 * prefixes and substrings, and the first match wins. App-scheme links open screens, the share
 * dialog or an order payment. Payment and other non-http URLs go to external apps, and everything
 * else falls back to the base client. Payment branches raise payInProgress for the host to read.
 * Page-finish and load-error events go to optional listeners, and share data waits in fields
 * between parsing and sharing.
 */
package com.valnorix.app.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.valnorix.api.ActivityStack;
import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.Subscriber;
import cn.valnorix.api.TimerObservable;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.SandPayBean;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import swb.ijp.chat.AccountDetailActivity;
import swb.ijp.chat.OpenVipActivity;
import swb.ijp.chat.PersonalCenterActivity;
import swb.ijp.chat.WebViewActivity;
import app.ui.ShareDialog;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Raised by the payment-related branches of shouldOverrideUrlLoading and never lowered in this
     * class except through setPayInProgress.
     */
    private boolean payInProgress;
    /**
     * Sent as the Referer header when a tenpay URL is reloaded; it stays null when the
     * one-argument constructor is used.
     */
    private String referer;
    private BaseActivity activity;

    public CustomWebViewClient(BaseActivity activity) {
        this.activity = activity;
    }

    public CustomWebViewClient(BaseActivity activity, String referer) {
        this.activity = activity;
        this.referer = referer;
    }

    /**
     * True until the first onPageFinished, which records initialUrl.
     */
    private boolean isFirstPage = true;

    public boolean isPayInProgress() {
        return payInProgress;
    }

    public void setPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The first finished URL becomes the reference for later finishes, so the listener learns
        // whether the WebView is back on its starting page.
        if (isFirstPage) {
            initialUrl = url;
            isFirstPage = false;
        }
        if (pageFinishedListener != null) {
            pageFinishedListener.onResult2(initialUrl.equals(url));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        LogUtils.error("MESSI", "url: " + url);
        try {
            // WebViewClient's default returns false, so this defers only when the base class
            // claims the URL itself.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // The link is parsed into the share fields before the dialog opens. If parsing throws,
            // the catch below skips the dialog and the base client takes the URL.
            if (url.startsWith("meiliao://share")) {
                Log.e("fwj", "tstUrl:" + url);
                parseShareUrl2(url);
                showShareDialog();
                return true;
            }

            if (url.startsWith("meiliao://user/withdraw")) {
                return true;
            }

            // Any URL ending in "apk" goes to an external viewer once storage permission is
            // granted. The navigation is consumed at once, and a denial drops it.
            if (url.endsWith("apk")) {
                PermissionRequester requester = new PermissionRequester(activity);
                requester.requestStoragePermission(
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory("android.intent.category.BROWSABLE");

                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
                return true;
            }
            // Any URL not caught above that carries this flag leaves the WebView. If no app can
            // view it, the exception reaches the outer catch and the WebView loads it after all.
            if (url.contains("goto_browser=1")) {
                //使用系统浏览器打开
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory("android.intent.category.BROWSABLE");

                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
                return true;
            }

            if (url.startsWith("meiliao://coinDetail")) {
                Intent intent = new Intent(activity, AccountDetailActivity.class);
                activity.startActivity(intent);
                return true;
            }

            if (url.startsWith("meiliao://vip")) {
                Intent intent = new Intent(activity, OpenVipActivity.class);
                activity.startActivity(intent);
                return true;
            }

            if (url.startsWith("meiliao://withdrawCash")) {
                //用户提现
                return true;
            }

            // Alipay web checkout pages open externally only when isAlipayInstalled finds a
            // handler. Otherwise a toast asks the user to install it or pay another way; the URL
            // is consumed either way.
            if (url.contains("mclient.alipay.com")) {
                if (isAlipayInstalled(activity)) {
                    payInProgress = true;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
                }

                return true;
            }

            // Intent-style launch URLs go through openIntentUrl rather than a plain view intent.
            if (url.contains("platformapi/startApp")){
                //支付宝
                if (isAlipayInstalled(activity)) {
                    payInProgress = true;
                    openIntentUrl(url);
                } else {
                    Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
                }

                return true;
            }
            //支付宝
            if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi")
                    && url.contains("startApp")) {
                if (isAlipayInstalled(activity)) {
                    payInProgress = true;
                    openIntentUrl(url);
                } else {
                    Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
                }

                return true;
            } else if (url.contains("charge/index.html")) {
                //充值页面交由WebView默认处理
            } else if (url.contains("wx.tenpay.com")) {
                // Tenpay pages are reloaded by this client so they carry the Referer header. On
                // API 19 and below, an HTML stub is loaded instead; its script redirects to the
                // URL, which also serves as the base URL.
                payInProgress = true;
                if (Build.VERSION.SDK_INT > 19) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    view.loadUrl(url, extraHeaders);
                } else {
                    String fackedHtml = "<script>\n" +
                            "   window.location.href=\"" + url + "\";\n" +
                            "    </script>";
                    view.loadDataWithBaseURL(url, fackedHtml, "text/html", "UTF-8", null);
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                //微信
                payInProgress = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            } else if (url.startsWith("meiliao://user_info?uid=")) {
                //跳转到个人主页
                int uidStart = url.indexOf("uid=");
                int userTypeStart = url.indexOf("&user_type=");
                String uid = url.substring(uidStart + 4, userTypeStart);
                String userType = url.substring(userTypeStart + 11, url.length());
                if (!UserPrefs.getInstance().getString("userType", "1").equals(userType)) {
                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    intent.putExtra("toUid", uid);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                }
                return true;
            } else if (url.startsWith("meiliao://send_gift/?to_uid=")) {
                //赠送礼物
                int uidStart = url.indexOf("to_uid=");
                String uid = url.substring(uidStart + 7, url.length());
                return true;
            } else if (url.startsWith("meiliao://sandpay/yunshanfu")) {
                //云闪付
                int orderNoStart = url.indexOf("orderno=");
                String orderNo = url.substring(orderNoStart + 8, url.length());
                startSandPay(orderNo, "02030001");
                return true;
            } else if (url.startsWith("meiliao://sandpay/wxapp")) {
                //微信支付
                int orderNoStart = url.indexOf("orderno=");
                String orderNo = url.substring(orderNoStart + 8, url.length());
                startSandPay(orderNo, "02010005");
                return true;
            } else if (url.startsWith("meiliao://webview/close")) {
                payInProgress= true;
                //关闭充值页
                ActivityStack.getInstance().finishActivitiesOfClass(WebViewActivity.class);
                return true;
            } else if (url.contains("://cashier.example")) {
                payInProgress = true;
                //链接跳转
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                return true;
            } else if (url.startsWith("meiliao://open/user_recharge/agreement")) {
                //跳转至充值协议页
                String finalUrl = PrefsCache.getInstance().getString("webImBackUpDomain", "http://web.example") + "/protocol/android_recharge.php?appName=" + activity.getApplicationContext().getString(R.string.app_name);
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", finalUrl);
                intent.putExtra("title", "充值协议");
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
                return true;
            } else if (!url.startsWith("http")) {
                // Any remaining scheme other than http or https goes to an external app. If none
                // can handle it, the ActivityNotFoundException is only printed and the URL is
                // still consumed.
                payInProgress = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                // For Alipay and WeChat schemes, WebViewActivity screens are also finished when a
                // three-second timer completes; the tick and error callbacks do nothing.
                if(url.startsWith("alipay")
                        ||url.startsWith("alipays")
                        ||url.startsWith("weixin")){
                    //3s后关闭WebViewActivity
                    System.out.println("进入支付宝1111");
                    TimerObservable.timer(3L, TimeUnit.SECONDS).subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onTick((Long)o);
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onCompleted() {
                            ActivityStack.getInstance().finishActivitiesOfClass(WebViewActivity.class);
                        }

                        public void onTick(Long t) {

                        }
                    });

                }
                return true;
            }
        } catch (Exception e) {
            // Any exception thrown while routing lands here, such as a substring on a URL missing
            // its marker, and the base client gets the URL.
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Posts the order number to the recharge endpoint, then hands the returned signed fields to
     * PayUtil.CashierPaySingle. The loading dialog is dismissed on both outcomes, and a reply
     * whose code is not "0" ends silently. Only the two pay-type codes used by
     * shouldOverrideUrlLoading lead to a PayManager call.
     */
    public void startSandPay(String orderNo, final String payType) {
        activity.showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("order_no", orderNo);
        ApiDispatcher.getInstance().request(new ResultCallback() {

            @Override
            public void onFail(Object data) {
                activity.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                activity.dismissLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<SandPayBean>>() {
                }.getType();
                BaseBean<SandPayBean> baseBean = (BaseBean<SandPayBean>) jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    SandPayBean.InfoBean bean = baseBean.getData().getInfo();
                    // The server's fields are copied one by one into a JSON object. Any exception
                    // while building it or starting the cashier is swallowed by the empty catch
                    // below.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("version", bean.getVersion());
                        json.put("sign_type", bean.getSign_type());
                        json.put("mer_no", bean.getMer_no());
                        json.put("mer_order_no", bean.getMer_order_no());
                        json.put("create_time", bean.getCreate_time());
                        json.put("expire_time", bean.getExpire_time());
                        json.put("order_amt", bean.getOrder_amt());
                        json.put("notify_url", bean.getNotify_url());
                        json.put("return_url", bean.getReturn_url());
                        json.put("create_ip", bean.getCreate_ip());
                        json.put("goods_name", bean.getGoods_name());
                        json.put("store_id", bean.getStore_id());
                        json.put("product_code", bean.getProduct_code());
                        json.put("clear_cycle", bean.getClear_cycle());
                        json.put("sign", bean.getSign());
                        json.put("pay_extra", bean.getPay_extra());
                        json.put("jump_scheme", bean.getJump_scheme());
                        json.put("accsplit_flag", bean.getAccsplit_flag());
                        PayUtil.CashierPaySingle(activity, json.toString(), new OnPayResultListener() {
                            @Override
                            public void onSuccess(OrderInfo orderInfo) {
                                PayManager payManager = new PayManager(activity);
                                if ("02010005".equals(payType)) {
                                    // 微信小程序支付
                                    payManager.launchWeChatMiniProgram(activity, orderInfo);
                                } else if ("02030001".equals(payType)) {
                                    // 银联支付
                                    payManager.payWithUnionPay(activity, orderInfo.getTradeNo());
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.showToast(activity, errorMsg);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        }, "post", map, "api/Wallet.Recharge/sandpayorder");
    }

    /**
     * Parses an intent-scheme URI, then adds BROWSABLE and clears the explicit component, the
     * selector and every URI-grant flag. The launched intent can then only reach activities that
     * accept browsable links, and it grants no URI permissions. Parse or launch failures are
     * printed and ignored.
     */
    private void openIntentUrl(String url){
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析url,获取分享字符串titleStr, subTitleStr, shareLogo, shareUrl
     */
    private void parseShareUrl2(String url) throws UnsupportedEncodingException {
        String url2 = URLDecoder.decode(url, "utf-8");
        int i = url2.indexOf("title=");
        int is = url2.indexOf("&sub_title=");
        int id = url2.indexOf("&domain=");
        int il = url2.indexOf("&logo=");
        shareTitle = url2.substring(i+6,is);
        shareSubTitle = url2.substring(is+11,id);
        String domainStr = url2.substring(id+8,il);
        shareUrl = domainStr;
        String logo = url2.substring(il+6,url2.length());
        shareLogo = logo;
        LogUtils.debug("parseShareUrl() ", "titleStr=" + shareTitle);
        LogUtils.debug("parseShareUrl() ", "subTitleStr=" + shareSubTitle);
        LogUtils.debug("parseShareUrl() ", "shareLogo=" + shareLogo);
        LogUtils.debug("parseShareUrl() ", "shareUrl=" + shareUrl);
}

    /**
     * This is the older error callback; the base class's newer overload forwards main-frame errors
     * to it. Each failure is reported with its code and description, and then the error listener
     * is alerted.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        final Context context = activity.getApplicationContext();
        ClipboardUtil.reportWebviewFailWithCode(context, errorCode, description);
        if (errorListener != null) {
            errorListener.loadError();
        }
    }


    /**
     * Fires for HTTP error statuses on any resource, not only the main page, so a failing image or
     * script also triggers loadError.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        final Context context = activity.getApplicationContext();
        ClipboardUtil.reportWebviewFail(context, errorResponse.toString());
        if (errorListener != null) {
            errorListener.loadError();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书无效时不继续加载
        handler.cancel();
    }

    /**
     * Calling super keeps the base behaviour of forwarding main-frame errors to the older overload
     * above.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    private ShareDialog shareDialog;
    /**
     * Filled by parseShareUrl2 and read later by shareToPlatform, so a share always uses the most
     * recently parsed link.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String initialUrl;
    private String shareLogo;
    private PageStateListener pageFinishedListener;
    private ErrorListener errorListener;

    private void showShareDialog() {
        // The dialog is built once and reused. Its listener asks for storage permission before
        // each share, and a denial ends the share silently.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setListener(new ShareDialog.OnShareListener() {
                @Override
                public void onShare(final SHARE_MEDIA media) {
                    PermissionRequester requester = new PermissionRequester(activity);
                    requester.requestStoragePermission(
                            new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    shareToPlatform(media);
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Builds a web share from the stored fields and uses the logo both as the thumbnail and as
     * that thumbnail's own thumb. The outcome is reported through shareListener.
     */
    private void shareToPlatform(SHARE_MEDIA media) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        UMImage thumb = new UMImage(activity, shareLogo);
        thumb.setThumb(new UMImage(activity, shareLogo));
        web.setThumb(thumb);
        web.setDescription(shareSubTitle);
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(media)
                .setCallback(shareListener)
                .share();
    }

    public void setPageFinishedListener(PageStateListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    /**
     * Only the result and error callbacks react, each with a toast naming the platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.debug("plat", "platform" + platform);
            ToastUtils.showToast(activity, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, platform + " 分享失败啦");
            LogUtils.debug("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Receives true when the page that just finished has the same URL as the first page this
     * client finished loading.
     */
    public interface PageStateListener {
        void onResult2(boolean isInitialPage);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Called from the older onReceivedError and from onReceivedHttpError, once per reported error.
     */
    public interface ErrorListener {
        void loadError();
    }

    /**
     * Builds a view intent for the "alipays" scheme and returns true when the package manager
     * resolves an activity for it.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
