package app.util;

import com.ndk.util.AES;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of request values and cache columns, Base64 text out. The key and IV
 * come from the secret key (AES.getSecretKey, or the one given to NetworkUtil.initKey), so the
 * same text always encrypts the same way and the cache can be searched by an encrypted value.
 */
public class StringCipher {
    private static String secretKey;

    static void setKey(String key) {
        secretKey = key;
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        String key = secretKey != null ? secretKey : new AES().getSecretKey();
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, "AES"), new IvParameterSpec(Arrays.copyOf(hash, 16)));
        return cipher;
    }

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("not a cipher text of this key: " + text, e);
        }
    }

    public static String decode(String text) {
        return decrypt(text);
    }
}
