/*
 * Fetches only the server time and hands callers what they need to sign their own request: the
 * reformatted time, a checksum built from it and the still-open progress handle. The constructor
 * starts the request at once. The second constructor adds an optional SwipeRefreshLayout whose
 * spinner is stopped on failure. On failure the server's message is shown as a toast, the handle
 * is released and the listener is not called.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.SystimeListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import lib.checksum.CsBuilder;
import app.common.api.ApiResult;

public class SystimeFetcher {
    public Context context;

    public SystimeListener listener;

    public SwipeRefreshLayout refreshLayout;

    public SystimeFetcher(Context context, SystimeListener listener) {
        this.context = context;

        this.listener = listener;

        fetchSystemTime();
    }

    /**
     * The refresh layout is stored before the request starts so the failure callback can find it.
     */
    public SystimeFetcher(SwipeRefreshLayout refreshLayout, Context context, SystimeListener listener) {
        this.refreshLayout = refreshLayout;

        this.context = context;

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
                    // yyyy/MM/dd HH:mm:ss becomes yyyyMMddHHmmss, 14 digits with the separators
                    // dropped; cs is built from that compact string alone, so the two belong
                    // together.
                    String sysTime = TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", rst.getSystemTime());
                    String cs = new CsBuilder().append(sysTime).build();

                    if (getListener() != null)
                        getListener().onDwnSystimeCompleted(progress, sysTime, cs);
                } else {
                    AlertUtil.showToastText(getContext(), rtn.getMESSAGE());
                    PageUtil.releaseApiResult(progress);

                    // Null unless the refresh-layout constructor was used.
                    if (getRefreshLayout() != null)
                        getRefreshLayout().setRefreshing(false);
                }
            }
        });
        getU0110.execute(new String[]{paramSysTime.getParam()});
    }

    private Context getContext() {
        return context;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private SystimeListener getListener() {
        return listener;
    }
}
