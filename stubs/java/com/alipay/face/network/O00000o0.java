// Stand-in for the face-verification SDK's OSS uploader (obfuscated name kept; see com.alipay.face.api.ZIMFacade):
// it queues the scan's files by type and PUTs them, on a background thread, to <endpoint>/<bucket>/<name>,
// reporting each file and the end to the caller's callback. The credentials are passed on by the app but the
// stand-in's bucket asks for none.
package com.alipay.face.network;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class O00000o0 {
    private static final O00000o0 INSTANCE = new O00000o0();

    private final List<Object[]> queue = new ArrayList<>();

    public static O00000o0 O000000o() {
        return INSTANCE;
    }

    /** Queues a file of a type (0 face image, 5 verify video, 6 voice, 7 screen video, ...). */
    public synchronized void O000000o(int type, String bucketName, String fileName, byte[] data) {
        queue.add(new Object[] {type, bucketName, fileName, data});
    }

    /** The name of the queued file of that type, or "" when none is queued. */
    public synchronized String O000000o(int type) {
        for (Object[] f : queue) {
            if ((int) f[0] == type) {
                return (String) f[2];
            }
        }
        return "";
    }

    /** Empties the queue before new files are queued. */
    public synchronized void O00000Oo() {
        queue.clear();
    }

    /** Empties the queue when the scan ends. */
    public synchronized void O00000o0() {
        queue.clear();
    }

    public void O000000o(Context context, String endPoint, String accessKeyId, String accessKeySecret,
                         String securityToken, final O00000Oo callback) {
        final List<Object[]> files;
        synchronized (this) {
            files = new ArrayList<>(queue);
        }
        new Thread(() -> {
            int done = 0;
            for (int i = 0; i < files.size(); i++) {
                String bucket = (String) files.get(i)[1];
                String name = (String) files.get(i)[2];
                try {
                    put(endPoint + "/" + bucket + "/" + name, (byte[]) files.get(i)[3]);
                    done++;
                    if (!callback.O000000o(i, bucket, name)) {
                        break;
                    }
                } catch (IOException e) {
                    if (!callback.O000000o(i, bucket, name, e.getMessage())) {
                        break;
                    }
                }
            }
            callback.O000000o(done, files.size());
        }, "OssUpload").start();
    }

    private static void put(String url, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(data == null ? new byte[0] : data);
        }
        if (c.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
    }

    public interface O00000Oo {
        /** The queue ended: files uploaded, files queued. */
        void O000000o(int numberTaskFilesInQueue, int totalTasksInQueue);

        /** A file was uploaded; false stops the queue. */
        boolean O000000o(int idx, String bucketName, String fileName);

        /** A file failed; false stops the queue. */
        boolean O000000o(int idx, String bucketName, String fileName, String errorMessage);
    }
}
