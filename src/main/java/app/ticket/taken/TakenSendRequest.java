/*
 * Sends a ticket transfer request that carries the recipient's phone, email and a remark, and
 * passes a successful reply to an ESendListener. The constructor stores all its arguments and then
 * calls submitRequest right away, so constructing the object sends the request. submitRequest
 * builds a ParamESend from device and app details, the account, the interface token, the ticket
 * id, the three transfer fields and a new request id, and posts it to the URL from
 * Api.getDi0301Url. A success status reaches the listener, and any other status becomes a toast of
 * the server's message. syncSystemTime separately fetches the server time and reformats it.
 */
package app.ticket.taken;

import android.content.Context;
import android.os.Build;

import app.lib.text.util.StringUtil;
import app.common.api.ApiResult;
import app.common.device.DeviceUtil;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.async.intra.ApiPostTask;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.interfaces.ticket_opt.taken.ESendListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.taken.ParamESend;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESend;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

public class TakenSendRequest {
    /**
     * Used to build the dialogs, endpoint URLs and device id and to show toasts, so it must be
     * valid when the constructor is called.
     */
    public Context context;
    /**
     * May be null; the success path checks for this before the callback.
     */
    public ESendListener listener;

    public String account;
    public String interfaceTokenId;

    public String ticketId;

    /**
     * Copied from the constructor arguments and sent unchanged; no check is made here for empty or
     * null values.
     */
    public String transferPhone;
    public String transferEmail;
    public String transferRemark;


    /**
     * The assignments must all come before the final call, because submitRequest reads ticketId,
     * the transfer fields, context and listener from the object.
     */
    public TakenSendRequest(Context context,
                            String loginAccount,
                            String interfaceTokenId,
                            String ticketId,
                            String phone,
                            String email,
                            String remark,
                            ESendListener listener){

        this.account = "";
        this.interfaceTokenId = "";

        this.ticketId = "";

        this.context = context
        ;
        this.account = loginAccount;
        this.interfaceTokenId = interfaceTokenId;

        this.ticketId = ticketId;

        this.transferPhone = phone;
        this.transferEmail = email;
        this.transferRemark = remark;

        this.listener = listener;

        // Sending starts inside the constructor, and the outcome arrives later through the
        // listener instead of a return value.
        this.submitRequest(this.account, this.interfaceTokenId);
    }

    /**
     * Posts only device and app fields to the system-time endpoint; no account or ticket data goes
     * with them.
     */
    private void syncSystemTime(){
        ParamSysTime paramSysTime = new ParamSysTime();
        paramSysTime.setMobile_type( PageUtil.getMobileType() );
        paramSysTime.setOs_version( Build.VERSION.RELEASE );
        paramSysTime.setApi_ver( "1.0" );
        paramSysTime.setApp_version( PageUtil.getAppVersionName(context) );
        paramSysTime.setBf_code("11");
        paramSysTime.setPlatform_code("09");

        // The progress variant of the listener receives the ApiResult, which the failure branch
        // releases.
        new ApiPostTask<RtnSysTime>(
                PageUtil.createProgressDialog(context),
                context,
                Api.getU0110Url(context),
                RtnSysTime.class, new ApiPostTask.ApiAsyncProgTaskListener<RtnSysTime>() {

            @Override
            public void onApiAsyncTaskCompleted(ApiResult apiResult, String controllerName, String methodName, RtnSysTime outObj) {

                // report status
                if( !outObj.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    // On a non-success status, the server message is shown and the dialog result
                    // is released before returning.
                    AlertUtil.showToastText(context, outObj.getMESSAGE());
                    PageUtil.releaseApiResult(apiResult);

                    return;

                }

                // The server time is expected in the source pattern that follows, which the
                // conversion depends on.
                String originDatetime = outObj.getSystemTime();
                String sourceDatetimeFormat = "yyyy/MM/dd HH:mm:ss";

                String targetDatetimeFormat = "yyyyMMddHHmmss";

                // The argument order is source format, then target. A yyyy/MM/dd HH:mm:ss string
                // is rewritten as the 14-digit yyyyMMddHHmmss form.
                originDatetime = TimeUtil.reformatDate(
                        sourceDatetimeFormat,
                        targetDatetimeFormat,
                        originDatetime);

            }

        }).execute( paramSysTime.getParam() );

    }

    /**
     * Unlike the other request classes in this package set, this method puts the token argument
     * into the request as well as the account.
     */
    private void submitRequest(String account, String interface_token_id){

        ParamESend paramEGetLst = new ParamESend();
        paramEGetLst.setMobile_type( PageUtil.getMobileType() );
        paramEGetLst.setOs_version(Build.VERSION.RELEASE);
        paramEGetLst.setApi_ver("1.0");
        paramEGetLst.setApp_version( PageUtil.getAppVersionName(context) );
        paramEGetLst.setBf_code("11");
        paramEGetLst.setPlatform_code("09");

        paramEGetLst.setAccount(account);
        // Comes from the constructor's interfaceTokenId, passed through as the second argument.
        paramEGetLst.setInterface_token_id(interface_token_id);

        paramEGetLst.setTicket_id(this.ticketId);

        // The recipient's contact details and remark go into the request exactly as the caller
        // supplied them.
        paramEGetLst.setTransferPhone(this.transferPhone);
        paramEGetLst.setTransferEmail(this.transferEmail);
        paramEGetLst.setTransferRemark(this.transferRemark);

        // A new id is made on every call, built from the device id and the clock at this moment.
        paramEGetLst.setRequest_id(this.generateRequestId());

        // The dialog is created before the post and given to the task that carries it out.
        ApiResult apiResult = PageUtil.createProgressDialog(context);

        new ApiPostTask<RtnESend>(apiResult, context, Api.getDi0301Url(context), RtnESend.class, new ApiPostTask.ApiAsyncTaskListener<RtnESend>(){

            @Override
            public void onApiAsyncTaskCompleted(String controllerName, String methodName, RtnESend result) {

                // Any status other than the success value ends the flow: a toast is shown and the
                // listener is not called, so the caller only ever sees a successful RtnESend.
                if( !result.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    AlertUtil.showToastText(TakenSendRequest.this.context, result.getMESSAGE());

                    return;

                }

                // With no listener, a successful reply ends here silently.
                if( TakenSendRequest.this.listener != null )
                {
                    TakenSendRequest.this.listener.onESendCompleted(result);
                }

            }

        }).execute( paramEGetLst.getParam() );

    }


    // request id built from the device id and the current time
    private String generateRequestId(){

        // Joins the device id with the decimal millisecond clock. For example, a clock value of
        // 5000 adds the text 5000, so two sends from one device in the same millisecond would
        // share an id.
        return StringUtil.combine(
                DeviceUtil.getDeviceId(
                        this.context
                ),
                Long.toString( System.currentTimeMillis() )
        );

    }
}
