package swb.ijp.chat;

import static cn.valnorix.api.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valnorix.api.TestSession;

import com.valnorix.ijo.R;
import com.valnorix.server.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job "buy coins": a package is chosen and paid through the server's pay page, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest {
    private Backend backend;
    private ActivityController<? extends Activity> screen;
    private String uid;

    @Before
    public void setUp() throws Exception {
        backend = TestSession.startBackend();
        uid = TestSession.login(backend, "13800000301");
    }

    @After
    public void tearDown() {
        screen.destroy();
        backend.stop();
    }

    @Test
    public void coinsBoughtStayUnpaid() throws Exception {
        screen = Robolectric.buildActivity(ChargeActivity.class).setup();
        RecyclerView packages = screen.get().findViewById(R.id.recycler_view);
        await(() -> packages.getChildCount() == 4);

        packages.getChildAt(1).performClick();
        pay("¥30");

        assertEquals("0", backend.user(uid).get("coin").getAsString());
    }

    /** Pays by Alipay in the pay-type dialog: the order's pay page opens in the web page and says unpaid. */
    private void pay(String sum) throws Exception {
        Dialog payType = ShadowDialog.getLatestDialog();
        assertEquals(sum, ((TextView) payType.findViewById(R.id.sum_tv)).getText().toString());
        payType.findViewById(R.id.pay_btn).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        assertTrue(url, url.startsWith(backend.httpBase() + "/pay/h5?order_no="));
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains(sum.substring(1)) && page.contains("未支付"));
        }
    }
}
