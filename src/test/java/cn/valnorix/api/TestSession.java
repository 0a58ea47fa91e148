package cn.valnorix.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.server.Backend;

import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** A logged-in user, for tests of the screens behind the login. */
public final class TestSession {
    private TestSession() {
    }

    /** Logs in by SMS code as the login screen does and keeps the session where it keeps it; returns the uid. */
    public static String login(Backend backend, String phone) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", Base64.getEncoder().encodeToString(phone.getBytes()));
        call("api/User.Account/getphonecode", params);
        params.put("code", backend.lastSmsCode(phone));
        BaseBean<UserInfoBean> user = new JsonParser<BaseBean<UserInfoBean>>().fromJson(call("api/User.Account/loginByPhone", params),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        UserPrefs.getInstance().putString("user_token", user.getData().getToken());
        UserPrefs.getInstance().putString("user_uid", user.getData().getUid());
        return user.getData().getUid();
    }

    private static String call(String url, HashMap<String, Object> params) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onFail(Object err) {
                answer.set("fail");
            }
        }, "post", params, url);
        for (int i = 0; i < 300 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return String.valueOf(answer.get());
    }
}
