package cn.valnorix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.valnorix.api.TestSession;
import com.google.gson.JsonObject;
import com.valnorix.server.Backend;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "report usage": page views, in-room steps, the login screen's open and tracked events reach the server. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void usageReportsArriveWithTheirParameters() throws Exception {
        String uid = TestSession.login(backend, "13800000051");
        ApiDispatcher.getInstance().reportPageClickToUser("user_info", "10001");
        ApiDispatcher.getInstance().reportAppClickWithNote("102", "RTC开始初始化", "100001");
        ApiDispatcher.getInstance().reportInitLogin();
        Tracker.trackEvent("logininfo_submit_click");
        for (int i = 0; i < 300 && backend.reports.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Map<String, JsonObject> got = new HashMap<>();
        for (JsonObject r : backend.reports) {
            assertEquals(uid, r.get("uid").getAsString());
            got.put(r.get("path").getAsString(), r.getAsJsonObject("params"));
        }
        assertEquals("user_info", got.get("api/user.info/clickPage").get("type").getAsString());
        assertEquals("10001", got.get("api/user.info/clickPage").get("to_uid").getAsString());
        assertEquals("RTC开始初始化", got.get("api/user.info/appClick").get("note").getAsString());
        assertEquals("100001", got.get("api/user.info/appClick").get("log_id").getAsString());
        assertTrue(got.containsKey("api/Home.Domain/initlogin"));
        assertEquals("logininfo_submit_click", got.get("api/user.info/tracking").get("type").getAsString());
    }
}
