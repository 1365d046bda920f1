/*
 * Checks that StringCipher.encrypt changes its input and decrypt restores it under the current
 * key, and that once NetworkUtil.initKey sets another key the same cipher text either decrypts to
 * something else or is rejected with IllegalArgumentException.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StringCipherTest {

    @Test
    public void roundTripUnderKeySettingAndAnotherKeyCannotRead() {
        String secret = "ming@example.com";
        String sealed = StringCipher.encrypt(secret);
        assertNotEquals(secret, sealed);
        assertEquals(secret, StringCipher.decrypt(sealed));

        NetworkUtil.initKey("another-key");
        try {
            assertNotEquals(secret, StringCipher.decrypt(sealed));
        } catch (IllegalArgumentException expected) {
            // not a cipher text of this key
        } finally {
            // Runs in finally, whether or not decrypt throws, so the key set above is not left in
            // place for later tests.
            NetworkUtil.initKey(null);
        }
    }
}
