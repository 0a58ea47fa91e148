package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.valnorix.api.TestSession;

import com.google.gson.JsonParser;
import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job "H5/Sandpay": the pay page's Sandpay link asks the server for the cashier order, and the cashier answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SandPayTest {
    private Backend backend;
    private ActivityController<WebViewActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void theSandpayLinkEndsUnpaid() throws Exception {
        String uid = TestSession.login(backend, "13800000701");
        String answer = backend.as(uid, "api/Wallet.Recharge/rechargeCoin?package_id=1&pay_type=1");
        String url = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href=\"(meiliao://sandpay/wxapp\\?orderno=\\d+)\"").matcher(page);
        assertTrue(page, link.find());

        screen = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup();
        WebView web = screen.get().findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("0", backend.user(uid).get("coin").getAsString());
    }
}
