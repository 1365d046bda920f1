package app.common.config;

/**
 * The one network setting the ticket lists are handed: the time their countdowns are measured from.
 */
public class NetworkConfig {
    private static final NetworkConfig DEFAULT = new NetworkConfig();

    public static NetworkConfig getInstance() {
        return DEFAULT;
    }

    public static NetworkConfig getDefault() {
        return DEFAULT;
    }

    /** Now, in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** No extra key is set: the ticket pages keep their default "". */
    public static String getExtraKey() {
        return "";
    }
}
