/*
 * Downloads the untaken-ticket list for a given account and token, stores it through
 * BaseSqlActivity and reports back to the listener. Both constructors start the same request and
 * differ only in whether a SwipeRefreshLayout is supplied, whose spinner is turned off on failure.
 * The request runs under a new progress session. On failure a toast shows the server's message and
 * the session is released, while on success the session and the reply go to the listener, which
 * takes the session over. loadSysTime builds a server-time request the same way.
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
import com.galdador.dadatickets.interfaces.TicketUnTakenListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.untaken.ParamUnTaken;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import java.util.List;

public class UnTakenTicketLoader
{
    /**
     * Null when the four-argument constructor is used, and it is checked before each use.
     */
    public SwipeRefreshLayout refreshLayout;
    public Context context;
    public String token;
    public String account;
    public TicketUnTakenListener listener;

    public UnTakenTicketLoader(SwipeRefreshLayout refreshLayout, Context context, String account, String token, TicketUnTakenListener listener)
    {
        this.refreshLayout = refreshLayout;
        this.context = context;
        this.account = account;
        this.token = token;
        this.listener = listener;

        loadUnTakenTickets(account, token);
    }

    /**
     * Without a refresh layout, the failure path skips stopping the spinner and otherwise behaves
     * the same.
     */
    public UnTakenTicketLoader(Context context, String account, String token, TicketUnTakenListener listener)
    {
        this.context = context;
        this.account = account;
        this.token = token;
        this.listener = listener;

        loadUnTakenTickets(account, token);
    }

    /**
     * The callback saves under this parameter, which shadows the field of the same name, and final
     * lets the anonymous class read it.
     */
    private void loadUnTakenTickets(final String account, String token)
    {
        ParamUnTaken param = new ParamUnTaken();
        param.setMobile_type(PageUtil.getMobileType());
        param.setOs_version(Build.VERSION.RELEASE);
        param.setApi_ver("1.0");
        param.setApp_version(PageUtil.getAppVersionName(context));
        param.setBf_code("11");
        param.setPlatform_code("09");

        param.setAccount(account);
        param.setInterface_token_id(token);

        // Each call builds a new time-based request id with buildRequestId.
        param.setRequest_id(buildRequestId());

        // Marked final so the anonymous callback can either release this session or forward it to
        // the listener.
        final ApiResult session = PageUtil.createProgressDialog(context);

        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0202Url(context), RtnUnTaken.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    // Released on failure because the listener, which would otherwise own the
                    // session, is not called.
                    PageUtil.releaseApiResult(session);

                    return;
                }

                RtnUnTaken response = (RtnUnTaken) rtn;

                List<RtnUnTaken.PerformanceBean> performance = response.getPerformance();

                // Saved before the null check on the listener, so the stored list is updated even
                // when no listener is set.
                BaseSqlActivity.saveUnTakenPerformances(context, account, performance);

                if (listener != null)
                    listener.onDwnUnTakenCompleted(session, response);
            }
        });

        task.execute(new String[]{param.getParam()});
    }

    private String buildRequestId()
    {
        // Encodes the current time in milliseconds, written as decimal text, with the key from
        // KeyUtil.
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

        final ApiResult session = PageUtil.createProgressDialog(context);

        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0110Url(context), RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    // Releases the result passed to the callback and then stops the spinner, which
                    // is the reverse of the order used in loadUnTakenTickets.
                    PageUtil.releaseApiResult(result);

                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    return;
                }

                RtnSysTime response = (RtnSysTime) rtn;

                String dateStr = response.getSystemTime();

                TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", dateStr);
            }
        });

        task.execute(new String[]{param.getParam()});
    }
}
