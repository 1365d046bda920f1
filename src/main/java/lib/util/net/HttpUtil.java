/*
 * Each request runs on a shared thread pool while the caller waits with a deadline of both
 * timeouts added. send turns every exception into a ConnRst with a ConnStatus code and stops at
 * the first real HTTP answer; connect writes an optional form body and reads the reply as UTF-8.
 */
package lib.util.net;

import android.content.Context;

import com.galdador.dadatickets.enums.ConnStatus;
import com.util.common.model.ConnRst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * HTTP calls of the API tasks. A call that gets no answer is tried again up to retryCount times;
 * its result then carries the ConnStatus code of the last failure and an empty body.
 */
public class HttpUtil {
    /**
     * Threads are made as needed and reused, so parallel calls do not queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** POSTs the form body (application/x-www-form-urlencoded) to url. */
    public static ConnRst post(Context context, String url, String body, int connectTimeout, int readTimeout, int retryCount) {
        return send("POST", url, body, connectTimeout, readTimeout, retryCount);
    }

    /** Sends one request (body null for none) and answers its HTTP code and body. */
    public static ConnRst send(String method, String url, String body, int connectTimeout, int readTimeout, int retryCount) {
        ConnRst rst = null;
        // retryCount 0 gives one attempt, 2 up to three.
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            Future<ConnRst> future = EXECUTOR.submit(() -> connect(method, url, body, connectTimeout, readTimeout));
            try {
                // With ConnUtil's values the wait is 10000 + 10000 = 20000 ms.
                rst = future.get(connectTimeout + readTimeout, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                future.cancel(true);
                rst = failure(ConnStatus.Timeout);
            } catch (InterruptedException e) {
                future.cancel(true);
                // The interrupt flag is restored for the caller, and no retry follows.
                Thread.currentThread().interrupt();
                return failure(ConnStatus.Interrupted);
            } catch (CancellationException e) {
                rst = failure(ConnStatus.Cancellation);
            } catch (ExecutionException e) {
                // A socket timeout in connect or read counts as Timeout; any other thrown error as
                // Execution.
                rst = failure(e.getCause() instanceof SocketTimeoutException ? ConnStatus.Timeout : ConnStatus.Execution);
            }
            // A positive code below the Cancellation code ends the loop; any other code leads to
            // another attempt.
            if (rst.getResponseCode() > 0 && rst.getResponseCode() < ConnStatus.Cancellation.getVal()) {
                return rst;
            }
        }
        // With a negative retryCount the loop never runs and null is returned.
        return rst;
    }

    private static ConnRst failure(ConnStatus status) {
        return new ConnRst(status.getVal(), "");
    }

    private static ConnRst connect(String method, String url, String body, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 0) {
                return failure(ConnStatus.NoValidResponseCode);
            }
            // From 400 up the body is on the error stream, as getInputStream throws for those
            // codes; a null error stream gives "".
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            return new ConnRst(code, in == null ? "" : read(in));
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded once at the end, so a character split across buffers still decodes
            // right.
            return out.toString("UTF-8");
        }
    }
}
