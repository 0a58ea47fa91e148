package cn.valnorix.api;

import static cn.valnorix.api.TestSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.sns.bean.BaseBean;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.server.Backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swb.ijp.common.AppContext;

/** Job "send every API call with the shared cookie params and route the server result codes". */
@RunWith(RobolectricTestRunner.class)
public class ApiDispatcherTest {
    private Backend backend;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ConfigSaverTest.resetPrefs();
        backend = Backend.start();
        PrefsCache.getInstance().putString("apiBackUpDomain", backend.httpBase());
        // the top activity that the result-code routing looks at
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().pushActivity(top);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Test
    public void cookieCarriesTheSessionAndResultCodesRoute() throws InterruptedException {
        // 401 without a session: user prefs cleared, the socket closed, back to the login screen
        UserPrefs.getInstance().putString("user_uid", "10002");
        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFail(Object err) {
            }
        }, "get", new HashMap<String, Object>(), "api/User.Info/getInfo");
        settle(() -> events.contains("close_wbsocket"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valnorix.majiabao.login.activity.VestLoginActivity", login.getComponent().getClassName());
        assertEquals("", UserPrefs.getInstance().getString("user_uid", ""));

        // a login stored as the login screen stores it makes the next calls pass (uid and token go in the Cookie)
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", Base64.getEncoder().encodeToString("13800000002".getBytes()));
        TestSession.call("post", "api/User.Account/getphonecode", params);
        params.put("code", backend.lastSmsCode("13800000002"));
        BaseBean<UserInfoBean> user = new JsonParser().fromJson(TestSession.call("post", "api/User.Account/loginByPhone", params),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        UserPrefs.getInstance().putString("user_token", user.getData().getToken());
        UserPrefs.getInstance().putString("user_uid", user.getData().getUid());
        BaseBean<UserInfoBean> info = new JsonParser().fromJson(TestSession.call("get", "api/User.Info/getInfo", new HashMap<>()),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        assertEquals("0", info.getCode());
        assertEquals(user.getData().getUid(), info.getData().getUid());

        // 1004: a message without coins closes the call window and goes to the recharge offer (first charge)
        HashMap<String, Object> message = new HashMap<>();
        message.put("to_uid", "10001");
        message.put("message", "hi");
        String answer = TestSession.call("post", "api/Room.message/sendText", message);
        assertTrue(answer, answer.contains("\"1004\"") && !answer.contains("余额不足"));
        assertTrue(events.contains("close_call_windowmanger"));
        assertTrue(AppConfig.firstRecharge);
        assertEquals(AppContext.getInstance(), RuntimeEnvironment.getApplication());
    }
}
