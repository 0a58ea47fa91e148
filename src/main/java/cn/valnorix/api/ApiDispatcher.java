/*
 * Sends form-encoded GET and POST calls to the backend and turns every JSON reply into app-wide
 * reactions before handing it to the caller. request picks getRequest or postRequest, which build
 * a full URL, enqueue the call on the shared ApiService and pass the decoded body to
 * parseResponse. parseResponse reads the status code, runs handleResultCode for side effects
 * (forced login, dialogs, screen launches, EventBus events, follow-up recharge requests), then
 * gives the caller the text, sometimes trimmed or emptied. Because HttpConfig posts Retrofit
 * callbacks to the main looper, that whole chain runs on the UI thread, which the dialogs and
 * activity starts need.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.ChargeObjBean;
import com.common.sns.bean.FirstChargeBean;
import com.common.sns.bean.FirstChargeObjBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import swb.ijp.common.AppContext;
import swb.ijp.common.ad.ConfirmDialog;
import swb.ijp.common.ad.TipDialog;

/**
 * Shared dispatcher; callers go through getInstance, whose holder class builds the single instance
 * the first time getInstance is called.
 */
public class ApiDispatcher {
    private static ApiDispatcher sInstance;

    static class SingletonHolder {
        private static final ApiDispatcher instance = new ApiDispatcher();
    }

    public static ApiDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Only the exact lowercase strings "post" and "get" are handled; any other method sends
     * nothing and never calls the callback. params must be a HashMap or the cast throws
     * ClassCastException.
     */
    public void request(final ResultCallback result, String method, Object params, String url) {
        if ("post".equals(method)) {
            postRequest(result, (HashMap<String, Object>) params, url);
        } else if ("get".equals(method)) {
            getRequest(result, (HashMap<String, Object>) params, url);
        }
    }

    private void getRequest(final ResultCallback result, HashMap<String, Object> params, String url) {
        final String domain = PrefsCache.getInstance().getString("apiBackUpDomain", "http://backend.sample.example");
        // A relative path such as "api/user.info/appClick" becomes domain + "/" + path; any string
        // that already starts with "http" is used unchanged.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = domain + "/" + url;
        }
        // The URL is absolute here, so Retrofit ignores its base URL and the params become the
        // query string.
        HttpConfig.getApiService().getQuery(url, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() != null) {
                        try {
                            // The body is read whole and decoded with the platform default charset
                            // before parsing.
                            String responseStr = new String(response.body().bytes());
                            parseResponse(responseStr, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An empty body, a read error or an exception thrown inside
                            // parseResponse's callback all end in onFail(null), so callers get no
                            // cause; only a transport failure passes its Throwable.
                            result.onFail(null);
                        }
                    } else {
                        result.onFail(null);
                    }
                } else {
                    result.onFail(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
                result.onFail(e);
            }
        });
    }

    private void postRequest(final ResultCallback result, HashMap<String, Object> params, String url) {
        final String domain = PrefsCache.getInstance().getString("apiBackUpDomain", "http://backend.sample.example");
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = domain + "/" + url;
        }
        // Same flow as getRequest, but the params go out as form fields in the request body.
        HttpConfig.getApiService().postForm(url, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response != null) {
                    if (response.body() != null) {
                        try {
                            String responseStr = new String(response.body().bytes());
                            parseResponse(responseStr, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.onFail(null);
                        }
                    } else {
                        result.onFail(null);
                    }
                } else {
                    result.onFail(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable e) {
                result.onFail(e);
            }
        });
    }

    /**
     * Fire-and-forget GET: both callbacks are empty, so the result and any failure are dropped.
     * For type "nearby" the app_open_id is also sent.
     */
    public void reportPageClick(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        if (TextUtils.equals("nearby", type)) {
            map.put("app_open_id", AppContext.appOpenId);
        }
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", map, "api/user.info/clickPage");
    }

    /**
     * Fire-and-forget report to the clickPage endpoint that also names the target user; the
     * outcome is ignored.
     */
    public void reportPageClickToUser(String type, String toUid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("to_uid", toUid);
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", map, "api/user.info/clickPage");
    }

    /**
     * Fire-and-forget report to the appClick endpoint carrying a log id.
     */
    public void reportAppClick(String type, String logId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("log_id", logId);
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", map, "api/user.info/appClick");
    }

    /**
     * Same as reportAppClick with an extra note field.
     */
    public void reportAppClickWithNote(String type, String note, String logId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("log_id", logId);
        map.put("note", note);
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", map, "api/user.info/appClick");
    }

    /**
     * Sends an empty GET to the initlogin endpoint and ignores the reply.
     */
    public void reportInitLogin() {
        HashMap<String, Object> map = new HashMap<>();
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", map, "api/Home.Domain/initlogin");
    }

    /**
     * A null callback skips parsing entirely, so handleResultCode side effects run only when
     * someone listens for the result.
     */
    public void parseResponse(String content, ResultCallback result) {
        if (result != null) {
            try {
                BaseBean<Object> baseBean = new JsonParser().fromJson(content, new TypeToken<BaseBean<Object>>() {
                }.getType());
                // Side effects run before the caller sees the text. A missing or non-numeric code
                // makes Integer.parseInt throw inside handleResultCode, which lands in the catch
                // below and reaches onFail.
                handleResultCode(baseBean.getCode(), content);
                // For 401 the caller gets neither onSuccess nor onFail; the socket is asked to
                // close through the "close_wbsocket" event, and handleResultCode has already sent
                // the user to login.
                if ("401".equals(baseBean.getCode())) {
                    Log.e("TAG", "=401");
                    EventBus.getDefault().post("close_wbsocket");
                } else {
                    // For 1004, 10040 and 10041 the fixed insufficient-balance phrase is removed
                    // from the raw text and the rest is still delivered as success.
                    if ("1004".equals(baseBean.getCode())) {
                        content = content.replace("余额不足", "");
                        result.onSuccess(content);
                    } else if ("10040".equals(baseBean.getCode())) {
                        content = content.replace("余额不足", "");
                        result.onSuccess(content);
                    } else if ("10041".equals(baseBean.getCode())) {
                        content = content.replace("余额不足", "");
                        result.onSuccess(content);
                    } else if ("1034".equals(baseBean.getCode())) {
                        // For 1034 to 1037 and 429 the caller gets an empty string as success, so
                        // it must treat "" as nothing to show; the dialog or event for these codes
                        // comes from handleResultCode.
                        content = "";
                        result.onSuccess(content);
                    } else if ("1035".equals(baseBean.getCode())) {
                        content = "";
                        result.onSuccess(content);
                    } else if ("1036".equals(baseBean.getCode())) {
                        content = "";
                        result.onSuccess(content);
                    } else if ("1037".equals(baseBean.getCode())) {
                        content = "";
                        result.onSuccess(content);
                    } else if ("429".equals(baseBean.getCode())) {
                        content = "";
                        result.onSuccess(content);
                    } else {
                        result.onSuccess(content);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "解析异常" + e.toString());
                // JSON that cannot be parsed into BaseBean, a bad code, or any exception from
                // handleResultCode or onSuccess arrives here as onFail(e).
                result.onFail(e);
            }
        }
    }

    /**
     * Maps a server status code to a UI reaction; codes with no case do nothing. content is the
     * raw JSON, re-parsed for the cases that need the message or data.
     */
    public void handleResultCode(String code, final String content) {
        switch (Integer.parseInt(code)) {
            case 401: {
                String ctx = ActivityStack.getInstance().getFieldValue("CTAG");
                // When the activity stack's CTAG already names the login screen, nothing happens,
                // so repeated 401s do not restart it.
                if ("VestLoginActivity0".equalsIgnoreCase(ctx)) {
                    return;
                }
                // Stored user info is cleared before the login screen opens, so later requests go
                // out without the old token.
                UserPrefs.getInstance().clearUserInfo(AppContext.getInstance());
                ComponentName componentName = new ComponentName(AppContext.getInstance(), "com.valnorix.majiabao.login.activity.VestLoginActivity");
                Intent intent = new Intent();
                // 创建Activity桟
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // NEW_TASK is needed to start an activity from the application context; with
                // CLEAR_TASK every screen of the old task is removed, leaving the login screen
                // alone.
                intent.setComponent(componentName);
                AppContext.getInstance().startActivity(intent);
                break;
            }
            case 1003:
                // Shows a tip over the current activity and copies the stored account name, or
                // "sample_account" if none is stored, to the clipboard.
                String officialAccounts = PrefsCache.getInstance().getString("official_accounts", "sample_account");
                TipDialog tipDialog = new TipDialog(ActivityStack.getInstance().getCurrentActivity());
                tipDialog.showMessage(AppContext.getInstance().getString(R.string.apply_for_tencent_number_text), 2);
                tipDialog.show();
                ClipboardManager cmb = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(officialAccounts);
                break;
            case 1007: {
                // Opens that screen with NEW_TASK | CLEAR_TASK, replacing the whole task.
                ComponentName componentName = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.IO");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppContext.getInstance().startActivity(intent);
                break;
            }
            case 1008: {
                Log.e("fwj", "1008选择性别");
                String top = ActivityStack.getInstance().getFieldValue("CTAG");
                // Skipped when either of the two named screens is already current, so the gender
                // prompt does not stack on itself.
                if ("SexSelectionActivity0".equalsIgnoreCase(top)) {
                    return;
                }
                if ("EditPersonDataPreActivity0".equalsIgnoreCase(top)) {
                    return;
                }
                ComponentName componentName = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.FW");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppContext.getInstance().startActivity(intent);
                break;
            }
            case 1040: { //没有支付宝
                // showBindDialog maps 0 to bank card, 1 to Alipay and any other value to the
                // generic payout method; these cases pass 1, 0 and 2.
                showBindDialog(1);
                break;
            }
            case 1039: { //没有银行卡
                showBindDialog(0);
                break;
            }
            case 1042: { //提现方式
                showBindDialog(2);
                break;
            }
            case 1041: {
                // Only broadcasts; subscribers to "connect_reset" decide what to do.
                EventBus.getDefault().post("connect_reset");
                break;
            }
            case 1037:
                EventBus.getDefault().post("show_auth_dialog");
                break;

            case 1034:
                // The reply is parsed again just to get its msg for the dialog text.
                BaseBean result1 = (BaseBean) new JsonParser().fromJson(content, new TypeToken<BaseBean<Object>>() {
                }.getType());
                showPostDialog(result1.getMsg());
                break;
            case 1035: //实名
                System.out.println("ttttttt------>" + content);
                result1 = (BaseBean) new JsonParser().fromJson(content, new TypeToken<BaseBean<Object>>() {
                }.getType());
                // 1035 and 1036 share showAuthDialog; type 1 and 2 pick both the screen to skip on
                // and the screen opened.
                showAuthDialog(1, result1.getMsg());
                break;
            case 1036:
                System.out.println("ttttttt1111------>" + content);
                result1 = (BaseBean) new JsonParser().fromJson(content, new TypeToken<BaseBean<Object>>() {
                }.getType());

                System.out.println("ttttttt1111------>" + result1.getMsg());

                showAuthDialog(2, result1.getMsg());
                break;
            case 1004://余额不足
                Log.d("sdjsadasd", content);

                BaseBean<FirstChargeBean> firstChargeBean = new JsonParser().fromJson(content, new TypeToken<BaseBean<FirstChargeBean>>() {
                }.getType());
                boolean firstCharge = false;
                // The first-charge flag is true only when data is present and is_first_charge
                // equals "1"; with data present and any other value it becomes false.
                if (firstChargeBean.getData() != null && firstChargeBean.getData().getIs_first_charge().equals("1")) {
                    firstCharge = true;
                }
                // With no data the global flag keeps its old value.
                if (firstChargeBean.getData() != null) {
                    AppConfig.firstRecharge = firstCharge;
                }
                EventBus.getDefault().post("close_call_windowmanger");
                // Any open call window is asked to close, then the package list is fetched and
                // posted on EventBus.
                requestChargePackages();
                break;
            case 10040:
                // 10040 and 10041 fetch packages and then first-charge info, passing "0" or "1" as
                // the type of the second request.
                requestChargePackagesForType("0");
                break;
            case 10041:
                requestChargePackagesForType("1");
                break;
            default:
                break;

        }
    }

    /**
     * The confirm button opens the posting screen, the cancel button only closes the dialog.
     */
    private void showPostDialog(String msg) {
        final Activity activity = getTopActivity();
        final ConfirmDialog dialog = new ConfirmDialog(activity, "温馨提示", msg, "发动态", "取消");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentName componentName = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.GZ");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // NEW_TASK is required because the start goes through the application context, not
                // the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Set again on every showBindDialog call; the listeners use local copies, so a later call does
     * not change what an earlier dialog opens.
     */
    ConfirmDialog dialog = null;
    Intent pendingIntent;
    ComponentName pendingComponent;

    /**
     * Types 0 and 1 open the same screen with the type as an extra; any other type opens a
     * different screen with no extra.
     */
    private void showBindDialog(int type) {
        Activity activity = getTopActivity();
        if (type == 0) {
            dialog = new ConfirmDialog(activity, "温馨提示", "您还未绑定银行卡，请添加银行卡", "去绑定", "取消");
        } else if (type == 1) {
            dialog = new ConfirmDialog(activity, "温馨提示", "您还未绑定支付宝，请添加支付宝账号", "去绑定", "取消");
        } else {
            dialog = new ConfirmDialog(activity, "温馨提示", "您还未绑定提现方式，请绑定", "去绑定", "取消");
        }
        pendingIntent = new Intent();
        if (type == 0 || type == 1) {
            pendingComponent = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.JD");
            pendingIntent.putExtra("type", type);
        } else {
            pendingComponent = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.GT");
        }
        // Captured as finals so the click handlers keep this call's dialog, intent and component
        // even if another call replaces the fields first.
        final ConfirmDialog shownDialog = dialog;
        final Intent shownIntent = pendingIntent;
        final ComponentName shownComponent = pendingComponent;
        shownDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownIntent.setComponent(shownComponent);
                shownIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(shownIntent);
                shownDialog.dismiss();
            }
        });
        shownDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
        shownDialog.show();
    }

    /**
     * Shows the real-name or identity prompt unless the matching auth screen is current or
     * AuthStatus reports that authentication is already under way.
     */
    private void showAuthDialog(final int type, String msg) {
        final Activity activity = getTopActivity();
        String ctx = ActivityStack.getInstance().getFieldValue("CTAG");
        if (type == 1) {
            if ("MyAuthRealActivity0".equalsIgnoreCase(ctx)) {
                return;
            }
        } else {
            if ("MyAuthNameActivity0".equalsIgnoreCase(ctx)) {
                return;
            }
        }
        if (AuthStatus.isAuthenticating()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(activity, "温馨提示", msg, "去认证", "取消");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentName componentName;
                if (type == 1) {
                    componentName = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.GK");
                } else {
                    componentName = new ComponentName(AppContext.getInstance(), "swb.ijp.ab.GL");
                }
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getInstance().startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts a ChargeObjBean wrapping the raw reply for the first three first-recharge packages; a
     * failure is dropped silently.
     */
    private void requestChargePackages() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("first_recharge", "1");
        map.put("_request_id", "0");
        map.put("_rows", "3");
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                EventBus.getDefault().post(new ChargeObjBean(result));
            }

            @Override
            public void onFail(Object err) {

            }
        }, "post", map, "api/Wallet.Recharge/package_pd");
    }

    /**
     * Chains two POSTs: the package list first, then the first-charge info for type. If either
     * fails, nothing is posted.
     */
    private void requestChargePackagesForType(final String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("first_recharge", "1");
        map.put("_request_id", "0");
        map.put("_rows", "3");
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                requestFirstChargeInfo(type, new ChargeObjBean(result));
            }

            @Override
            public void onFail(Object err) {

            }
        }, "post", map, "api/Wallet.Recharge/package_pd");
    }

    private void requestFirstChargeInfo(final String type, final ChargeObjBean chargeBean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // One event carries both replies and the type, so subscribers receive them
                // together.
                EventBus.getDefault().post(new FirstChargeObjBean(result, type, chargeBean));
            }

            @Override
            public void onFail(Object err) {

            }
        }, "post", map, "api/wallet.Recharge/rechargeFirstVersionInfo");
    }

    /**
     * Falls back to ActivityStack's current activity when no tracked activity matches the task's
     * top class.
     */
    public Activity getTopActivity() {
        ActivityManager manager = (ActivityManager) AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        // Takes the top class of the first task that getRunningTasks returns.
        String topName = runningTaskInfo.get(0).topActivity.getClassName();
        Activity tmp = ActivityStack.getInstance().getCurrentActivity();
        // substring(pos) keeps the final dot, e.g. "a.b.HomeActivity" gives ".HomeActivity", which
        // matches local class names that end in that segment.
        int pos = topName.lastIndexOf(".");
        // Every tracked activity is checked, so the last match in stack order wins.
        for (int i = 0; i < ActivityStack.getInstance().getActivityStack().size(); i++) {
            Activity act = (Activity) ActivityStack.getInstance().getActivityStack().get(i);
            if (act.getLocalClassName().contains(topName.substring(pos))) {
                tmp = act;
            }
        }
        return tmp;
    }
}
