/*
 * Sends a request for one ticket and passes a successful RtnERec reply to an ERecListener. The
 * constructor stores the context, account, token, ticket id and listener, and then calls
 * submitRequest at once, so constructing the object sends the request. submitRequest fills a
 * ParamERtn with device and app details, the account, the ticket id and a new request id, and
 * posts it to the URL from Api.getU0303Url. Failure statuses are shown as toasts, and only success
 * reaches the listener. syncSystemTime fetches and reformats the server time on its own path.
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
import com.galdador.dadatickets.interfaces.ticket_opt.untaken.ERecListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.untaken.ParamERtn;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERec;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

public class UntakenRecRequest {
    /**
     * Needed for the dialogs, endpoint URLs, device id and toasts in both posting methods.
     */
    public Context context;
    /**
     * May be null; the success branch checks for this before calling onERecCompleted.
     */
    public ERecListener listener;

    public String account;
    public String interfaceTokenId;

    public String ticketId;


    /**
     * All fields are assigned before the final call, because submitRequest reads ticketId, context
     * and listener from the object.
     */
    public UntakenRecRequest(Context context,
                            String loginAccount,
                            String interfaceTokenId,
                            String ticketId,
                            ERecListener listener){

        this.account = "";
        this.interfaceTokenId = "";

        this.ticketId = "";

        this.context = context
        ;
        this.account = loginAccount;
        this.interfaceTokenId = interfaceTokenId;

        this.ticketId = ticketId;

        this.listener = listener;

        // The request is under way once the constructor returns; its result comes back only
        // through the listener.
        this.submitRequest(this.account, this.interfaceTokenId);
    }

    /**
     * Sends only the shared device and app fields to the system-time endpoint.
     */
    private void syncSystemTime(){
        ParamSysTime paramSysTime = new ParamSysTime();
        paramSysTime.setMobile_type( PageUtil.getMobileType() );
        paramSysTime.setOs_version( Build.VERSION.RELEASE );
        paramSysTime.setApi_ver( "1.0" );
        paramSysTime.setApp_version( PageUtil.getAppVersionName(context) );
        paramSysTime.setBf_code("11");
        paramSysTime.setPlatform_code("09");

        // The progress listener variant receives the ApiResult, so the failure branch can release
        // it.
        new ApiPostTask<RtnSysTime>(
                PageUtil.createProgressDialog(context),
                context,
                Api.getU0110Url(context),
                RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener<RtnSysTime>() {

            @Override
            public void onApiAsyncTaskCompleted(ApiResult apiResult, String controllerName, String methodName, RtnSysTime outObj) {

                // report status
                if( !outObj.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    // For a non-success status, the message is shown and the dialog result is
                    // released before returning.
                    AlertUtil.showToastText(context, outObj.getMESSAGE());
                    PageUtil.releaseApiResult(apiResult);

                    return;

                }

                // The server time must match the source pattern below for the conversion to apply.
                String originDatetime = outObj.getSystemTime();
                String sourceDatetimeFormat = "yyyy/MM/dd HH:mm:ss";

                String targetDatetimeFormat = "yyyyMMddHHmmss";

                // The source format is passed first and the target second. A yyyy/MM/dd
                // HH:mm:ss value becomes the 14-digit yyyyMMddHHmmss form.
                originDatetime = TimeUtil.reformatDate(
                        sourceDatetimeFormat,
                        targetDatetimeFormat,
                        originDatetime);

            }

        }).execute( paramSysTime.getParam() );

    }

    private void submitRequest(String account, String interface_token_id){

        // The parameter type here is ParamERtn, the same one UntakenRtnRequest uses; the two
        // classes differ in endpoint and reply type.
        ParamERtn paramEGetLst = new ParamERtn();
        paramEGetLst.setMobile_type( PageUtil.getMobileType() );
        paramEGetLst.setOs_version(Build.VERSION.RELEASE);
        paramEGetLst.setApi_ver("1.0");
        paramEGetLst.setApp_version( PageUtil.getAppVersionName(context) );
        paramEGetLst.setBf_code("11");
        paramEGetLst.setPlatform_code("09");

        // The account is taken from the argument, and the ticket id from the field set in the
        // constructor.
        paramEGetLst.setAccount(account);

        paramEGetLst.setTicket_id(this.ticketId);

        // A new id is made on each call, so repeated submissions are told apart by their
        // timestamps.
        paramEGetLst.setRequest_id(this.generateRequestId());

        // The dialog is created first and handed to the posting task.
        ApiResult apiResult = PageUtil.createProgressDialog(context);

        new ApiPostTask<RtnERec>(apiResult, context, Api.getU0303Url(context), RtnERec.class, new ApiPostTask.ApiAsyncTaskListener<RtnERec>(){

            @Override
            public void onApiAsyncTaskCompleted(String controllerName, String methodName, RtnERec result) {

                // Any status that does not equal the success value is reported as a toast, and the
                // method returns without calling the listener.
                if( !result.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    AlertUtil.showToastText(UntakenRecRequest.this.context, result.getMESSAGE());

                    return;

                }

                // A null listener means a successful reply produces no further action.
                if( UntakenRecRequest.this.listener != null )
                {
                    UntakenRecRequest.this.listener.onERecCompleted(result);
                }

            }

        }).execute( paramEGetLst.getParam() );

    }


    // request id built from the device id and the current time
    private String generateRequestId(){

        // Joins the device id with the decimal millisecond clock. For example, a clock value of
        // 5000 adds the text 5000, so ids from one device collide only within the same
        // millisecond.
        return StringUtil.combine(
                DeviceUtil.getDeviceId(
                        this.context
                ),
                Long.toString( System.currentTimeMillis() )
        );

    }
}
