package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.valnorix.api.FreshPrefs;
import cn.valnorix.api.PrefsCache;

import com.sun.net.httpserver.HttpServer;
import com.valnorix.app.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Job "in-app update": the upgrade button downloads the new APK and then asks to install it; without storage permission nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeDialogTest {
    private final byte[] apk = "new version apk".getBytes();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void deniedStorageStartsNoDownloadAndKeepsButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ForceUpgradeDialog dialog = new ForceUpgradeDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.force_upgrade_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce (static) reset

        // the system's permission screen answers "deny"
        Fragment asker = activity.getFragmentManager().findFragmentByTag("PermissionRequester");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(dialog.findViewById(R.id.force_upgrade_btn).isEnabled());
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, ((ShadowDownloadManager) Shadow.extract(dm)).getRequestCount());
    }

    @Test
    public void downloadsApkThenPromptsInstall() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        PrefsCache.getInstance().putString("apkDownloadUrl", url);

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ForceUpgradeDialog dialog = new ForceUpgradeDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.force_upgrade_btn).performClick();
        assertFalse(dialog.findViewById(R.id.force_upgrade_btn).isEnabled());

        // the system's DownloadManager: fetch the enqueued URL into the requested file, then report it done
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = PrefsCache.getInstance().getLong("apkDownloadId", -1);
        DownloadManager.Request request = ((ShadowDownloadManager) Shadow.extract(dm)).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        assertEquals(url, shadowRequest.getUri().toString());
        File target = new File(shadowRequest.getDestination().getPath());
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.write(target.toPath(), in.readAllBytes());
        }
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.valnorix.ijo.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("meiliao/APK/meiliao.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }
}
