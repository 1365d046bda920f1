/*
 * Refreshes both ticket lists for the signed-in account in a fixed order. The constructor reads
 * the account and token from SysPrefer and posts the taken-ticket request. That request's success
 * handler saves the reply and only then posts the untaken-ticket request. Both requests share one
 * progress session, which is released if either request reports failure, and after the second
 * succeeds the listener gets that callback's result. If the first step fails, the untaken list is
 * neither requested nor saved. loadSysTime builds a server-time request in the same way.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import app.common.api.ApiResult;
import app.common.util.KeyUtil;
import app.lib.text.util.StringUtil;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.BaseSqlActivity;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.TicketListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.taken.ParamTaken;
import com.galdador.dadatickets.model.param.ticket.untaken.ParamUnTaken;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

import java.util.List;

public class TicketLoader
{
    public Context context;
    public TicketListener listener;

    /**
     * Filled from SysPrefer in the constructor, so the empty default holds only until then.
     */
    public String token = "";
    public String account = "";

    public TicketLoader(Context context, TicketListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.account = SysPrefer.getAccount(context);
        this.token = SysPrefer.getInterfaceTokenId(context);
        loadTakenTickets(account, token);
    }

    // Loads the taken tickets first, then the untaken ones
    private void loadTakenTickets(String account, String token)
    {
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

        // Created once here and handed on to loadUnTakenTickets, so one dialog spans both
        // requests.
        ApiResult session = PageUtil.createProgressDialog(context);

        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0201Url(context), RtnTaken.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    // Released here because the chain stops at this point and the second request,
                    // which would have carried the session on, never starts.
                    PageUtil.releaseApiResult(session);

                    return;
                }

                RtnTaken response = (RtnTaken) rtn;

                List<RtnTaken.PerformanceBean> performance = response.getPerformance();

                BaseSqlActivity.saveTakenPerformances(context, account, performance);

                // The second request starts only from inside this success callback, which ensures
                // the taken list is saved before the untaken one is fetched.
                loadUnTakenTickets(session, account, token);
            }
        });

        task.execute(new String[]{param.getParam()});
    }

    private void loadUnTakenTickets(ApiResult session, String account, String token)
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

        // This request gets a fresh id built at its own send time instead of reusing the id of the
        // first request.
        param.setRequest_id(buildRequestId());

        // No new progress session is created here, and the one from the taken request is reused.
        ApiPostTask task = new ApiPostTask<>(session, context, Api.getU0202Url(context), RtnUnTaken.class, new ApiPostTask.ApiAsyncProgTaskListener()
        {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult result, String requestId, String requestUrl, BaseRtn rtn)
            {
                if (!rtn.getSTATUS().equals(ApiStatus.Success.getVal()))
                {
                    AlertUtil.showToastText(context, rtn.getMESSAGE());

                    PageUtil.releaseApiResult(session);

                    return;
                }

                RtnUnTaken response = (RtnUnTaken) rtn;

                List<RtnUnTaken.PerformanceBean> performance = response.getPerformance();

                BaseSqlActivity.saveUnTakenPerformances(context, account, performance);

                // On success nothing here releases the session, and when the listener is null
                // nobody is notified.
                if (listener != null)
                    listener.onDwnTicketCompleted(result);
            }
        });

        task.execute(new String[]{param.getParam()});
    }

    private String buildRequestId()
    {
        // Encodes the current time in milliseconds, written as decimal text, with the key from
        // KeyUtil, so each call depends on the moment it runs.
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

                    // On failure the result passed to the callback is released, and on success
                    // nothing here releases it.
                    PageUtil.releaseApiResult(result);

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
