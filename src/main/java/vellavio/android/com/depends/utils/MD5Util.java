/*
 * Hashes text with MD5 into a hex string.
 */
package vellavio.android.com.depends.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * The MD5 of the UTF-8 text as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte as 0 to 255 and %02x pads to two digits, so 0x0a prints
                // as 0a and each byte adds exactly two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
