/*
 * Logs in with a stored account and password and delivers the returned account name and interface
 * token id to a DwnFbTokenListener. The constructor starts a two-step chain: a system-time
 * request, then a login request that carries the reformatted time as auth plus a checksum built
 * from it. Both requests share the progress handle created for the first. A failure in either step
 * shows the server's message as a toast. The listener is called only when login succeeds, so
 * callers hear nothing on failure.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.DwnFbTokenListener;
import com.galdador.dadatickets.model.param.ParamLogin;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

import lib.checksum.CsBuilder;
import app.common.api.ApiResult;

public class FbTokenFetcher {
    public Context context;
    public String account, password;

    public DwnFbTokenListener listener;

    /**
     * Credentials and listener are stored before the request starts because the callbacks read
     * them through the getters once the time arrives.
     */
    public FbTokenFetcher(Context context, String account, String password, DwnFbTokenListener listener) {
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
                    // A time in yyyy/MM/dd HH:mm:ss form becomes yyyyMMddHHmmss, 14 digits with no
                    // separators, and the checksum is built from that compact string alone.
                    String sysTime = TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", rst.getSystemTime());
                    String cs = new CsBuilder().append(sysTime).build();
                    runLogin(progress, sysTime, cs, getAccount(), getPassword());
                } else {
                    AlertUtil.showToastText(getContext(), rtn.getMESSAGE());
                    // The dialog is dismissed here because the login step, which would reuse it,
                    // will not run.
                    progress.dismiss();
                }
            }
        });
        getU0110.execute(new String[]{paramSysTime.getParam()});
    }

    private void login(ApiResult progress, String sysTime, String cs, String account, String password) {
        ParamLogin paramLogin = new ParamLogin();
        paramLogin.setMobile_type(PageUtil.getMobileType());
        paramLogin.setOs_version(Build.VERSION.RELEASE);
        paramLogin.setApi_ver("1.0");
        paramLogin.setApp_version(PageUtil.getAppVersionName(context));
        paramLogin.setBf_code("11");
        paramLogin.setPlatform_code("09");
        paramLogin.setAccount(account);
        paramLogin.setPassword(password);
        // The numeric version code is turned into a string by concatenation and is sent in
        // addition to the version name in app_version.
        paramLogin.setVersion(PageUtil.getAppVersionCode(context) + "");
        paramLogin.setDevice("android");
        paramLogin.setAuth(sysTime);
        paramLogin.setCs(cs);

        ApiPostTask di0102 = new ApiPostTask(progress, context, Api.getDi0102Url(context), RtnLogin.class, new ApiPostTask.ApiAsyncTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(String className, String json, BaseRtn rtn) {
                if (rtn.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    RtnLogin rl = (RtnLogin) rtn;

                    if (getListener() != null)
                        getListener().onDwnFbTokenCompleted(rl.getAccount(), rl.getInterface_token_id());
                } else {
                    // A failed login shows only a toast; no listener call follows.
                    AlertUtil.showToastText(getContext(), rtn.getMESSAGE());
                }
            }
        });
        di0102.execute(new String[]{paramLogin.getParam()});
    }

    private void runLogin(ApiResult progress, String sysTime, String cs, String account, String password) {
        login(progress, sysTime, cs, account, password);
    }

    private Context getContext() {
        return context;
    }

    private String getAccount() {
        return account;
    }

    private String getPassword() {
        return password;
    }

    private DwnFbTokenListener getListener() {
        return listener;
    }
}
