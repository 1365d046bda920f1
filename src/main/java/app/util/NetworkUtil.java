package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;

/**
 * Connection checks and the small text helpers the requests and the cache use.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Toasts no_network when there is no connection; the answer is whether there is one. */
    public static boolean checkNetwork(Context context) {
        boolean connected = isConnected(context);
        if (!connected) {
            Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /** The query string of the API URLs, without its leading "?". */
    public static String buildQueryParams(Context context) {
        return "bf_code=" + Api.APP_TYPE_CODE + "&platform_code=" + Api.OS_TYPE_CODE + "&platform=" + Api.PLATFORM;
    }

    /** The key StringCipher uses from now on. */
    public static void initKey(String key) {
        StringCipher.setKey(key);
    }

    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    public static String zeroPad(int width, int value) {
        return String.format("%0" + width + "d", value);
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }
}
