/*
 * Sends a request for one ticket and passes a successful RtnERtn reply to an ERtnListener.
 * Construction alone sends it: the constructor stores its arguments and then calls submitRequest.
 * That method fills a ParamERtn with device and app details, the account, the ticket id and a new
 * request id, and posts it to the URL from Api.getU0304Url. A non-success status becomes a toast
 * of the server's message, and only success reaches the listener. syncSystemTime follows a
 * separate path that fetches the server time and reformats it.
 */
package app.ticket.untaken;

import android.content.Context;
import android.os.Build;

import app.lib.text.util.StringUtil;
import app.common.api.ApiResult;
import app.common.device.DeviceUtil;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.ticket_opt.untaken.ERtnListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.untaken.ParamERtn;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERtn;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

public class UntakenRtnRequest {
    /**
     * Used for dialogs, endpoint URLs, the device id and toasts, so it must be valid at
     * construction.
     */
    public Context context;
    /**
     * May be null; the success branch checks for this before calling onERtnCompleted.
     */
    public ERtnListener listener;

    public String account;
    public String interfaceTokenId;

    public String ticketId;


    /**
     * The fields must all be set before the final call, because submitRequest reads ticketId,
     * context and listener through the object.
     */
    public UntakenRtnRequest(Context context,
                            String loginAccount,
                            String interfaceTokenId,
                            String ticketId,
                            ERtnListener listener){

        this.account = "";
        this.interfaceTokenId = "";

        this.ticketId = "";

        this.context = context
        ;
        this.account = loginAccount;
        this.interfaceTokenId = interfaceTokenId;

        this.ticketId = ticketId;

        this.listener = listener;

        // The reply is not returned here; it arrives later through the listener.
        this.submitRequest(this.account, this.interfaceTokenId);
    }

    /**
     * Posts only the common device and app fields to the system-time endpoint, with no account or
     * ticket data.
     */
    private void syncSystemTime(){
        ParamSysTime paramSysTime = new ParamSysTime();
        paramSysTime.setMobile_type( PageUtil.getMobileType() );
        paramSysTime.setOs_version( Build.VERSION.RELEASE );
        paramSysTime.setApi_ver( "1.0" );
        paramSysTime.setApp_version( PageUtil.getAppVersionName(context) );
        paramSysTime.setBf_code("11");
        paramSysTime.setPlatform_code("09");

        // The progress listener variant is given the ApiResult, which lets the failure branch
        // release it.
        new ApiPostTask<RtnSysTime>(
                PageUtil.createProgressDialog(context),
                context,
                Api.getU0110Url(context),
                RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener<RtnSysTime>() {

            @Override
            public void onApiAsyncTaskCompleted(ApiResult apiResult, String controllerName, String methodName, RtnSysTime outObj) {

                // report status
                if( !outObj.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    // On a non-success status, the message is shown and the dialog result is
                    // released before returning.
                    AlertUtil.showToastText(context, outObj.getMESSAGE());
                    PageUtil.releaseApiResult(apiResult);

                    return;

                }

                // The value must arrive in the source pattern below for the reformatting to work.
                String originDatetime = outObj.getSystemTime();
                String sourceDatetimeFormat = "yyyy/MM/dd HH:mm:ss";

                String targetDatetimeFormat = "yyyyMMddHHmmss";

                // The source format comes first and the target second. A yyyy/MM/dd HH:mm:ss
                // value is turned into the 14-digit yyyyMMddHHmmss form.
                originDatetime = TimeUtil.reformatDate(
                        sourceDatetimeFormat,
                        targetDatetimeFormat,
                        originDatetime);

            }

        }).execute( paramSysTime.getParam() );

    }

    /**
     * Uses the same field order as the sibling request classes: device fields, then account and
     * ticket, then the request id.
     */
    private void submitRequest(String account, String interface_token_id){

        ParamERtn paramEGetLst = new ParamERtn();
        paramEGetLst.setMobile_type( PageUtil.getMobileType() );
        paramEGetLst.setOs_version(Build.VERSION.RELEASE);
        paramEGetLst.setApi_ver("1.0");
        paramEGetLst.setApp_version( PageUtil.getAppVersionName(context) );
        paramEGetLst.setBf_code("11");
        paramEGetLst.setPlatform_code("09");

        paramEGetLst.setAccount(account);
        // The ticket id is read from the field set by the constructor, not passed in as an
        // argument.
        paramEGetLst.setTicket_id(this.ticketId);

        // A new id is made on each call, built from the device id and the current millisecond.
        paramEGetLst.setRequest_id(this.generateRequestId());

        // The dialog is created before the post and handed to the task.
        ApiResult apiResult = PageUtil.createProgressDialog(context);

        new ApiPostTask<RtnERtn>(apiResult, context, Api.getU0304Url(context), RtnERtn.class, new ApiPostTask.ApiAsyncTaskListener<RtnERtn>(){

            @Override
            public void onApiAsyncTaskCompleted(String controllerName, String methodName, RtnERtn result) {

                // Any status other than the success value shows a toast and returns, so the
                // listener hears only about success.
                if( !result.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    AlertUtil.showToastText(UntakenRtnRequest.this.context, result.getMESSAGE());

                    return;

                }

                // With no listener, a successful reply ends here.
                if( UntakenRtnRequest.this.listener != null )
                {
                    UntakenRtnRequest.this.listener.onERtnCompleted(result);
                }

            }

        }).execute( paramEGetLst.getParam() );

    }


    // request id built from the device id and the current time
    private String generateRequestId(){

        // Joins the device id with the decimal millisecond clock. For example, a clock value of
        // 5000 adds the text 5000, so two requests from one device in the same millisecond would
        // get the same id.
        return StringUtil.combine(
                DeviceUtil.getDeviceId(
                        this.context
                ),
                Long.toString( System.currentTimeMillis() )
        );

    }
}
