/*
 * Signs a user in against the login API and reports the outcome to a listener. The constructor
 * stores its arguments and sends the request at once, so creating the object is the call. login
 * builds a parameter object from device and app details, the credentials and the login type, then
 * posts it through ApiPostTask behind a progress dialog. On success the login data is saved to
 * preferences and passed to onLoginCompleted; otherwise the server message is shown and
 * onLoginFailed receives saveLogin.
 */
package app.api;

import android.os.Build;

import app.common.device.DeviceUtil;
import app.util.NetworkUtil;
import app.common.api.ApiResult;
import app.lib.text.util.StringUtil;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.enums.LoginType;
import com.galdador.dadatickets.interfaces.LoginListener;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.param.ParamLogin;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;
import com.util.sys.SysPrefer;

public class LoginTask {

    public BaseActivity activity;
    public LoginListener listener;
    /**
     * Not sent with the request; it is only handed back to the listener when a login fails.
     */
    public boolean saveLogin = false;
    public LoginType loginType;
    public String account;
    public String password;

    public LoginTask(BaseActivity activity, LoginType loginType, String account, String password, boolean saveLogin, LoginListener listener) {
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
        this.password = password;
        this.listener = listener;
        this.saveLogin = saveLogin;
        // Runs last so every field the reply callback reads, including loginType, saveLogin and
        // listener, is already set.
        this.login(account, password);
    }

    private void login(final String account, final String password) {
        // Nothing here reads a result from this check, so the request below is built and sent
        // after it in every case.
        NetworkUtil.checkNetwork(this.activity);

        ParamLogin param = new ParamLogin();
        param.setMobile_type(PageUtil.getMobileType());
        param.setOs_version(Build.VERSION.RELEASE);
        param.setApi_ver("1.0");
        param.setApp_version(PageUtil.getAppVersionName(this.activity));
        param.setBf_code("11");
        param.setPlatform_code("09");
        param.setAccount(account);
        param.setPassword(password);
        param.setVersion(PageUtil.getAppVersionCode(activity) + "");
        param.setDevice("android");
        // Auth type and gid both come from the chosen LoginType, and the same two values are
        // copied into the saved LoginItem on success.
        param.setAuthtype(this.loginType.getVal());
        param.setGid(this.loginType.getGid());
        param.setRequest_id(createRequestId());

        ApiPostTask task = new ApiPostTask<>(PageUtil.createProgressDialog(this.activity), this.activity, Api.getLoginUrl(this.activity), RtnLogin.class, new ApiPostTask.ApiAsyncTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(String requestId, String apiName, BaseRtn result) {
                RtnLogin rtnLogin = (RtnLogin) result;
                // Only an exact match with the success status value counts as a login; any other
                // status falls to the else branch.
                if (rtnLogin.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    String successString = activity.getString(R.string.welcome) + " " + rtnLogin.getName() + " " + activity.getString(R.string.login_1);
                    AlertUtil.showToastText(activity, successString);

                    LoginItem item = new LoginItem();
                    item.setLoginType(loginType.getVal());
                    item.setName(rtnLogin.getName());
                    item.setInterface_token_id(rtnLogin.getInterface_token_id());
                    item.setUrl(rtnLogin.getUrl());
                    item.setAccount(rtnLogin.getAccount());
                    // The password given to the constructor, not a value from the reply, is kept
                    // in the item, so it becomes part of the saved JSON.
                    item.setT(password);
                    item.setGid(loginType.getGid());

                    //儲存登入資料
                    SysPrefer.saveLoginJson(activity, item.getJSON());

                    if (listener != null) {
                        listener.onLoginCompleted(item);
                    }
                } else {
                    AlertUtil.showToastText(activity, result.getMESSAGE());
                    if (listener != null) {
                        listener.onLoginFailed(saveLogin);
                    }
                }
            }
        });
        // The whole request goes as one serialized string in a single-element array.
        task.execute(new String[]{param.getParam()});
    }

    /**
     * The millisecond clock changes between calls, so two requests from the same device pass
     * different input to StringUtil.encode.
     */
    private String createRequestId() {
        //Request_ID 由裝置碼與系統時間產生
        String deviceId = DeviceUtil.getDeviceId(activity);

        String currentTimeMillis = Long.toString(System.currentTimeMillis());
        return StringUtil.encode(deviceId, currentTimeMillis);
    }

    /**
     * Requests the server time with the same device and app fields used by login, without
     * credentials or request id. Its listener variant also receives the progress dialog, which the
     * failure branch dismisses before reporting onLoginFailed with saveLogin, as a failed login
     * does.
     */
    private void fetchSystemTime() {
        ParamSysTime param = new ParamSysTime();
        param.setMobile_type(PageUtil.getMobileType());
        param.setOs_version(Build.VERSION.RELEASE);
        param.setApi_ver("1.0");
        param.setApp_version(PageUtil.getAppVersionName(this.activity));
        param.setBf_code("11");
        param.setPlatform_code("09");

        ApiPostTask task = new ApiPostTask<>(PageUtil.createProgressDialog(this.activity), this.activity, Api.getSysTimeUrl(this.activity), RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener() {
            @Override
            public void onApiAsyncTaskCompleted(ApiResult progressDialog, String requestId, String apiName, BaseRtn result) {
                if (result.getSTATUS().equals(ApiStatus.Success.getVal())) {
                    RtnSysTime rtnSysTime = (RtnSysTime) result;
                    String sTime = rtnSysTime.getSystemTime();
                    // TimeUtil converts the returned text between the pattern with slashes and
                    // colons and the compact digits-only pattern.
                    sTime = TimeUtil.reformatDate("yyyy/MM/dd HH:mm:ss", "yyyyMMddHHmmss", sTime);
                } else {
                    AlertUtil.showToastText(activity, result.getMESSAGE());
                    progressDialog.dismiss();
                    if (listener != null) {
                        listener.onLoginFailed(saveLogin);
                    }
                }
            }
        });
        task.execute(new String[]{param.getParam()});
    }
}
