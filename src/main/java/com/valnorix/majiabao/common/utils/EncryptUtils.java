/*
 * Builds an encoded string from a timestamp, a token and a numeric user name, and offers
 * blank-string helpers and an MD5 hex digest. encrypt picks a six-character window of the token
 * from the two numbers and hashes it with getMD5. The hash's first and last four characters become
 * the prefix and suffix, and their byte sums set a shift. getEncryptStr applies that shift,
 * through getOffsetString's rotated alphabet, to every character of the whole token to form the
 * middle part. The class holds no state, so the shared instance only serves to reach the
 * non-static methods.
 */
package com.valnorix.majiabao.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class EncryptUtils {

    private static EncryptUtils instance;

    private EncryptUtils() {

    }

    /**
     * The instance is created on the first call and returned on every later one.
     */
    public static EncryptUtils newInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }


    /**
     * Return true if the CharSequence is null or whitespace.
     *
     * <pre>{@code
     * isEnEmpty(null)       = true
     * isEnEmpty("")         = true
     * isEnEmpty("  ")       = true
     * isEnEmpty("123")      = false
     * isEnEmpty("  123  ")  = false
     * isEnEmpty("123   12") = false
     * }</pre>
     *
     * @param s The CharSequence.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isEnEmpty(String s) {
        // Trims only when the input is non-empty, which keeps trim from ever being called on null.
        return TextUtils.isEmpty(!TextUtils.isEmpty(s) ? s.trim() : s);
    }

    public static String isUnEmpty(String str) {
        // Returns "" for null or blank input; otherwise it returns the input unchanged and
        // untrimmed.
        return isEnEmpty(str) ? "" : str;
    }

    /**
     * 加密函数
     *
     * @param userName 用户名
     */
    public String encrypt(String timestamp, String token, String userName) {
        // Both values must parse as decimals. Blank ones count as zero, and a non-numeric value
        // makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal one = isEnEmpty(timestamp) ? BigDecimal.ZERO : new BigDecimal(timestamp.trim());
        BigDecimal two = isEnEmpty(userName) ? BigDecimal.ZERO : new BigDecimal(userName.trim());
        BigDecimal all = BigDecimal.valueOf(16);
        BigDecimal[] bigDecimals = one.add(two).divideAndRemainder(all);
        // Index 1 of divideAndRemainder is the remainder, not the quotient, so d is (timestamp +
        // userName) mod 16, which is 0 to 15 for a non-negative sum. For example, 100 and 5 give
        // 105 mod 16 = 9.
        BigDecimal integerDivisionQuotient = bigDecimals[1];
        int d = integerDivisionQuotient.intValue();
        token = token.toLowerCase();
        // The token must have at least d + 6 characters (up to 21), or substring throws; with d =
        // 9 the window is characters 9 to 14.
        String P = getMD5(token.substring(d, d + 6));
        // bytesToHex returns upper case, so this lowers the 32-character hash before slicing. The
        // shift then used is the absolute difference of the byte sums of its first and last four
        // characters mod 24, which falls in 0 to 23.
        P = P.toLowerCase();
        // 取加密后字串的前四个字串
        String q = P.substring(0, 4);
        // 取加密后字串的后4个字串
        String x = P.substring(P.length() - 4, P.length());
        // 返回加密后的字串
        return q + getEncryptStr(
                token,
                Math.abs(sumStrAscii(q) - sumStrAscii(x)) % 24) + x;
    }

    // 按照标准36进制的单字来起偏移
    private String getOffsetString(int offset) {
        // Rotates the 36-character alphabet left by offset. For offset 3 the result starts
        // "4567890abc" and ends "xyz123", and offset must be 0 to 36.
        String mapped = "1234567890abcdefghijklmnopqrstuvwxyz".substring(0,
                offset);
        String mapped1 = "1234567890abcdefghijklmnopqrstuvwxyz".substring(
                offset, "1234567890abcdefghijklmnopqrstuvwxyz".length())
                + mapped;
        return mapped1;
    }

    /**
     * 按照相应的规则处理字串，得到加密字串
     *
     * @param sz    待加密的字串
     * @param shift 加密密匙（或偏移量）
     * @return 加密后的字串
     */
    private String getEncryptStr(String sz, int shift) {
        // Each input character is found by its position in the plain alphabet and replaced by the
        // character at the same position in the rotated one. With shift 3, '1' becomes '4' and 'z'
        // becomes '3'.
        String mapped1 = getOffsetString(shift);
        String rstr = "";
        // Characters outside the alphabet, such as upper case or punctuation, match nothing and
        // are dropped, so the output can be shorter than the input.
        for (int i = 0; i < sz.length(); i++) {
            String s = sz.substring(i, i + 1);
            for (int index = 0; index < 36; index++) {
                if (s.equals("1234567890abcdefghijklmnopqrstuvwxyz".substring(index, index + 1))) {
                    rstr += mapped1.substring(index, index + 1);
                }
            }
        }
        return rstr;
    }

    /**
     * 将字串ASCII码求和(未考虑gb2312字的情况)
     *
     * @param sz 待求和的字串
     * @return 各字节之和
     */
    private int sumStrAscii(String sz) {
        int o = 0;
        // getBytes uses the platform default charset and Java bytes are signed, so the sum equals
        // a character-code sum only for ASCII text. The hex characters that encrypt passes in are
        // all ASCII.
        byte[] sb = sz.getBytes();
        for (int i = 0; i < sb.length; i++) {
            o = o + sb[i];

        }
        return o;
    }

    // 字串MD5加密
    public String getMD5(String string) {
        String s = "";
        String plainText = string;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes("UTF-8"));
            byte[] b = md.digest();
            s = bytesToHex(b);

        } catch (Exception e) {
            // A failure is only printed, so the method then returns the empty string set above
            // instead of throwing.
            e.printStackTrace();
        }
        return s;
    }

    public static String bytesToHex(byte[] bytes) {

        StringBuffer md5str = new StringBuffer();

        //把数组每一字节换成16进制连成md5字符串

        int digital;

        for (int i = 0; i < bytes.length; i++) {

            digital = bytes[i];

            // Java bytes are signed, and adding 256 maps -128..-1 to 128..255, so byte -1 becomes
            // 255 and prints as "ff".
            if (digital < 0) {

                digital += 256;

            }

            // Pads single hex digits so every byte yields two characters; for example, 10 gives
            // "0a", and a 16-byte MD5 digest becomes 32 characters.
            if (digital < 16) {

                md5str.append("0");

            }

            md5str.append(Integer.toHexString(digital));

        }

        // Upper-cases the result, which encrypt lowers again before use.
        return md5str.toString().toUpperCase();

    }

    public static void main(String[] args) throws Exception {
    }

}
