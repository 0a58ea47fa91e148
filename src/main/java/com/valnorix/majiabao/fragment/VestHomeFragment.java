/*
 * Hosts a web game in a WebView and drives it through the page functions window.stopGame and
 * window.restartGame. initView inflates the layout and finds the WebView, and initData configures
 * it, loads a game URL built from cached preferences and installs a client that intercepts
 * navigation. Profile links start a user-info request whose result opens a dialog, and other links
 * load in place. The fragmentIsHidden flag, set by onHiddenChanged, is read by onResume and the
 * link handler to pause the game and suppress navigation while hidden.
 */
package com.valnorix.majiabao.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.valnorix.api.ApiDispatcher;
import cn.valnorix.api.JsonParser;
import cn.valnorix.api.PrefsCache;
import cn.valnorix.api.ResultCallback;
import cn.valnorix.api.TypeToken;
import cn.valnorix.api.UserPrefs;

import com.valnorix.majiabao.R;
import com.common.sns.bean.BaseBean;
import com.valnorix.majiabao.common.base.BaseFragment;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.majiabao.common.view.VestBaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class VestHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in initView; every other method dereferences it, so initView must run before them.
     */
    WebView wvGameVest;
    private VestBaseDialog dialog;
    /**
     * Stays false until onHiddenChanged reports hidden; it gates the restart in onResume and all
     * link handling.
     */
    boolean fragmentIsHidden;
    View view;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_home_vest, null);
        wvGameVest = view.findViewById(R.id.wv_game_vest);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        // Missing preferences fall back to empty strings, so the URL is still built with empty uid
        // and token values.
        String userUid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");
        // Created once here and reused by each successful getUserInfo response.
        dialog = new VestBaseDialog(getActivity());

        WebSettings settings = wvGameVest.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, insecure subresources are never loaded into a secure page.
            wvGameVest.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wvGameVest.getSettings().setUseWideViewPort(false);
        wvGameVest.getSettings().setLoadsImagesAutomatically(true);
        // 设置webview缓存
        wvGameVest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvGameVest.getSettings().setAppCacheEnabled(true);
        wvGameVest.getSettings().setDomStorageEnabled(true);
        // The URL is the cached base URL followed by the query string; if no base is cached, the
        // URL starts with the question mark.
        wvGameVest.loadUrl(PrefsCache.getInstance().getString("home_game_url", "")
                +"?isDebug=0&uid="+userUid+"&token="+token+"&os=android&normal=0&bundle_id="+Objects.requireNonNull(getActivity()).getPackageName());

        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!fragmentIsHidden) { //fragment隐藏时不会跳转
                    if ((url.contains("meiliao://lehai/open?id="))) {
                        int i = url.indexOf("open?id=") + 8;
                        String uid = url.substring(i);
                        Log.e("TAG", "uid=" + uid);
                        getUserInfo(uid);
                    } else {
                        // Other links replace the page inside this WebView rather than opening
                        // elsewhere.
                        view.loadUrl(url);
                    }
                }
                // Returning true marks every URL as handled, so a link tapped while hidden is
                // simply dropped.
                return true;
            }
        };
        wvGameVest.setWebViewClient(webViewClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fragmentIsHidden) {
            // A hidden fragment is not restarted when its activity resumes.
            wvGameVest.evaluateJavascript("window.restartGame()", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is released here, so nothing may call wvGameVest after this.
        wvGameVest.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvGameVest.evaluateJavascript("window.stopGame()", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Posts to_uid to the user-info endpoint, and the TypeToken keeps the generic
     * BaseBean<UserInfoBean> type for parsing.
     */
    private void getUserInfo(String to_uid){
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid",to_uid);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<UserInfoBean>>(){}.getType();
                // The cast assumes the dispatcher delivers the raw response as a String.
                String response1 = (String) response;
                BaseBean<UserInfoBean> homeBean;
                homeBean = jsonParser.fromJson(response1,type);
                // Code "0" means success: the game is stopped, any open dialog is dismissed and
                // the info dialog is shown with the WebView; other codes show the server message
                // as a toast.
                if ("0".equals(homeBean.getCode())) {
                    UserInfoBean data = homeBean.getData();
                    wvGameVest.evaluateJavascript("window.stopGame()", null);
                    dialog.dismissDialog();
                    dialog.showInfoDialog(data,wvGameVest);
                } else {
                    Toast.makeText(getActivity(), homeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object response) {
            }
        },"post",map,"api/User.Info/getInfo");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored before the game is paused or resumed, so the link handler sees the
        // new state at once.
        fragmentIsHidden = hidden;
        if(hidden){
            //当前Fragment是隐藏
            wvGameVest.evaluateJavascript("window.stopGame()", null);
        }else{
            //当前Fragment显示
            wvGameVest.evaluateJavascript("window.restartGame()", null);
        }
    }
}
