/*
 * Downloads the taken-ticket list or fetches the server time, depending on which constructor is
 * used. The four-argument constructor posts a taken-ticket request that carries device details,
 * the account, the token and a time-based request id. On success the performances are saved
 * through BaseSqlActivity, and the listener receives the progress session together with the reply.
 * The constructor that takes a SwipeRefreshLayout starts only the server-time request. On any
 * failed status a toast shows the server's message, the refresh spinner is stopped when present
 * and the session is released.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.api.ApiResult;
import app.common.util.KeyUtil;
import app.lib.text.util.StringUtil;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.TicketTakenListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.taken.ParamTaken;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import java.util.List;

public class TakenTicketLoader
{
    /**
     * Null when the four-argument constructor is used, and every use of it is guarded by a null
     * check.
     */
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    public String token;
    public String account;
    public TicketTakenListener listener;

    /**
     * Takes the same inputs as the other constructor plus the layout, but it calls only
     * loadSysTime.
     */
    public TakenTicketLoader(SwipeRefreshLayout refreshLayout, Context context, String account, String token, TicketTakenListener listener)
    {
        this.refreshLayout = refreshLayout;
        this.context = context;
        this.account = account;
        this.token = token;
        this.listener = listener;

        loadSysTime();
    }

    public TakenTicketLoader(Context context, String account, String token, TicketTakenListener listener)
    {
        this.context = context;
        this.account = account;
        this.token = token;
        this.listener = listener;

        loadTakenTickets(account, token);
    }

    private void loadTakenTickets(String account, String token)
    {
        // Device and app details go into every POST request in this package, together with the
        // same fixed codes.
        ParamTaken param = new ParamTaken();
        param.setMobile_type(PageUtil.getMobileType());
        param.setOs_version(Build.VERSION.RELEASE);
        param.setApi_ver("1.0");
        param.setApp_version(PageUtil.getAppVersionName(context));
        param.setBf_code("11");
        param.setPlatform_code("09");

        param.setAccount(account);
        param.setInterface_token_id(token);

        param.setRequest_id(buildRequestId());

        // Each call creates its own progress session, and on success it is not released here but
        // passed on with the reply, so the listener takes it over.
        ApiResult session = PageUtil.createProgressDialog(context);

        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0201Url(context), RtnTaken.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    // Released on this path because the listener, which would otherwise receive
                    // the session, is not called.
                    PageUtil.releaseApiResult(session);

                    return;
                }

                RtnTaken response = (RtnTaken) rtn;

                List<RtnTaken.PerformanceBean> performance = response.getPerformance();

                // The reply is stored before the listener is told, so the saved data is updated
                // even when the listener is null.
                BaseSqlActivity.saveTakenPerformances(context, account, performance);


                if (listener != null)
                    listener.onDwnTakenCompleted(session, response);
            }
        });

        task.execute(new String[]{param.getParam()});
    }

    private String buildRequestId()
    {
        // The request id is the current time in milliseconds, written as decimal text and encoded
        // with the key from KeyUtil, so two requests made in the same millisecond would start from
        // the same text.
        return StringUtil.encode(KeyUtil.getKey(context), Long.toString(System.currentTimeMillis()));
    }

    // Requests the server time; the converted value is not kept
    private void loadSysTime()
    {
        ParamSysTime param = new ParamSysTime();
        param.setMobile_type(PageUtil.getMobileType());
        param.setOs_version(Build.VERSION.RELEASE);
        param.setApi_ver("1.0");
        param.setApp_version(PageUtil.getAppVersionName(context));
        param.setBf_code("11");
        param.setPlatform_code("09");

        ApiResult session = PageUtil.createProgressDialog(context);

        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0110Url(context), RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    // This handler releases the result passed to the callback rather than the
                    // captured session, and it releases it on success as well, because no listener
                    // takes it over.
                    PageUtil.releaseApiResult(result);

                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    return;
                }

                PageUtil.releaseApiResult(result);

                RtnSysTime response = (RtnSysTime) rtn;

                String dateStr = response.getSystemTime();

                TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", dateStr);
            }
        });

        task.execute(new String[]{param.getParam()});
    }
}
