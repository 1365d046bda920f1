/*
 * Downloads the order history for an account between a start and an end date and hands the parsed
 * result to a HisListener. The constructor starts the work: a system-time request runs first. On
 * success a history request follows, signed with the reformatted time and a checksum built from
 * it, and it reuses the first request's progress handle. The second constructor also sets an
 * optional SwipeRefreshLayout, whose spinner is stopped on any failure. On success neither the
 * handle nor the spinner is touched here; the handle goes to the listener along with the result.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.ticket_opt.HisListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.ParamHis;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.RtnHis;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import lib.checksum.CsBuilder;
import app.common.api.ApiResult;

public class HistoryFetcher {
    public Context context;
    /**
     * account and interfaceTokenId are sent together on the history request to identify the
     * session.
     */
    public String account, interfaceTokenId;
    /**
     * Both dates are sent unchanged as order_sdate and order_edate, with no format check here.
     */
    public String orderStartDate, orderEndDate;

    public HisListener listener;

    /**
     * Null when the first constructor is used; each use is guarded by a null check.
     */
    public SwipeRefreshLayout refreshLayout;

    public HistoryFetcher(Context context, String account, String interfaceTokenId, String orderStartDate, String orderEndDate, HisListener listener) {
        this.context = context;
        this.account = account;
        this.interfaceTokenId = interfaceTokenId;
        this.orderStartDate = orderStartDate;
        this.orderEndDate = orderEndDate;

        this.listener = listener;

        fetchSystemTime();
    }

    /**
     * Works like the other constructor but also stores the refresh layout, so the failure
     * callbacks can stop its spinner.
     */
    public HistoryFetcher(SwipeRefreshLayout refreshLayout, Context context, String account, String interfaceTokenId, String orderStartDate, String orderEndDate, HisListener listener) {
        this.refreshLayout = refreshLayout;

        this.context = context;
        this.account = account;
        this.interfaceTokenId = interfaceTokenId;
        this.orderStartDate = orderStartDate;
        this.orderEndDate = orderEndDate;

        this.listener = listener;

        fetchSystemTime();
    }

    private void fetchSystemTime() {
        ParamSysTime paramSysTime = new ParamSysTime();
        paramSysTime.setMobile_type(PageUtil.getMobileType());
        paramSysTime.setOs_version(Build.VERSION.RELEASE);
        paramSysTime.setApi_ver("1.0");
        paramSysTime.setApp_version(PageUtil.getAppVersionName(context));
        paramSysTime.setBf_code("11");
        paramSysTime.setPlatform_code("09");

        ApiPostTask getU0110 = new ApiPostTask(PageUtil.createProgressDialog(context), context, Api.getU0110Url(context), RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult progress, String className, String json, BaseRtn rtn) {
                if (rtn.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    RtnSysTime rst = (RtnSysTime) rtn;
                    // The yyyy/MM/dd HH:mm:ss server time becomes the 14-digit yyyyMMddHHmmss
                    // form, which is used both as auth and as the only checksum input.
                    String sysTime = TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", rst.getSystemTime());
                    String cs = new CsBuilder().append(sysTime).build();
                    runHistory(progress, sysTime, cs, getAccount(), getInterfaceTokenId());
                } else {
                    AlertUtil.showToastText(getContext(), rtn.getMESSAGE());

                    // The handle is released and the spinner stopped here because the history
                    // request will not run to take them over.
                    PageUtil.releaseApiResult(progress);

                    if (getRefreshLayout() != null)
                        getRefreshLayout().setRefreshing(false);
                }
            }
        });
        getU0110.execute(new String[]{paramSysTime.getParam()});
    }

    private void fetchHistory(ApiResult progress, String sysTime, String cs, String account, String interfaceTokenId) {
        ParamHis paramHis = new ParamHis();

        paramHis.setMobile_type(PageUtil.getMobileType());
        paramHis.setOs_version(Build.VERSION.RELEASE);
        paramHis.setApp_version(PageUtil.getAppVersionName(context));
        paramHis.setBf_code("11");
        paramHis.setPlatform_code("09");
        paramHis.setAccount(account);
        paramHis.setInterface_token_id(interfaceTokenId);
        // The dates are read from the fields, while account and token arrive as parameters that
        // runHistory receives from the getters.
        paramHis.setOrder_sdate(orderStartDate);
        paramHis.setOrder_edate(orderEndDate);
        paramHis.setAuth(sysTime);
        paramHis.setCs(cs);

        ApiPostTask di0204 = new ApiPostTask(progress, context, Api.getDi0204Url(context), RtnHis.class, new ApiPostTask.ApiAsyncTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(String className, String json, BaseRtn rtn) {
                if (rtn.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    RtnHis rh = (RtnHis) rtn;

                    if (getListener() != null)
                        getListener().onDwnHisCompleted(progress, rh);
                } else {
                    // This failure path matches the time-request failure: a toast, the spinner
                    // stopped and the handle released, with no listener call.
                    AlertUtil.showToastText(getContext(), rtn.getMESSAGE());

                    if (getRefreshLayout() != null)
                        getRefreshLayout().setRefreshing(false);

                    PageUtil.releaseApiResult(progress);
                }
            }
        });
        di0204.execute(new String[]{paramHis.getParam()});
    }

    private void runHistory(ApiResult progress, String sysTime, String cs, String account, String interfaceTokenId) {
        fetchHistory(progress, sysTime, cs, account, interfaceTokenId);
    }

    private Context getContext() {
        return context;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private String getAccount() {
        return account;
    }

    private String getInterfaceTokenId() {
        return interfaceTokenId;
    }

    private HisListener getListener() {
        return listener;
    }
}
