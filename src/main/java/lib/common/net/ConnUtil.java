package lib.common.net;

import android.content.Context;

import com.util.common.model.ConnRst;

import lib.util.net.HttpUtil;

/**
 * GET requests of the extra API tasks, with HttpUtil's failure codes.
 */
public class ConnUtil {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;
    private static final int RETRY_COUNT = 0;

    public static ConnRst doGet(Context context, String url) {
        return HttpUtil.send("GET", url, null, CONNECT_TIMEOUT, READ_TIMEOUT, RETRY_COUNT);
    }
}
