package com.ndk.util;

/**
 * Stand-in for the app's native key holder (a JNI library that cannot be had here). It holds no
 * key of its own: the key is the setting {@code tickets.secret.key} (a system property).
 */
public class AES {
    public static final String KEY_SETTING = "tickets.secret.key";

    public String getSecretKey() {
        String key = System.getProperty(KEY_SETTING);
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("The setting " + KEY_SETTING + " is not set: no secret key");
        }
        return key;
    }
}
