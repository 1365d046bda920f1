/*
 * Performs an HTTP GET on a base URL plus a query string and parses the response body as a JSON
 * list of responseClass. The result, the request URL and the raw body are delivered to a listener
 * on the UI thread. The constructor may show a ProgressDialog, and onPostExecute dismisses it.
 * When the public cusListener field is set before execute, no request is made. The caller's
 * callback runs and connResult, which the caller must have assigned, is parsed instead. Failures
 * leave an empty list rather than null.
 */
package com.galdador.dadatickets.async.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import lib.common.net.ConnUtil;
import lib.common.json.JsonUtil;

import com.galdador.dadatickets.base.extra.BaseParam;
import com.galdador.dadatickets.base.extra.BaseRtn;
import com.galdador.dadatickets.enums.ConnStatus;
import com.util.common.model.ConnRst;

import java.util.ArrayList;
import java.util.List;

public class ApiGetListTask<SubBaseParam extends BaseParam, SubBaseRtn extends BaseRtn> extends AsyncTask<String, Void, List<SubBaseRtn>> {
    public String tag = "ApiGetListTask";
    public Class<SubBaseRtn> responseClass;
    public ApiAsyncTaskListener listener;
    public ApiAsyncTaskCusListener cusListener;
    public ProgressDialog progressDialog;
    public Context context;
    public String url = "";
    public String requestUrl = "";
    public ConnRst connResult;

    public ApiGetListTask(Class<SubBaseRtn> responseClass, ApiAsyncTaskListener listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public ApiGetListTask(ProgressDialog progressDialog, Context context, String url, Class<SubBaseRtn> responseClass,
                          ApiAsyncTaskListener listener) {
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

    @Override
    public List<SubBaseRtn> doInBackground(String... params) {
        // execute must pass at least one string. An empty string means no query part is added.
        String paramData = params[0];
        requestUrl = url;

        if (!paramData.isEmpty()) {
            requestUrl += "?" + paramData;
        }

        // Starting from an empty list means every failed path below still returns a non-null list.
        List<SubBaseRtn> listBaseRtn = new ArrayList<>();

        if (cusListener != null) {
            // The BaseRtn returned here is not used. Only the callback's side effects matter
            // before connResult is read.
            cusListener.onApiAsyncTaskDoInBackground();

            try {
                // If connResult was never assigned, the resulting NullPointerException is caught
                // and the list stays empty.
                listBaseRtn = JsonUtil.parseList(connResult.getStrInputStream(), responseClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // ConnUtil.doGet needs the context, which only the longer constructor sets.
            connResult = ConnUtil.doGet(context, requestUrl);

            // These five ConnStatus codes mark a request that produced no usable response. Any
            // other code, including HTTP error statuses, is passed on to the JSON parse.
            if (connResult.getResponseCode() != ConnStatus.Timeout.getVal()
                    && connResult.getResponseCode() != ConnStatus.Cancellation.getVal()
                    && connResult.getResponseCode() != ConnStatus.Execution.getVal()
                    && connResult.getResponseCode() != ConnStatus.Interrupted.getVal()
                    && connResult.getResponseCode() != ConnStatus.NoValidResponseCode.getVal()) {
                try {
                    // A parse failure is caught and leaves the empty list in place.
                    listBaseRtn = JsonUtil.parseList(connResult.getStrInputStream(), responseClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return listBaseRtn;
    }

    @Override
    public void onPostExecute(List<SubBaseRtn> subBaseRtn) {
        super.onPostExecute(subBaseRtn);
        try {
            if (subBaseRtn != null && !subBaseRtn.isEmpty()) {
                // The first element is serialized and the result discarded. An exception here also
                // skips the dialog dismissal below, because both steps share the same try.
                subBaseRtn.get(0).getJSON();
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw body goes to the listeners along with the parsed list. A custom listener's run
        // leaves connResult unset unless the caller assigned it, and then has no response.
        String response = connResult == null ? "" : connResult.getStrInputStream();

        if (listener != null) {
            // The cast is unchecked. Because of erasure, the same list object reaches the
            // listener.
            listener.onApiAsyncTaskCompleted(requestUrl, response, (List<BaseRtn>) subBaseRtn);
        }
        if (cusListener != null) {
            cusListener.onApiAsyncTaskCompleted(requestUrl, response, (List<BaseRtn>) subBaseRtn);
        }
    }

    /**
     * Completion callback for the network path, given the final request URL, the raw body and the
     * parsed list.
     */
    public interface ApiAsyncTaskListener {

        /**
         * Process completed.
         *
         * @param url      the url
         * @param response the response
         * @param rtn      data model
         */
        void onApiAsyncTaskCompleted(String url, String response, List<BaseRtn> rtn);
    }

    /**
     * Lets the caller replace the network request with its own background work. The completion
     * callback has the same shape as ApiAsyncTaskListener.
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
        void onApiAsyncTaskCompleted(String url, String response, List<BaseRtn> rtn);
    }
}
