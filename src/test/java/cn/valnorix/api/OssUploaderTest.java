package cn.valnorix.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.sns.bean.SystemConfigurationBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.valnorix.server.Backend;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Upload: an STS credential from api/User.File/sign, the file PUT into the bucket, served back at its URL. */
@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @Test
    public void uploadedFileIsServedAtItsUrl() throws Exception {
        Backend backend = TestSession.startBackend();
        try {
            String[] user = backend.signIn("13800000003");
            UserPrefs.getInstance().putString("user_uid", user[0]);
            UserPrefs.getInstance().putString("user_token", user[1]);
            HttpRequest config = HttpRequest.newBuilder(URI.create(backend.httpBase() + "/api/User.Info/getConfig"))
                    .header("Cookie", "uid=" + user[0] + ";token=" + user[1] + ";").POST(HttpRequest.BodyPublishers.noBody()).build();
            String body = HttpClient.newHttpClient().send(config, HttpResponse.BodyHandlers.ofString()).body();
            ConfigSaver.getInstance().saveSystemConfig(new Gson().fromJson(
                    new JsonParser().parse(body).getAsJsonObject().get("data"), SystemConfigurationBean.class));

            File file = File.createTempFile("voice", ".aac");
            Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
            final String[] key = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            new OssUploader().uploadFile(file.getPath(), new UploadCallback<Object, Object>() {
                @Override
                public void onSuccess(Object request, Object result, String k) {
                    key[0] = k;
                    done.countDown();
                }

                @Override
                public void onFailure(Object request, com.alibaba.sdk.android.oss.ClientException c,
                                      com.alibaba.sdk.android.oss.ServiceException s) {
                    done.countDown();
                }
            });
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertTrue(key[0], key[0].startsWith(user[0] + "/"));

            HttpResponse<byte[]> served = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(new OssUploader().getFileUrl(key[0]))).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, served.statusCode());
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.body());
        } finally {
            backend.stop();
        }
    }
}
