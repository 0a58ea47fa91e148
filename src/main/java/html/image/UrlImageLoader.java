package html.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlImageLoader implements ImageLoader {
    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    public UrlImageLoader(Context context) {
        this(context, 5 * 1000, 20 * 1000);
    }

    public UrlImageLoader(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Loads and decodes a {@link Bitmap} from a URL.
     *
     * @param url Image URL to load
     * @return Bitmap decoded from the requested image byte content
     * @throws IOException On errors connecting or reading
     */
    @Override
    public Bitmap load(String url) throws IOException {
        HttpURLConnection conn = openConnection2(url);

        InputStream is;
        try {
            is = conn.getInputStream();
        } catch (IOException e) {
            drainStream(conn.getErrorStream());
            throw e;
        }

        if (!isResponseOk(conn)) {
            closeQuietly(is);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }

        try {
            return BitmapFactory.decodeStream(new BufferedInputStream(is, 32*1024));
        } finally {
            closeQuietly(is);
        }
    }

    protected HttpURLConnection openConnection2(String url) throws IOException {
        String escapedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(escapedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        return conn;
    }

    protected boolean isResponseOk(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode() == 200;
    }

    /**
     * Reads and discards data from the given {@link java.io.InputStream} and closes the stream
     *
     * @param is Input Stream
     */
    public static void drainStream(InputStream is) {
        if (is == null) {
            return;
        }
        byte[] buffer = new byte[32 * 1024];
        try {
            while (true) {
                int count = is.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
            }
        } catch (IOException e) {
            // Read errors are ignored; the stream is closed below.
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Closes {@code closeable} and ignores any checked exceptions. Does nothing if {@code closeable} is
     * {@code null}.
     *
     * @param closeable Closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
