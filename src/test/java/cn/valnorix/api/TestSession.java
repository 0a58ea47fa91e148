package cn.valnorix.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.TextView;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.server.Backend;

import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import swb.ijp.chat.HomeActivity;

/** A logged-in user, for tests of the screens behind the login; and the waits those tests share. */
public final class TestSession {
    private TestSession() {
    }

    /** Logs in by SMS code as the login screen does and keeps the session where it keeps it; returns the uid. */
    public static String login(Backend backend, String phone) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", Base64.getEncoder().encodeToString(phone.getBytes()));
        call("post", "api/User.Account/getphonecode", params);
        params.put("code", backend.lastSmsCode(phone));
        BaseBean<UserInfoBean> user = new JsonParser<BaseBean<UserInfoBean>>().fromJson(call("post", "api/User.Account/loginByPhone", params),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        UserPrefs.getInstance().putString("user_token", user.getData().getToken());
        UserPrefs.getInstance().putString("user_uid", user.getData().getUid());
        return user.getData().getUid();
    }

    /** Starts the backend stand-in for this test, with fresh prefs, and points the app at it. */
    public static Backend startBackend() throws ReflectiveOperationException {
        FreshPrefs.reset();
        Backend backend = Backend.start();
        backend.pointApp(RuntimeEnvironment.getApplication());
        return backend;
    }

    /** Logs in as a man (anchor: a woman anchor), opens Home and waits until its socket is logged in. */
    public static ActivityController<HomeActivity> homeAs(Backend backend, String phone, boolean anchor) throws InterruptedException {
        String uid = login(backend, phone);
        UserPrefs.getInstance().putString("userType", anchor ? "2" : "1");
        UserPrefs.getInstance().putString("gender", anchor ? "2" : "1");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> backend.online(uid));
        return home;
    }

    /** Fetches the server's config and saves it as the app's start does (the login saves its upgrade too). */
    public static void saveConfig() throws InterruptedException {
        BaseBean<SystemConfigurationBean> config = new JsonParser<BaseBean<SystemConfigurationBean>>().fromJson(
                call("post", "api/User.Info/getConfig", new HashMap<>()), new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType());
        ConfigSaver.getInstance().saveUpgradeConfig(config.getData().getUpgrade());
        ConfigSaver.getInstance().saveSystemConfig(config.getData());
    }

    /**
     * Runs the main looper, its clock going on 10 ms a round, until condition holds (up to 10 s); asserts that it holds.
     * The looper runs at least once, even when the condition already holds: a click closes ButterKnife's debounce until
     * the looper reopens it, and a next click would go unheard.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until none of the app's requests is on its way, then runs what their answers left on the main looper. */
    public static void quiet() throws ReflectiveOperationException, InterruptedException {
        java.lang.reflect.Field client = HttpConfig.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper has due, its clock standing, until done holds (up to 10 s); returns whether it holds. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** Runs what the main looper has due, its clock standing, for ms of real time. */
    public static void settle(long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        settle(() -> System.currentTimeMillis() > until);
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for ms, its clock and the real time going on together, 50 ms a round. */
    public static void idle(long ms) throws InterruptedException {
        idle(ms, 50);
    }

    /** Runs the main looper for ms of its clock, 50 ms a round, each round taking realPerRound ms of real time (0: at once). */
    public static void idle(long ms, long realPerRound) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(realPerRound);
        }
    }

    /** The person presses the view (a press-to-talk button), holds it while the looper runs ms, then lets go. */
    public static void hold(android.view.View v, long ms) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(ms, 0);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The next screen started of that class (null: any); screens of other classes (or of none: a system picker) started before it are passed over. */
    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && (screen == null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() != null
                && screen.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName())
                || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Sends to url as the app does, as the logged-in user; returns the answer, or the failure ("fail" when it has none). */
    public static String call(String method, String url, HashMap<String, Object> params) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onFail(Object err) {
                answer.set(err == null ? "fail" : err);
            }
        }, method, params, url);
        settle(() -> answer.get() != null);
        return String.valueOf(answer.get());
    }
}
