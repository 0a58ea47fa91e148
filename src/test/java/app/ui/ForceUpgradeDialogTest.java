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
import cn.valnorix.api.TestSession;

import com.valnorix.app.R;
import com.valnorix.server.Backend;

import java.io.File;
import java.io.InputStream;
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

/** Job "in-app update": the upgrade button downloads the new APK the server names and then asks to install it; without storage permission nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeDialogTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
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
        // the new version's package, at the address the stand-in's config names
        backend = TestSession.startBackend();
        TestSession.saveConfig();
        String url = PrefsCache.getInstance().getString("apkDownloadUrl", "");
        assertTrue(url, url.startsWith(backend.httpBase() + "/"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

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
        assertArrayEquals(Files.readAllBytes(java.nio.file.Paths.get("target/resources.ap_")), Files.readAllBytes(target.toPath()));
    }
}
