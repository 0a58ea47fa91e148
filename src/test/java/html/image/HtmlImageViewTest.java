package html.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.valnorix.server.Backend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rich text: an <img> in the HTML is fetched from the server and placed, centred, in the text. */
@RunWith(RobolectricTestRunner.class)
public class HtmlImageViewTest {

    @Test
    public void remoteImageIsLoadedIntoText() throws Exception {
        Backend backend = Backend.start();
        try {
            String url = backend.httpBase() + "/files/notice/banner.png";
            put(url, png(40, 20));

            Activity activity = Robolectric.setupActivity(Activity.class);
            HtmlImageView view = new HtmlImageView(activity);
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 200, 400);
            view.onGlobalLayout();

            view.setHtmlText("<p>公告</p><img src=\"" + url + "\">");
            Spanned text = (Spanned) view.getText();
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            assertEquals(1, images.length);

            for (int i = 0; i < 100 && images[0].getDrawable().getBounds().width() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(40, images[0].getDrawable().getBounds().width());
            assertEquals(20, images[0].getDrawable().getBounds().height());
            assertTrue(view.getText().toString().startsWith("公告"));
        } finally {
            backend.stop();
        }
    }

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3C8CFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void put(String url, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("PUT");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, conn.getResponseCode());
    }
}
