/*
 * Builds the single OkHttp client and Retrofit ApiService that all backend calls share. An
 * interceptor puts a Cookie header on every request, built fresh by buildCommonParams from device,
 * app, user, location and channel data; a body-level logger prints traffic with that header
 * masked. Retrofit callbacks are posted to the main looper, so response handling runs on the UI
 * thread. Statics are set up in order: base URL, client, service, then the user agent.
 */
package cn.valnorix.api;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import com.umeng.analytics.AnalyticsConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

import swb.ijp.common.AppContext;

public class HttpConfig {
    private static final String baseUrl = PrefsCache.getInstance().getString("apiBackUpDomain", "http://backend.sample.example");
    private static OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // header() replaces any Cookie the request already had with the parameters gathered at
            // send time, so a token saved after login applies to the next call.
            requestBuilder.header("Cookie", buildCommonParams());
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }).addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

        @Override
        public void log(String message) {
            // the Cookie header carries the user token
            if (message != null && message.startsWith("Cookie:")) {
                // Only the header line is masked; bodies are still logged in full at BODY level.
                message = "Cookie: ***";
            }
            System.out.println("httpClient---->" + message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY)).connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static ApiService apiService = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).build().create(ApiService.class);
    /**
     * getUserAgent runs while this field is still null, so its early return is skipped and the
     * value is computed once.
     */
    public static String userAgent = getUserAgent();

    @NonNull
    private static String buildCommonParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("os", "android");
        map.put("device", Build.MODEL);
        String versionName = CacheManager.getInstance().getVersionName(AppContext.getInstance());
        map.put("version", versionName);
        int versionCode = 231117;
        map.put("product_version", versionCode);
        String channel_name = PrefsCache.getInstance().getString("app_channel", "");
        map.put("channel", channel_name);
        String token = UserPrefs.getInstance().getString("user_token", "");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("timestamp", timestamp);
        // The default "0" means a missing uid is still sent as "0"; only a stored empty string
        // leaves uid out.
        String uid = UserPrefs.getInstance().getString("user_uid", "0");
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        map.put("oaid", PrefsCache.getInstance().getString("oaid", ""));
        String temp_uuid = AppConfig.deviceUuid;
        if (TextUtils.isEmpty(temp_uuid)) {
            // The in-memory uuid wins; the stored one is the fallback.
            temp_uuid = PrefsCache.getInstance().getString("uuid", "");
        }
        map.put("device_id_raw", Base64.encodeToString(temp_uuid.getBytes(), Base64.NO_WRAP));
        String deviceString = TokenEncrypter.getInstance().digest(temp_uuid);
        // device_id is derived from the uid, a digest of the uuid and the same timestamp sent
        // above.
        map.put("device_id", TokenEncrypter.getInstance().encrypt(uid, deviceString, timestamp));
        map.put("system_version", Build.VERSION.RELEASE);
        // Missing coordinates are sent as 0.0.
        map.put("lat", PrefsCache.getInstance().getFloat("latitude", 0f));
        map.put("lng", PrefsCache.getInstance().getFloat("longitude", 0f));
        map.put("message_optimization", "1");
        String info_reward = "2";
        map.put("info_reward", info_reward);
        String package_name = AnalyticsConfig.getChannel(AppContext.getInstance());
        System.out.println("ymeng----->" + package_name);
        if (!TextUtils.isEmpty(package_name)) {
            // Only the part before the first underscore is kept, e.g. "store_v2" gives "store".
            if (package_name.contains("_")) {
                String[] split = package_name.split("_");
                map.put("package_name", split[0]);
            } else {
                map.put("package_name", package_name);
            }
        }
        map.put("bundle_id", AppContext.getInstance().getPackageName());
        if (ConfigSaver.isUpdateRequired()) {
            map.put("normal", "0");
        } else {
            map.put("normal", "1");
        }
        // Entries come out in HashMap order, which is unspecified, as "key=value;" pairs.
        return joinParams(map);
    }

    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * Unlike the Cookie header, this string joins fixed fields with "&" in a set order and takes
     * the device id from ScreenUtils.
     */
    public static String getCookieString() {
        String sb = ("os=" + "android") +
                "&uid=" +
                UserPrefs.getInstance().getString("user_uid", "") +
                "&token=" +
                UserPrefs.getInstance().getString("user_token", "") +
                "&device_id=" +
                ScreenUtils.getDeviceId(AppContext.getInstance()) +
                "&version=" +
                CacheManager.getInstance().getVersionName(AppContext.getInstance()) +
                "&channel=" +
                PrefsCache.getInstance().getString("app_channel", "") +
                "&device=" +
                Build.MODEL;
        return sb;
    }

    public static String getCommonParams() {
        return getCookieString();
    }

    public static String getUserAgent() {
        // Returns the cached value once it is set.
        if (!TextUtils.isEmpty(userAgent)) return userAgent;
        String agent = null;
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                agent = WebSettings.getDefaultUserAgent(AppContext.getInstance());
            } catch (Exception e) {
                agent = System.getProperty("http.agent");
            }
        } else {
            agent = System.getProperty("http.agent");
        }
        // When neither source gives an agent, a fixed template is filled with the OS release and
        // model.
        if (TextUtils.isEmpty(agent)) {
            agent = String.format(
                    "Mozilla/5.0 (Linux; Android %s; %s Build/LMY47I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.2214.127 Mobile Safari/537.36",
                    Build.VERSION.RELEASE, Build.MODEL);
        }
        StringBuffer unicodeBuffer = new StringBuffer();
        int length = agent.length();
        for (int i = 0; i < length; i++) {
            char c = agent.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                unicodeBuffer.append(c);
            } else {
                unicodeBuffer.append(String.format("\\u%04x", (int) c));
            }
        }
        return unicodeBuffer.toString();
    }

    /**
     * Calls toString on every key and value, so each entry must be non-null.
     */
    public static String joinParams(HashMap params) {
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, Object>> set = params.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
            stringBuilder.append(";");
        }
        return stringBuilder.toString();
    }

}
