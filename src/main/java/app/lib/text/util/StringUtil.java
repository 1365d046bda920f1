package app.lib.text.util;

/**
 * String building helpers.
 */
public class StringUtil {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return newStringBuilder(first, second);
    }

    public static String appendAndBuild(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Joins the parts with nothing between them, e.g. a device id and a time into a request id. */
    public static String combine(String... parts) {
        return appendAndBuild(new StringBuilder(), parts);
    }

    public static String encode(String first, String second) {
        return combine(first, second);
    }
}
