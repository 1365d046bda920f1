package app.common.device;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's identity, the first part of every request id.
 */
public class DeviceUtil {

    /** The device's ANDROID_ID ("" when it has none). */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
