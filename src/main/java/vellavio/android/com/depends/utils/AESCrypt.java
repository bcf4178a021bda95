package vellavio.android.com.depends.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密，用于请求签名
 * The key is the SHA-256 of the password text; AES/CBC/PKCS5Padding with a zero IV; the result is
 * Base64 without line breaks.
 */
public class AESCrypt {
    private static final String CHARSET = "UTF-8";

    public static String encrypt(String password, String message) throws GeneralSecurityException {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(CHARSET));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] encrypted = cipher.doFinal(message.getBytes(CHARSET));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
