package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.DomainBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.valnorix.app.utils.UserInfoCache;
import com.valnorix.ijo.bean.UserInfoBean;
import com.valnorix.server.Backend;

import java.util.Base64;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import swb.ijp.chat.SplashActivity;

/** Job "persist config, user and session": domain, server config, login token and user land in the prefs the app reads. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSaverTest {
    private Backend backend;

    @Before
    public void setUp() {
        resetPrefs();
        backend = Backend.start();
    }

    /** The prefs singletons keep the preferences of the first application; each test has its own. */
    static void resetPrefs() {
        try {
            for (Class<?> c : new Class<?>[] {SharedPrefsHelper.class, UserPrefs.class}) {
                java.lang.reflect.Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void savesDomainConfigUserAndSession() throws InterruptedException {
        BaseBean<DomainBean> domain = new JsonParser().fromJson(TestSession.call("get", backend.httpBase() + "/api/Home.Domain/getDomain", new HashMap<>()),
                new TypeToken<BaseBean<DomainBean>>() {
                }.getType());
        ConfigSaver.getInstance().saveDomainConfig(domain.getData());
        assertEquals(backend.httpBase(), PrefsCache.getInstance().getString("apiBackUpDomain", ""));

        // relative URLs now go to the saved domain: phone login, then the session is kept as the login screen keeps it
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", Base64.getEncoder().encodeToString("13800000001".getBytes()));
        TestSession.call("post", "api/User.Account/getphonecode", params);
        params.put("code", backend.lastSmsCode("13800000001"));
        BaseBean<UserInfoBean> login = new JsonParser().fromJson(TestSession.call("post", "api/User.Account/loginByPhone", params),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        UserPrefs.getInstance().putString("user_token", login.getData().getToken());
        UserPrefs.getInstance().putString("user_uid", login.getData().getUid());

        BaseBean<SystemConfigurationBean> config = new JsonParser().fromJson(TestSession.call("post", "api/User.Info/getConfig", new HashMap<>()),
                new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType());
        ConfigSaver.getInstance().saveSystemConfig(config.getData());
        assertEquals(config.getData().getAndroid_state(), SharedPrefsHelper.getInstance().getString("androidStatus", ""));
        assertFalse("a build not newer than the server's android_state is the main app", ConfigSaver.isUpdateRequired());

        // the token travels in the Cookie: getInfo answers for the logged-in user, whose data is kept
        BaseBean<UserInfoBean> info = new JsonParser().fromJson(TestSession.call("get", "api/User.Info/getInfo", new HashMap<>()),
                new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType());
        assertEquals("0", info.getCode());
        UserInfoCache.getInstance().saveUserInfo(info.getData());
        assertEquals(login.getData().getUid(), UserPrefs.getInstance().getString("user_uid", ""));
        assertEquals(info.getData().getNickname(), UserPrefs.getInstance().getString("nickName", ""));
    }

    @Test
    public void theDomainLoadedAtTheNextStartKeepsTheServersRoomCameraSetting() throws Exception {
        backend.setConfig("room_open_camera", "0");
        backend.pointApp(RuntimeEnvironment.getApplication());
        TestSession.saveConfig();

        // the app starts again: the splash loads the domain over the saved config
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSession.quiet();
        assertEquals("0", SharedPrefsHelper.getInstance().getString("room_open_camera", ""));
    }
}
