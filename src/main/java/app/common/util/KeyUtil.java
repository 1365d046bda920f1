package app.common.util;

import android.content.Context;

import app.common.device.DeviceUtil;

/**
 * The key the ticket requests start their request id with: the device's id, as the other requests
 * use.
 */
public class KeyUtil {

    public static String getKey(Context context) {
        return DeviceUtil.getDeviceId(context);
    }
}
