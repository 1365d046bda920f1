/*
 * Tests ApiGetListTask against a local HttpServer and, alongside ApiGetTask, with custom
 * listeners. In the first test the execute argument is appended to the URL as a query and the
 * returned JSON array is parsed element by element into BaseRtn. The completion callback then
 * receives the full request URL and that list. The second test shows that a cusListener's
 * background step supplies the result itself and its completion callback hears it; a list listener
 * returning null completes with an empty list.
 */
package com.galdador.dadatickets.async.extra;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.base.extra.BaseParam;
import com.galdador.dadatickets.base.extra.BaseRtn;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiGetListTaskTest {

    @Test
    public void getsTheQueryAndHandsOnTheParsedList() throws Exception {
        // Port 0 asks for any free loopback port, and backlog 0 leaves the queue size to the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/list", exchange -> {
            // one item per query pair, so the list shows what was asked
            StringBuilder json = new StringBuilder("[");
            // The handler relies on a query being present: "a=1&b=2" splits into two pairs and so
            // two items.
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                // The builder holds only "[" until the first item, so a comma goes before every
                // item but the first: [{...a=1},{...b=2}].
                json.append(json.length() > 1 ? "," : "").append("{\"status\":\"S000\",\"message\":\"").append(pair).append("\"}");
            }
            byte[] body = json.append("]").toString().getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, matching what is written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The task must start after install so its background work lands on the paused
            // executor that finish() drains.
            BackgroundTasks tasks = BackgroundTasks.install();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list";
            // Written by the callback and read only after finish() has delivered the result.
            Object[] got = new Object[2];

            new ApiGetListTask<BaseParam, BaseRtn>(null, activity, url, BaseRtn.class, (requestUrl, response, rtn) -> {
                got[0] = requestUrl;
                got[1] = rtn;
            }).execute("a=1&b=2");
            tasks.finish();

            // The task joins the URL and the execute argument with "?".
            assertEquals(url + "?a=1&b=2", got[0]);
            // The callback's rtn is a List of BaseRtn for a list task, so this unchecked cast
            // holds.
            List<BaseRtn> list = (List<BaseRtn>) got[1];
            assertEquals(2, list.size());
            assertEquals("a=1", list.get(0).getMESSAGE());
            assertEquals("b=2", list.get(1).getMESSAGE());
        } finally {
            // stop(0) closes the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }

    @Test
    public void aCustomListenerReplacesTheRequestAndHearsTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackgroundTasks tasks = BackgroundTasks.install();
        Object[] got = new Object[2];

        // The standard listener is null, so got is written only by the custom listeners set next.
        ApiGetTask<BaseParam, BaseRtn> one = new ApiGetTask<BaseParam, BaseRtn>(null, activity, "http://127.0.0.1:1/one", BaseRtn.class, null);
        one.cusListener = new ApiGetTask.ApiAsyncTaskCusListener() {
            @Override
            public BaseRtn onApiAsyncTaskDoInBackground() {
                BaseRtn rtn = new BaseRtn();
                rtn.setMESSAGE("custom");
                return rtn;
            }

            @Override
            public void onApiAsyncTaskCompleted(String url, String response, BaseRtn rtn) {
                got[0] = rtn.getMESSAGE();
            }
        };
        one.execute("");
        ApiGetListTask<BaseParam, BaseRtn> list = new ApiGetListTask<BaseParam, BaseRtn>(null, activity, "http://127.0.0.1:1/list", BaseRtn.class, null);
        list.cusListener = new ApiGetListTask.ApiAsyncTaskCusListener() {
            @Override
            public BaseRtn onApiAsyncTaskDoInBackground() {
                // Returning null here still ends in an empty list at completion, as asserted
                // below.
                return null;
            }

            @Override
            public void onApiAsyncTaskCompleted(String url, String response, List<BaseRtn> rtn) {
                got[1] = rtn;
            }
        };
        list.execute("");
        // One finish() drains both queued tasks and their completions.
        tasks.finish();

        assertEquals("custom", got[0]);
        assertEquals(List.of(), got[1]);
    }
}
