/*
 * Asks the server whether an ad is available and reports the answer to a ChkAdListener as a single
 * boolean. Constructing the object starts the work at once. A system-time request runs first, and
 * on success its reformatted time and a checksum built from it go to a second request whose reply
 * decides the boolean. The progress handle created for the first request is reused by the second.
 * A failure in either step reports false, so the listener gets the same answer for "no ad" and for
 * an error.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.async.intra.ApiPostTimeTask;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.ChkAdListener;
import com.galdador.dadatickets.model.param.ParamChkAd;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.rtn.RtnChkAd;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import lib.checksum.CsBuilder;
import app.common.api.ApiResult;

public class AdStatusChecker {
    public Context context;
    public String account, password;

    public ChkAdListener listener;

    /**
     * Fields are assigned before fetchSystemTime runs because the asynchronous callbacks read
     * context and listener later; the caller gets no handle to start or cancel the requests.
     */
    public AdStatusChecker(Context context, String account, String password, ChkAdListener listener) {
        this.context = context;
        this.account = account;
        this.password = password;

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
                    // A server time in yyyy/MM/dd HH:mm:ss form becomes the 14-digit
                    // yyyyMMddHHmmss form with the separators dropped. That compact string is both
                    // the auth value and the only input to the checksum.
                    String sysTime = TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", rst.getSystemTime());
                    String cs = new CsBuilder().append(sysTime).build();
                    runCheckAd(progress, sysTime, cs);
                } else {
                    // The dialog is closed only on this path because no second request will run to
                    // take it over.
                    progress.dismiss();

                    if (getListener() != null)
                        getListener().onCompleted(false);
                }
            }
        });
        getU0110.execute(new String[]{paramSysTime.getParam()});
    }

    private void checkAd(ApiResult progress, String sysTime, String cs) {
        ParamChkAd paramChkAd = new ParamChkAd();
        paramChkAd.setMobile_type(PageUtil.getMobileType());
        paramChkAd.setOs_version(Build.VERSION.RELEASE);
        paramChkAd.setApi_ver("1.0");
        paramChkAd.setApp_version(PageUtil.getAppVersionName(context));
        paramChkAd.setBf_code("11");
        paramChkAd.setPlatform_code("09");
        // auth and cs must come from the same time fetch, which is why runCheckAd hands them over
        // together.
        paramChkAd.setAuth(sysTime);
        paramChkAd.setCs(cs);

        ApiPostTimeTask chk0701 = new ApiPostTimeTask(progress, context, Api.getDi0701Url(context), RtnChkAd.class, new ApiPostTimeTask.ApiAsyncTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(String className, String json, BaseRtn rtn) {
                if (rtn.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    RtnChkAd rp = (RtnChkAd) rtn;

                    if (getListener() != null)
                        getListener().onCompleted(rp.getHaveAD().equalsIgnoreCase("TRUE"));
                } else {
                    if (getListener() != null)
                        getListener().onCompleted(false);
                }
            }
        }, 60000, 60000, 6, false);
        chk0701.execute(new String[]{paramChkAd.getParam()});
    }

    private void runCheckAd(ApiResult progress, String sysTime, String cs) {
        checkAd(progress, sysTime, cs);
    }

    private ChkAdListener getListener() {
        return listener;
    }
}
