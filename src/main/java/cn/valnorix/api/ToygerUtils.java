/*
 * Static helpers with no shared state for JSON through fastjson, reading assets and files, Base64,
 * hex and MD5, JPEG encoding, file names and window brightness. Most of them swallow failures and
 * return null or "" instead of throwing, so callers must check for those values. md5 produces its
 * text through toHex, and fileMd5 builds on md5.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;

public class ToygerUtils {
    /**
     * Returns null for any parse failure after printing the stack trace.
     */
    public static <T> T parseJson(String text, Class<T> cls) {
        try {
            return JSON.parseObject(text, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when the asset is missing or cannot be read. The bytes are read in 1 KB chunks
     * and decoded with the platform default charset.
     */
    public static String readAssetText(Context context, String uri) {
        String result = "";
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            inputStream = context.getResources().getAssets().open(uri);
            byte[] buffer = new byte[1024];

            while (true) {
                int c = inputStream.read(buffer);
                if (-1 == c) {
                    break;
                }
                output.write(buffer, 0, c);
            }

            result = new String(output.toByteArray());
        } catch (Exception e) {
        } finally {
            closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * Returns "" when serialization fails.
     */
    public static String toJson(Object result) {
        try {
            return JSON.toJSONString(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * NO_WRAP keeps the output on one line. A null str throws inside the try, so the result is "".
     */
    public static String base64Encode(String str) {
        try {
            return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the last 4 characters of a random UUID. For example ("scan", "front", "jpg") gives a
     * name like scan_front_3f9a.jpg, so repeated calls with the same parts rarely collide.
     */
    public static String buildFileName(String action, String suffix, String ext) {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.substring(uuid.length() - 4);
        String name = action + "_" + suffix + "_" + uuid + "." + ext;
        return name;
    }

    /**
     * Writes two lowercase hex digits per byte. n & 255 turns the signed byte -1 into 255 ("ff"),
     * and a lone digit gets a leading zero, so 10 becomes "0a". An empty array gives "".
     */
    public static String toHex(byte[] bArray) {
        StringBuilder sb = new StringBuilder("");
        int length = bArray.length;

        for (int i = 0; i < length; ++i) {
            int n = bArray[i];
            String h = Integer.toHexString(n & 255);
            h = h.length() == 1 ? "0" + h : h;
            sb.append(h);
        }

        return sb.toString().trim();
    }

    /**
     * Changes only this window's brightness attribute. If the window is null, nothing happens.
     */
    public static void setScreenBrightness(Activity activity, float value) {
        Window window = activity.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = value;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Does nothing for null and discards any exception from close; the InputStream overload works
     * the same way.
     */
    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {

            }
        }
    }

    public static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Encodes as JPEG at quality 80 and returns null for a null bitmap or an IOException.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = null;
        try {
            if (bitmap != null) {
                output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
                output.flush();

                return output.toByteArray();
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
        }
        return null;
    }

    /**
     * Loads the whole file into one array sized by the int-cast file length, using a single read.
     * Returns "" for a missing file, a read shorter than the size, or any exception.
     */
    public static String fileMd5(String fileName) {
        InputStream in = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                return "";
            }
            int size = (int) file.length();
            byte[] bytes = new byte[size];

            in = new FileInputStream(file);
            int readLength = in.read(bytes, 0, size);
            if (readLength != size) {
                return "";
            }
            return md5(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
        }
        return "";
    }

    /**
     * Returns null if the file cannot be opened or read; the complete contents otherwise.
     */
    public static byte[] readFileBytes(String name) {
        ByteArrayOutputStream output = null;
        InputStream inputStream = null;

        try {
            output = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            int length;
            inputStream = new FileInputStream(name);
            while (-1 != (length = inputStream.read(temp, 0, temp.length))) {
                output.write(temp, 0, length);
            }
            return output.toByteArray();
        } catch (Exception e) {

        } finally {
            closeQuietly(inputStream);
            closeQuietly(output);
        }

        return null;
    }

    /**
     * The 16-byte MD5 digest becomes 32 lowercase hex characters through toHex, and the method
     * returns "" on failure.
     */
    public static String md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            return toHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
