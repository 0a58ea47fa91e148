package cn.valnorix.api;

import android.util.Base64;

/**
 * The recorder hands its files over as Base64 text.
 */
public class ContentCodec {

    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.DEFAULT);
    }
}
