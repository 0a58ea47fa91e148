// Stand-in for the face-verification SDK's helpers, under the SDK's own short name (see
// com.alipay.face.api.ZIMFacade): the event-log switch and events (kept nowhere, like RecordService), the
// snapshot blur and the frames' zip that stands for the scan video when no video can be made.
package faceverify;

import android.graphics.Bitmap;

import com.alipay.face.camera.CameraData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class i {
    /** Whether events are logged (the config's simple flags may turn it off). */
    public static boolean a = true;

    private i() {
    }

    public static void a(int event, Object extra) {
    }

    public static void c() {
    }

    /** Blurs by scaling down by 2 ** radius and back up, filtered. */
    public static Bitmap a(Bitmap bitmap, int radius, boolean filter) {
        int w = Math.max(1, bitmap.getWidth() >> radius), h = Math.max(1, bitmap.getHeight() >> radius);
        return Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(bitmap, w, h, filter), bitmap.getWidth(), bitmap.getHeight(), filter);
    }

    /** The frames' colour bytes. */
    public static List<byte[]> a(List<CameraData> frames) {
        List<byte[]> out = new ArrayList<>();
        for (CameraData frame : frames) {
            ByteBuffer buffer = frame.getColorBuffer();
            if (buffer != null && buffer.hasArray()) {
                out.add(buffer.array());
            }
        }
        return out;
    }

    /** Writes the frames into a zip, one entry a frame, with their size and rotation in the names. */
    public static void a(List<byte[]> frames, File file, int width, int height, int rotation) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int n = 0; n < frames.size(); n++) {
                zip.putNextEntry(new ZipEntry(n + "_" + width + "x" + height + "_" + rotation + ".nv21"));
                zip.write(frames.get(n));
                zip.closeEntry();
            }
        }
    }
}
