/*
 * Hosts a WebView that loads the URL passed in the launching Intent. The title, gift and
 * full-screen game options are also read from Intent extras in onCreate, before the base class
 * runs. When a page follows a send-gift link, the shared ChatHelper opens its gift panel. A
 * recharge request from that panel fetches charge packages from the server and shows a recharge
 * dialog. Gift socket messages delivered through EventBus are matched against the helper's gift
 * list and played on the overlay views.
 */
package swb.ijp.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonConverter;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeHolder;
import cn.valnorix.api.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.R;
import com.valnorix.ijo.base.BaseActivity;
import com.valnorix.ijo.bean.ChargePackageBean;
import com.valnorix.ijo.bean.GiftBean;
import com.valnorix.ijo.bean.GiftSocketBean;
import com.valnorix.ijo.bean.MessageSocketBean;
import com.valnorix.ijo.bean.MyCustomeChatBean;
import com.valnorix.ijo.bean.SocketBaseBean;
import com.valnorix.ijo.bean.UserBaseBean;
import com.valnorix.app.utils.ChatHelper;
import com.valnorix.app.utils.CustomWebViewClient;
import com.valnorix.app.utils.BannerJsBridge;
import com.valnorix.app.utils.CustomWebChromeClient;
import com.umeng.socialize.UMShareAPI;

import app.ui.GiftMessageView;
import app.ui.OverlaySurfaceView;
import app.ui.RechargeDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    public String tag = WebViewActivity.class.getSimpleName() + '0';
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_tv)
    TextView tvTile;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.refresh_img)
    ImageView imgRefresh;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;
    @BindView(R.id.lottery_back_img)
    ImageView lotteryBack;
    @BindView(R.id.lottery_title_tv)
    TextView lotteryTitle;
    @BindView(R.id.gift_img)
    OverlaySurfaceView giftImg;
    @BindView(R.id.gift_item)
    GiftMessageView giftItem;

    /**
     * Set by the page-finished listener from the client's root flag. Back handling closes the
     * screen instead of navigating history while it is true. It starts true, so a back press
     * before any page finishes closes the screen.
     */
    private boolean atRootPage = true;

    private String title;
    /**
     * Set from the Intent, then replaced by each URL passed to shouldOverrideUrlLoading, so the
     * refresh button reloads the last intercepted address rather than the first one.
     */
    private String currentUrl;
    /**
     * Gift support is set up only when this extra equals "1". Otherwise giftHelper stays null, and
     * gift links and socket gift messages are ignored.
     */
    private String initGift;
    private RechargeDialog chargeDialog3;
    private ChargePackageBean chargePackage;
    /**
     * Records that a recharge dialog was asked for while the package request may still be
     * outstanding, so the response callback knows to show it.
     */
    private boolean chargeOnLoad;

    private ChatHelper giftHelper;

    private CustomWebViewClient webViewClient;
    private CustomWebChromeClient webChromeClient;

    private boolean isWebGame;

    /**
     * Static, so it holds the title of the most recently created instance, shared by every
     * instance.
     */
    public static String lastTitle = "";

    @Override
    public int getLayoutId() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBroadcastEnabled(false);

        title = getIntent().getStringExtra("title");
        lastTitle = getIntent().getStringExtra("title");
        currentUrl = getIntent().getStringExtra("url");
        initGift = getIntent().getStringExtra("init_gift");
        isWebGame = getIntent().getBooleanExtra("isWebGame", false);

        // requestWindowFeature has to run before any content is added, so these flags are applied
        // ahead of super.onCreate.
        if (isWebGame) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        // The emptiness check keeps equals from being called on a missing extra. The helper gets
        // the two overlay views for playback, loads the gift list, and reports recharge requests
        // back through giftListener.
        if (!TextUtils.isEmpty(initGift) && initGift.equals("1")) {
            giftHelper = new ChatHelper(this, "", "");
            giftHelper.setGiftViews(giftItem, giftImg);
            giftHelper.loadGifts();
            giftHelper.setPanelCallback(giftListener);
        }
    }

    /**
     * Receives gift panel events. Dismissal needs no action here, while a recharge request starts
     * the recharge dialog path.
     */
    private ChatHelper.GiftPanelListener giftListener = new ChatHelper.GiftPanelListener() {
        @Override
        public void onDismissed() {

        }

        @Override
        public void onRechargeRequested() {
            initBaseLayout();
        }
    };

    /**
     * 金币不足充值对话框
     */
    public void initBaseLayout() {
        // Marks the dialog as wanted before any request, so a package response arriving later
        // shows it. With a cached package, the dialog is created once and reused on later calls,
        // and the flag is cleared right after showing.
        chargeOnLoad = true;
        if (chargePackage == null) {
            requestRegisterCoupon();
        } else {
            if (chargeDialog3 == null) {
                chargeDialog3 = new RechargeDialog(this, chargePackage);
            }
            chargeDialog3.show();
            chargeOnLoad = false;
        }
    }

    /**
     * 充值套餐接口
     */
    private void requestRegisterCoupon() {
        // Posts to the recharge package endpoint. The raw response string is parsed into
        // BaseBean<ChargePackageBean>, and only a code of "0" counts as success; failures are
        // ignored.
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonConverter jsonParser = new JsonConverter();
                // An anonymous subclass captures the full generic type, because a class literal
                // for BaseBean<ChargePackageBean> cannot be written and erasure would lose the
                // data type.
                Type type = new TypeHolder<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> listBean = jsonParser.fromJson((String) data, type);
                String errorCode = listBean.getCode();
                if ("0".equals(errorCode)) {
                    chargePackage = listBean.getData();
                    // Caches the package's coin count in user preferences, then asks the gift
                    // helper to refresh.
                    UserPrefs.getInstance().putValue("coinNum", chargePackage.getCoin());
                    giftHelper.refreshGifts();
                    // Shows the dialog only if one was asked for and none exists yet. A response
                    // that arrives with no pending request just caches the package for the next
                    // initBaseLayout call.
                    if (chargeOnLoad && chargeDialog3 == null) {
                        chargeDialog3 = new RechargeDialog(WebViewActivity.this, chargePackage);
                        chargeDialog3.show();
                        chargeOnLoad = false;
                    }
                }
            }

            @Override
            public void onFail(Object reason) {

            }
        }, "post", receiveMonthlyReward(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * 充值套餐请求参数
     */
    private HashMap<String, String> receiveMonthlyReward() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        super.initData();
        // Game mode hides the title bar, which, together with the full-screen window flags set in
        // onCreate, leaves the page filling the screen.
        if (isWebGame) {
            rlTitle.setVisibility(View.GONE);
        }
        // 默认缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Web加载处理
        webViewClient = new CustomWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every intercepted URL is stored for the refresh button, and any refresh icon
                // left visible by an earlier error is hidden.
                currentUrl = url;
                imgRefresh.setVisibility(View.GONE);
                String meiliaoPrefix = "meiliao://send_gift/?to_uid=";
                // Send-gift links carry the receiver id after to_uid=, and the +7 skips the length
                // of that marker. For a link ending in to_uid=123, toUid is "123". Returning true
                // stops the WebView from loading the link, even when no gift helper exists.
                if (url.startsWith(meiliaoPrefix)) {
                    String toUid = url.substring(url.indexOf("to_uid=") + 7, url.length());
                    if (giftHelper != null) {
                        giftHelper.setToUid(toUid);
                        giftHelper.openGiftDialog();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // The client reports whether the finished page is the root one. atRootPage then decides
        // whether back presses navigate history or close the screen.
        webViewClient.setPageFinishedListener((boolean isRoot) -> {
            atRootPage = isRoot;
            // 恢复原标题
            if (!TextUtils.isEmpty(title)) {
                tvTile.setText(title);
            }
        });
        // Load errors from either client show the refresh icon, and refreshWebView hides it again
        // and reloads currentUrl.
        webViewClient.setErrorListener(() -> imgRefresh.setVisibility(View.VISIBLE));
        webView.setWebViewClient(webViewClient);
        // 网页标题加载处理
        webChromeClient = new CustomWebChromeClient(this, progressBar, tvTile);
        webChromeClient.setErrorListener(() -> imgRefresh.setVisibility(View.VISIBLE));
        webChromeClient.setCallback(() -> requestSignInList());
        webView.setWebChromeClient(webChromeClient);

        // Web功能设置
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        // Game pages get DOM storage and an 8 MB (8 * 1024 * 1024 bytes) application cache under
        // the app's cache directory. The cache mode is then switched to LOAD_NO_CACHE, replacing
        // the LOAD_DEFAULT set earlier.
        if (isWebGame) {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            // 不使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            // Other pages turn the application cache off and keep LOAD_DEFAULT, while still
            // enabling DOM storage.
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
        }

        // 允许文件访问
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setUseWideViewPort(false);


        webView.getSettings().setLoadsImagesAutomatically(true);
        // Exposes a BannerJsBridge instance to page scripts under the given name. Scripts can
        // reach it because JavaScript was enabled above.
        webView.addJavascriptInterface(new BannerJsBridge(this), "meiliao");

    }

    @Override
    protected void onResume() {
        super.onResume();
        //全屏横屏
        if (isWebGame) {
            // Forces landscape for game mode on each resume. The check skips the request when the
            // orientation is already landscape.
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // Certain titles switch the layout. One hides the standard title bar and progress bar in
        // favour of the separate back button. Another does the same and also shows the title in
        // lotteryTitle. Two of them set the is_in_live_room flag, which onPause clears.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("幸运大转盘")) {
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
            if (title.equals("我的等级")) {
                PrefsCache.getInstance().putBoolean("is_in_live_room", true);
                lotteryTitle.setVisibility(View.VISIBLE);
                lotteryTitle.setText(title);
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
            if (title.equals("排行榜")) {
                PrefsCache.getInstance().putBoolean("is_in_live_room", true);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Web加载操作
        webView.loadUrl(currentUrl);
    }

    /**
     * 返回按钮监听
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // At the root page, back closes the screen. Deeper pages step back through WebView history
        // and finish only when no history is left.
        if (atRootPage) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 幸运大转盘返回按钮监听
     */
    @OnClick(R.id.lottery_back_img)
    public void lotteryBack() {
        // Off the root page, this steps back in WebView history without finishing, so the screen
        // stays open.
        if (atRootPage) {
            finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * 刷新Web
     */
    @OnClick(R.id.refresh_img)
    public void refreshWebView() {
        // Hides the error icon and reloads the last URL recorded by shouldOverrideUrlLoading, or
        // the Intent URL if no navigation has been intercepted.
        imgRefresh.setVisibility(View.GONE);
        webView.loadUrl(currentUrl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag that onResume sets for some titles, so it stays true only while this
        // screen is in the foreground.
        PrefsCache.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the base teardown. The field is then nulled so no
        // later call reaches the destroyed view.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so share or login flows started from the page can deliver
        // their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private static void requestSignInList() {
    }

    /**
     * 处理礼物消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> bean) {
        // EventBus delivers socket messages here on the main thread. For gift messages, the
        // payload is serialised to JSON and parsed again as
        // MessageSocketBean<GiftSocketBean.DataBean>, so its data carries typed gift info.
        MessageSocketBean messageBean = bean.getData();
        MessageSocketBean.DataBean dataBean = messageBean.getData();
        UserBaseBean fromUser = messageBean.getFromUser();
        //收到礼物消息
        if ("gift".equals(dataBean.getType())) {
            JsonConverter jsonParser = new JsonConverter();
            String messageJson = jsonParser.toJson(messageBean);
            Type giftType = new TypeHolder<MessageSocketBean<GiftSocketBean.DataBean>>() {
            }.getType();
            MessageSocketBean<GiftSocketBean.DataBean> giftSocketBean = jsonParser.fromJson(messageJson, giftType);
            // Builds a chat bean from sender, receiver, text, timestamp, type and gift info; only
            // the info part is read afterwards.
            MyCustomeChatBean<GiftSocketBean.DataBean> myCustomeChatBean = new MyCustomeChatBean<>();
            myCustomeChatBean.setFromUser(messageBean.getFromUser());
            myCustomeChatBean.setToUser(messageBean.getToUser());
            MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> dataBeanMessageInfo = new MyCustomeChatBean.MessageInfo<>();
            dataBeanMessageInfo.setMsg(messageBean.getData().getMsg());
            dataBeanMessageInfo.setCreate_at(messageBean.getData().getCreate_at());
            dataBeanMessageInfo.setType(messageBean.getData().getType());
            dataBeanMessageInfo.setInfo(giftSocketBean.getData().getInfo());
            myCustomeChatBean.setData(dataBeanMessageInfo);
            MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftBean = dataBeanMessageInfo;
            GiftSocketBean.DataBean info = giftBean.getInfo();
            // Without a gift helper there is no gift list or playback view, so the message is
            // dropped.
            if (giftHelper == null) {
                return;
            }
            // Matches each entry's request id against the gift id as text, so gift_id 15 matches
            // requestId "15". The first match is played for the sender and the search stops.
            for (GiftBean programGiftBean : giftHelper.getGifts()) {
                if (programGiftBean.getRequestId().equals(String.valueOf(info.getGift_id()))) {
                    giftHelper.dispatchGift(programGiftBean, fromUser);
                    break;
                }
            }
        }
    }
}
