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

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ApiPostTaskTest {

    @Test
    public void callToPortWithoutServerEndsInNoNetworkFailure() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        assertNotNull(got[0]);
        assertEquals(ApiStatus.Fail.getVal(), got[0].getSTATUS());
        assertEquals(activity.getString(R.string.no_network), got[0].getMESSAGE());
    }
}
