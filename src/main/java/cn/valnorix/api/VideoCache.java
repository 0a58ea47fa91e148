package cn.valnorix.api;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps played videos on disk: a cached video is played from its file, others from the network.
 */
public class VideoCache {
    private final File dir;
    private final OkHttpClient client = new OkHttpClient();

    public VideoCache(Context context) {
        dir = new File(context.getCacheDir(), "video-cache");
        dir.mkdirs();
    }

    private File fileFor(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }

    public String getProxyUrl(String url) {
        File file = url == null ? null : fileFor(url);
        return file != null && file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public Uri getProxyUri(String url) {
        return Uri.parse(getProxyUrl(url));
    }

    /**
     * Downloads the video in the background when it is at most maxMegabytes long.
     */
    public void preload(final String url, final int maxMegabytes) {
        if (url == null || !url.startsWith("http") || fileFor(url).exists()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(dir, fileFor(url).getName() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body().contentLength() > maxMegabytes * 1024L * 1024L) {
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }
                    part.renameTo(fileFor(url));
                } catch (Exception e) {
                    part.delete();
                }
            }
        }).start();
    }
}
