package lib.checksum;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the checksum ("cs") sent beside a request's "auth" value: the SHA-256 of the appended
 * text, as lower-case hex.
 */
public class CsBuilder {
    private final StringBuilder text = new StringBuilder();

    public CsBuilder append(String part) {
        text.append(part);
        return this;
    }

    public String build() {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
