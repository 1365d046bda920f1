/*
 * Tests ApiPostTask against loopback ports, with replies parsed into RtnSysTime. With nothing
 * listening, the reply carries ApiStatus.Fail and the no_network string. With a server that drops
 * the first three connections and answers the fourth, the task keeps trying until it reads a
 * Success reply and its SystemTime. A custom listener's own result reaches its completion
 * callback. call() installs BackgroundTasks, runs the task, drains it with finish() and returns
 * what the listener got.
 */
package com.galdador.dadatickets.async.intra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import app.common.api.ApiResult;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.R;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.model.rtn.RtnSysTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ApiPostTaskTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs an ApiPostTask (its default retry count) against the loopback port and answers its reply. */
    private RtnSysTime call(int port) {
        BackgroundTasks tasks = BackgroundTasks.install();
        RtnSysTime[] got = new RtnSysTime[1];
        new ApiPostTask<RtnSysTime>(new ApiResult(activity), activity, "http://127.0.0.1:" + port + "/Services/U0110_",
                RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener<RtnSysTime>() {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult progress, String connParam, String result, RtnSysTime obj) {
                got[0] = obj;
            }
        }).execute("api_ver=1.0");
        tasks.finish();
        // Fails the test if the completion listener never ran.
        assertNotNull(got[0]);
        return got[0];
    }

    @Test
    public void callToPortWithoutServerEndsInNoNetworkFailure() throws Exception {
        int port;
        // Binding port 0 and closing again yields a port that is very likely free, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RtnSysTime reply = call(port);
        assertEquals(ApiStatus.Fail.getVal(), reply.getSTATUS());
        assertEquals(activity.getString(R.string.no_network), reply.getMESSAGE());
    }

    @Test
    public void droppedConnectionsAreTriedAgainUntilTheServerAnswers() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            Thread thread = new Thread(() -> {
                try {
                    // The first three connections are accepted and closed at once with no reply,
                    // so only repeated attempts reach the fourth.
                    for (int dropped = 0; dropped < 3; dropped++) {
                        server.accept().close();
                    }
                    try (Socket socket = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        int length = 0;
                        // Headers are read up to the blank line ending them; 15 is the length of
                        // "content-length:", so the rest of the line is the number.
                        for (String line; !(line = in.readLine()).isEmpty(); ) {
                            if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                        }
                        // Consumes the declared body before the reply is written.
                        in.read(new char[length]);
                        byte[] body = "{\"status\":\"S000\",\"message\":\"ok\",\"SystemTime\":\"20261216120000\"}"
                                .getBytes(StandardCharsets.UTF_8);
                        OutputStream out = socket.getOutputStream();
                        // An exact Content-Length and Connection: close let the client see where
                        // the response ends.
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(body);
                        out.flush();
                    }
                } catch (IOException ignored) {
                }
            });
            thread.start();
            // The thread is already accepting, so the task's connections land on it.
            RtnSysTime reply = call(server.getLocalPort());
            assertEquals(ApiStatus.Success.getVal(), reply.getSTATUS());
            assertEquals("20261216120000", reply.getSystemTime());
        }
    }

    @Test
    public void aCustomListenersResultReachesItWithNoRequestSent() {
        BackgroundTasks tasks = BackgroundTasks.install();
        RtnSysTime[] got = new RtnSysTime[1];
        // Port 1 and a null standard listener; the cast picks the ApiAsyncTaskListener constructor
        // among the overloads.
        ApiPostTask<RtnSysTime> task = new ApiPostTask<RtnSysTime>(new ApiResult(activity), activity, "http://127.0.0.1:1/",
                RtnSysTime.class, (ApiPostTask.ApiAsyncTaskListener<RtnSysTime>) null);
        // The listener type is ApiPostTimeTask's and yields BaseRtn, so the completion callback
        // casts back to RtnSysTime.
        task.cusListener = new ApiPostTimeTask.ApiAsyncTaskCusListener() {
            @Override
            public BaseRtn onApiAsyncTaskDoInBackground() {
                RtnSysTime rtn = new RtnSysTime();
                rtn.setSTATUS(ApiStatus.Success.getVal());
                rtn.setSystemTime("20261216120000");
                return rtn;
            }

            @Override
            public void onApiAsyncTaskCompleted(String connParam, String result, BaseRtn obj) {
                got[0] = (RtnSysTime) obj;
            }
        };
        task.execute("api_ver=1.0");
        tasks.finish();
        assertEquals("20261216120000", got[0].getSystemTime());
    }
}
