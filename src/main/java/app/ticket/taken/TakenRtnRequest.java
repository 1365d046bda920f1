/*
 * Sends one ticket request to the server and hands a successful reply to an ESendRtnListener.
 * Creating the object is enough to send it: the constructor stores its arguments and then calls
 * submitRequest, so there is no separate start call. submitRequest fills a ParamESendRtn with
 * device and app details, the account, the ticket id and a new request id, and posts it to the URL
 * from Api.getU0302Url. A reply with a success status goes to the listener, and any other status
 * shows the server's message as a toast. syncSystemTime posts the same device details to a second
 * endpoint and reformats the server time it returns.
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
import com.galdador.dadatickets.interfaces.ticket_opt.taken.ESendRtnListener;
import com.galdador.dadatickets.model.param.ParamSysTime;
import com.galdador.dadatickets.model.param.ticket.taken.ParamESendRtn;
import com.galdador.dadatickets.model.rtn.RtnSysTime;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESendRtn;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.common.TimeUtil;

public class TakenRtnRequest {
    /**
     * Supplies the dialogs, endpoint URLs, device id and toasts used by both posting methods, so
     * it must be a usable Context before the constructor runs.
     */
    public Context context;
    /**
     * May be null; the success branch of submitRequest checks for this before calling it.
     */
    public ESendRtnListener listener;

    public String account;
    public String interfaceTokenId;

    public String ticketId;

    /**
     * The constructor sets these three to empty strings, and submitRequest does not put them into
     * the request.
     */
    public String phone;
    public String email;
    public String remark;


    /**
     * Every field must be assigned before the last line, because submitRequest reads ticketId,
     * context and listener from this object.
     */
    public TakenRtnRequest(Context context,
                            String loginAccount,
                            String interfaceTokenId,
                            String ticketId,
                            ESendRtnListener listener){

        this.account = "";
        this.interfaceTokenId = "";

        this.ticketId = "";

        this.context = context
        ;
        this.account = loginAccount;
        this.interfaceTokenId = interfaceTokenId;

        this.ticketId = ticketId;

        this.phone = "";
        this.email = "";
        this.remark = "";

        this.listener = listener;

        // The result is not returned from here; it reaches the caller only through the listener
        // once the posting task reports back.
        this.submitRequest(this.account, this.interfaceTokenId);
    }

    /**
     * Builds the same device and app fields as submitRequest, but carries no account or ticket
     * data.
     */
    private void syncSystemTime(){
        ParamSysTime paramSysTime = new ParamSysTime();
        paramSysTime.setMobile_type( PageUtil.getMobileType() );
        paramSysTime.setOs_version( Build.VERSION.RELEASE );
        paramSysTime.setApi_ver( "1.0" );
        paramSysTime.setApp_version( PageUtil.getAppVersionName(context) );
        paramSysTime.setBf_code("11");
        paramSysTime.setPlatform_code("09");

        // This listener type also receives the ApiResult, so the failure branch below can release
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

                    // On any status other than success, the server's message is shown and the
                    // dialog result is released before returning.
                    AlertUtil.showToastText(context, outObj.getMESSAGE());
                    PageUtil.releaseApiResult(apiResult);

                    return;

                }

                // The text is expected in the source pattern below; the conversion depends on that
                // match.
                String originDatetime = outObj.getSystemTime();
                String sourceDatetimeFormat = "yyyy/MM/dd HH:mm:ss";

                String targetDatetimeFormat = "yyyyMMddHHmmss";

                // The source format comes first, then the target. A yyyy/MM/dd HH:mm:ss value
                // becomes the 14-digit yyyyMMddHHmmss form with the separators removed.
                originDatetime = TimeUtil.reformatDate(
                        sourceDatetimeFormat,
                        targetDatetimeFormat,
                        originDatetime);

            }

        }).execute( paramSysTime.getParam() );

    }

    /**
     * The request is assembled in a fixed order: common device fields first, then account and
     * ticket, then the request id.
     */
    private void submitRequest(String account, String interface_token_id){

        ParamESendRtn paramEGetLst = new ParamESendRtn();
        paramEGetLst.setMobile_type( PageUtil.getMobileType() );
        paramEGetLst.setOs_version(Build.VERSION.RELEASE);
        paramEGetLst.setApi_ver("1.0");
        paramEGetLst.setApp_version( PageUtil.getAppVersionName(context) );
        paramEGetLst.setBf_code("11");
        paramEGetLst.setPlatform_code("09");

        // The account comes from the argument, while the ticket id is read from the field set in
        // the constructor.
        paramEGetLst.setAccount(account);
        paramEGetLst.setTicket_id(this.ticketId);

        // A new id is made on each call, so two submissions from the same object carry different
        // ids unless they fall in the same millisecond.
        paramEGetLst.setRequest_id(this.generateRequestId());

        // The progress dialog is created before the post and handed to the task that runs it.
        ApiResult apiResult = PageUtil.createProgressDialog(context);

        new ApiPostTask<RtnESendRtn>(apiResult, context, Api.getU0302Url(context), RtnESendRtn.class, new ApiPostTask.ApiAsyncTaskListener<RtnESendRtn>(){

            @Override
            public void onApiAsyncTaskCompleted(String controllerName, String methodName, RtnESendRtn result) {

                // Any status that does not equal the success value counts as failure. In that case
                // a toast is shown and the listener is never called, so the caller hears only
                // about success.
                if( !result.getSTATUS().equals(ApiStatus.Success.getVal()) ){

                    AlertUtil.showToastText(TakenRtnRequest.this.context, result.getMESSAGE());

                    return;

                }

                // With no listener, a successful reply ends here without any further action.
                if( TakenRtnRequest.this.listener != null )
                {
                    TakenRtnRequest.this.listener.onESendRtnCompleted(result);
                }

            }

        }).execute( paramEGetLst.getParam() );

    }


    // request id built from the device id and the current time
    private String generateRequestId(){

        // Joins the device id with the millisecond clock value in decimal. For example, a clock
        // reading of 5000 adds the text 5000, so ids from one device differ only when the clock
        // has moved on.
        return StringUtil.combine(
                DeviceUtil.getDeviceId(
                        this.context
                ),
                Long.toString( System.currentTimeMillis() )
        );

    }
}
