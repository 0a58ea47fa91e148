/*
 * Builds a key string from three inputs by hashing and character rotation, and offers MD5 hex
 * helpers. buildKey adds the first and third arguments as decimals and takes the sum modulo 16 to
 * choose a six-character window of the lowercased second argument, then hashes that window. The
 * first and last four hex digits of the hash wrap the result, and the gap between their byte sums
 * picks the rotation that mapChars applies to the whole lowercased second argument. encrypt and
 * encryptToken delegate to buildKey; digest and encryptDeviceId return md5.
 */
package cn.valnorix.api;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class TokenEncrypter {
    private static TokenEncrypter instance ;

    private TokenEncrypter() {}

    public static TokenEncrypter getInstance() {
        if (instance == null) {
            instance = new TokenEncrypter();
        }
        return instance;
    }


    public  boolean isBlank(String str) {
        // True for null, empty or whitespace-only input.
        return TextUtils.isEmpty(str != null ? str.trim() : str);
    }

    public  String nullToEmpty(String str) {
        return isBlank(str) ? "" : str;
    }



    public String buildKey(String str, String str2, String str3) {
        // A blank argument becomes an empty string, and new BigDecimal of that throws
        // NumberFormatException; a null argument throws at toString. Example: 10 and 7 sum to 17.
        BigDecimal add = new BigDecimal(nullToEmpty(str.toString().trim())).add(new BigDecimal(nullToEmpty(str3.toString().trim())));
        BigDecimal valueOf = BigDecimal.valueOf(16);
        String lowerCase = str2.toLowerCase();
        // 17 mod 16 is 1, so characters 1 to 6 are hashed; the second argument needs at least
        // remainder plus six characters, up to 21.
        int intValue = add.divideAndRemainder(valueOf)[1].intValue();
        String md5 = md5(lowerCase.substring(intValue, intValue + 6));
        String lowerCase2 = md5.toLowerCase();
        String substring = lowerCase2.substring(0, 4);
        String substring2 = lowerCase2.substring((md5.length() - 4), md5.length());
        // The rotation ranges over 0 to 23 only.
        return substring + mapChars(lowerCase, Math.abs(sumBytes(substring) - sumBytes(substring2)) % 24) + substring2;
    }

    public String encrypt(String uid, String digest, String timestamp) {
        return buildKey(uid, digest, timestamp);
    }

    public String encryptToken(String uid, String digest, String timestamp) {
        return buildKey(uid, digest, timestamp);
    }

    public String digest(String str) {
        return md5(str);
    }

    public String encryptDeviceId(String str) {
        return md5(str);
    }

    private String rotateAlphabet(int i) {
        return "1234567890abcdefghijklmnopqrstuvwxyz".substring(i) + "1234567890abcdefghijklmnopqrstuvwxyz".substring(0, i);
    }

    /**
     * Characters outside the 36-symbol alphabet are dropped. With rotation 2 the table starts at
     * 3, so 1 maps to 3 and a maps to c.
     */
    private String mapChars(String str, int i) {
        String rotateAlphabet = rotateAlphabet(i);
        String str2 = "";
        for (int i2 = 0; i2 < str.length(); i2++) {
            String substring = str.substring(i2, i2 + 1);
            for (int i3 = 0; i3 < 36; i3++) {
                if (substring.equals("1234567890abcdefghijklmnopqrstuvwxyz".substring(i3, i3 + 1))) {
                    str2 = str2 + rotateAlphabet.substring(i3, i3 + 1);
                }
            }
        }
        return str2;
    }

    private int sumBytes(String str) {

        byte[] bytes = str.getBytes();

        int sum = 0;
        for (byte aByte : bytes) {
            sum += aByte;
        }
        return sum;
    }

    /**
     * Returns 32 uppercase hex digits, or an empty string if hashing throws, including for a null
     * input.
     */
    public String md5(String str) {
        String encrypted = "";
        try {
            encrypted = toHex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            // Bytes are signed, so -1 becomes 255 and prints as FF, while 10 is padded to 0A.
            int i2 = bArr[i];
            if (i2 < 0) {
                i2 += 256;
            }
            if (i2 < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(i2));
        }
        return stringBuffer.toString().toUpperCase();
    }
}
