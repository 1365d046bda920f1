/*
 * Performs an HTTP GET and turns the JSON body into a single responseClass object whose STATUS and
 * MESSAGE say whether the call worked. The task never returns a raw failure. Every failure,
 * including no network, unparseable bodies and a failed custom listener, becomes a Fail-status
 * object built from a localized message. When the public cusListener field is set, its returned
 * BaseRtn is converted to responseClass through a JSON round trip and no request is made.
 * onPostExecute dismisses the optional ProgressDialog and then calls whichever listeners are set,
 * passing the URL, the raw body and the object.
 */
package com.galdador.dadatickets.async.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.lib.text.util.StringUtil;
import lib.common.net.ConnUtil;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.base.BaseModel;
import com.galdador.dadatickets.base.extra.BaseParam;
import com.galdador.dadatickets.base.extra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.enums.ConnStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.util.common.model.ConnRst;
import com.util.gson.NullStringToEmptyAdapterFactory;

public class ApiGetTask<SubBaseParam extends BaseParam, SubBaseRtn extends BaseRtn> extends AsyncTask<String, Void, SubBaseRtn> {
    public String tag = "ApiGetTask";
    public Class<SubBaseRtn> responseClass;
    public ApiAsyncTaskListener listener;
    public ApiAsyncTaskCusListener cusListener;
    public ProgressDialog progressDialog;
    public Context context;
    public String url = "";
    public String requestUrl = "";
    public ConnRst connResult;

    public ApiGetTask(Class<SubBaseRtn> responseClass, ApiAsyncTaskListener listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public ApiGetTask(ProgressDialog progressDialog, Context context, String url, Class<SubBaseRtn> responseClass, ApiAsyncTaskListener listener) {
        this(responseClass, listener);
        this.progressDialog = progressDialog;
        this.context = context;
        this.url = url;

        if (progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Failure objects are built as JSON and parsed into responseClass, so every result has the
     * caller's type whatever went wrong.
     */
    private String buildFailJson(String msg) {
        BaseRtn baseRtn = new BaseRtn();
        baseRtn.setSTATUS(ApiStatus.Fail.getVal());
        baseRtn.setMESSAGE(msg);
        return baseRtn.getJSON();
    }

    @Override
    public SubBaseRtn doInBackground(String... params) {
        // execute must pass at least one string. An empty one leaves the URL without a query part.
        String paramData = params[0];
        requestUrl = url;

        if (!paramData.isEmpty()) {
            requestUrl += "?" + paramData;
        }

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
        // The context is dereferenced here to get the message string, so the task needs a non-null
        // context, which only the longer constructor sets.
        SubBaseRtn subBaseRtn = gson.fromJson(buildFailJson(context.getString(R.string.sys_error)), responseClass);

        if (cusListener != null) {
            BaseModel custRtn = cusListener.onApiAsyncTaskDoInBackground();
            try {
                // The JSON round trip converts the listener's BaseRtn into responseClass. A null
                // return or a serialization error is caught and replaced by the sys_error failure.
                subBaseRtn = gson.fromJson(custRtn.getJSON(), responseClass);
            } catch (Exception e) {
                e.printStackTrace();
                subBaseRtn = gson.fromJson(buildFailJson(context.getString(R.string.sys_error)), responseClass);
            }
        } else {
            connResult = ConnUtil.doGet(context, requestUrl);

            // These five connection codes are reported with the no_network message. Any other code
            // goes on to parsing.
            if (connResult.getResponseCode() == ConnStatus.Timeout.getVal()
                    || connResult.getResponseCode() == ConnStatus.Cancellation.getVal()
                    || connResult.getResponseCode() == ConnStatus.Execution.getVal()
                    || connResult.getResponseCode() == ConnStatus.Interrupted.getVal()
                    || connResult.getResponseCode() == ConnStatus.NoValidResponseCode.getVal()) {
                subBaseRtn = gson.fromJson(buildFailJson(context.getString(R.string.no_network)), responseClass);
            } else {
                try {
                    // Gson returns null for an empty body. The next line then throws, and the
                    // catch turns that into a sys_error failure.
                    subBaseRtn = gson.fromJson(connResult.getStrInputStream(), responseClass);
                    // Any body that parses is marked Success, overwriting whatever STATUS and
                    // MESSAGE the server sent.
                    subBaseRtn.setSTATUS(ApiStatus.Success.getVal());
                    subBaseRtn.setMESSAGE(context.getString(R.string.success));
                } catch (Exception e) {
                    e.printStackTrace();
                    String errMsg = context.getString(R.string.sys_error);

                    if (!Api.isProduction) {
                        // Outside production, the message becomes "sys_error text\n<raw
                        // body>\n<exception message>" to help diagnose bad responses.
                        errMsg = StringUtil.concatToBuilder(errMsg, "\n").append(connResult.getStrInputStream())
                                .append("\n").append(e.getMessage()).toString();
                    }

                    subBaseRtn = gson.fromJson(buildFailJson(errMsg), responseClass);
                }
            }
        }

        return subBaseRtn;
    }

    @Override
    public void onPostExecute(SubBaseRtn subBaseRtn) {
        super.onPostExecute(subBaseRtn);
        try {
            if (subBaseRtn != null) {
                // The result of getJSON is discarded. If it throws, the dialog dismissal in the
                // same try is skipped.
                subBaseRtn.getJSON();
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // connResult is only assigned on the network path; a custom listener's run has no response.
        String response = connResult == null ? "" : connResult.getStrInputStream();

        if (listener != null) {
            // If both listener fields are set, both are called with the same arguments.
            listener.onApiAsyncTaskCompleted(requestUrl, response, subBaseRtn);
        }
        if (cusListener != null) {
            cusListener.onApiAsyncTaskCompleted(requestUrl, response, subBaseRtn);
        }
    }

    /**
     * Completion callback for the network path.
     */
    public interface ApiAsyncTaskListener {

        /**
         * Process completed.
         *
         * @param url      the url
         * @param response the response
         * @param rtn      data model
         */
        void onApiAsyncTaskCompleted(String url, String response, BaseRtn rtn);
    }

    /**
     * Supplies a replacement result in the background instead of a network call, and receives the
     * same completion callback as ApiAsyncTaskListener.
     */
    public interface ApiAsyncTaskCusListener {

        /**
         * custom param processing.
         */
        BaseRtn onApiAsyncTaskDoInBackground();

        /**
         * Process completed.
         *
         * @param url      the url
         * @param response the response
         * @param rtn      data model
         */
        void onApiAsyncTaskCompleted(String url, String response, BaseRtn rtn);
    }
}
