/*
 * Runs one POST built from two parameter strings, or a background job supplied by the caller, off
 * the UI thread. It turns the reply into a typed BaseRtn subclass and reports it on the UI thread.
 * doInBackground starts from a failure object made by buildErrorJson and replaces it with the
 * parsed reply, a no-network failure or a detailed parse failure. onPostExecute then dismisses the
 * optional progress dialog when a plain listener is set and calls each registered listener.
 * connResult and postBody are written in the background step and read afterwards, so they reflect
 * the latest run.
 */
package com.galdador.dadatickets.async.intra;

import android.content.Context;
import android.os.AsyncTask;

import lib.util.net.HttpUtil;
import app.common.api.ApiResult;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.base.BaseModel;
import com.galdador.dadatickets.base.intra.BaseParam;
import com.galdador.dadatickets.base.intra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.galdador.dadatickets.enums.ConnStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.util.common.model.ConnRst;
import com.util.gson.NullStringToEmptyAdapterFactory;

/**
 * Api POST 非同步任務類別
 */
public class ApiPostTimeTask<SubBaseParam extends BaseParam, SubBaseRtn extends BaseRtn> extends AsyncTask<String, Void, SubBaseRtn> {
    public String tag = "ApiPostTask";
    public Context context;
    public ApiResult progressDialog;
    /**
     * Set by doInBackground and handed to every listener as connParam; it stays empty until the
     * task runs.
     */
    public String postBody = "";
    public String paramPrefix = "";
    /**
     * Stays null when cusListener supplies the result, and listeners then receive an empty raw
     * string instead of a reply body.
     */
    public ConnRst connResult;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int retryCount = 10;
    public ApiAsyncTaskListener listener;
    public ApiAsyncProgTaskListener progListener;
    /**
     * When non-null, its background callback replaces the HTTP call entirely.
     */
    public ApiAsyncTaskCusListener cusListener;
    /**
     * Target type of every Gson parse here, the failure objects included, so callers always get
     * this type back.
     */
    public Class<SubBaseRtn> responseClass;

    /**
     * Copies the connection settings and, if requested, shows the dialog at construction time,
     * before execute is called.
     */
    public ApiPostTimeTask(ApiResult progressDialog, Context context, String paramPrefix, Class<SubBaseRtn> responseClass,
                           ApiAsyncTaskListener listener, int connectTimeout, int readTimeout, int retryCount, boolean isShowProgress) {
        this(responseClass, listener);

        this.progressDialog = progressDialog;
        this.context = context;
        this.paramPrefix = paramPrefix;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        if (isShowProgress && progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception ex) {
                // 無法顯示對話框時忽略
            }
        }
    }

    /**
     * Progress-listener variant; onPostExecute does not dismiss the dialog on this listener's
     * behalf and passes the dialog to its callback instead.
     */
    public ApiPostTimeTask(ApiResult progressDialog, Context context, String paramPrefix, Class<SubBaseRtn> responseClass,
                           ApiAsyncProgTaskListener progListener, int connectTimeout, int readTimeout, int retryCount, boolean isShowProgress) {
        this(responseClass, progListener);

        this.progressDialog = progressDialog;
        this.context = context;
        this.paramPrefix = paramPrefix;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        if (isShowProgress && progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception ex) {
                // 無法顯示對話框時忽略
            }
        }
    }

    /**
     * These short constructors leave context null, so it has to be set before execute because
     * doInBackground always calls context.getString.
     */
    public ApiPostTimeTask(Class<SubBaseRtn> responseClass, ApiAsyncTaskListener listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public ApiPostTimeTask(Class<SubBaseRtn> responseClass, ApiAsyncProgTaskListener listener) {
        this.responseClass = responseClass;
        this.progListener = listener;
    }

    /**
     * Builds a BaseRtn with Fail status and the given message; callers parse its JSON into
     * responseClass so failures share the success type.
     */
    private String buildErrorJson(String message) {
        BaseRtn errorRtn = new BaseRtn();
        errorRtn.setSTATUS(ApiStatus.Fail.getVal());
        errorRtn.setMESSAGE(message);
        return errorRtn.getJSON();
    }

    @Override
    public SubBaseRtn doInBackground(String... params) {
        // Only the first argument is used, and execute needs at least one or this index throws.
        String paramMain = params[0];
        // For example, prefix "a=1" and argument "b=2" give "a=1&b=2"; HttpUtil.post still
        // receives the two parts separately.
        postBody = paramPrefix + "&" + paramMain;

        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<SubBaseRtn>())
                .create();

        // 錯誤時返回預設(為"失敗"狀態+系統錯誤訊息)的物件
        SubBaseRtn result = gson.fromJson(buildErrorJson(context.getString(R.string.sys_error)), responseClass);

        // The custom model is round-tripped through JSON into responseClass; a null return or a
        // parse error falls back to the generic system-error object.
        if (cusListener != null) {
            BaseModel rtn = cusListener.onApiAsyncTaskDoInBackground();
            try {
                result = gson.fromJson(rtn.getJSON(), responseClass);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = gson.fromJson(buildErrorJson(context.getString(R.string.sys_error)), responseClass);
            }
        } else {
            // 每次執行都保留結果，並開放查詢
            connResult = HttpUtil.post(context
                    , paramPrefix
                    , paramMain, connectTimeout, readTimeout, retryCount);

            // These five outcomes mean no usable reply, so the user gets the no-network message;
            // every other response code is parsed as a body.
            if (connResult.getResponseCode() == ConnStatus.Timeout.getVal() ||
                    connResult.getResponseCode() == ConnStatus.Cancellation.getVal() ||
                    connResult.getResponseCode() == ConnStatus.Execution.getVal() ||
                    connResult.getResponseCode() == ConnStatus.Interrupted.getVal() ||
                    connResult.getResponseCode() == ConnStatus.NoValidResponseCode.getVal()
            ) {
                result = gson.fromJson(buildErrorJson(context.getString(R.string.no_network)), responseClass);
            } else {
                try {
                    result = gson.fromJson(connResult.getStrInputStream(), responseClass);
                    // An empty body makes Gson return null, so this call throws and the catch
                    // below builds the error; a parsed reply with an empty MESSAGE gets a
                    // system-error text instead.
                    if (result.getMESSAGE().isEmpty()) {
                        result.setMESSAGE(context.getString(R.string.sys_error) + ": No message field from server!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                    String strSysErr = context.getString(R.string.sys_error);
                    // Outside production the raw body and the exception message are appended for
                    // debugging; production shows only the generic text.
                    if (!Api.isProduction) {
                        strSysErr = new StringBuilder(strSysErr).append("\n").
                                append(connResult.getStrInputStream()).append("\n").
                                append(ex.getMessage()).toString();
                    }
                    result = gson.fromJson(buildErrorJson(strSysErr), responseClass);
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(SubBaseRtn result) {
        super.onPostExecute(result);

        try {
            if (result != null) {
                result.getJSON();
            }

            // 只有設定 listener (ApiAsyncTaskListener) 時才在此將顯示中的對話框dismiss；
            // 設定 progListener 時，對話框交給其回呼處理
            if (listener != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String strResult = connResult == null ? "" : connResult.getStrInputStream();
        // Each non-null listener is called in this order with the same result.
        if (listener != null)
            listener.onApiAsyncTaskCompleted(postBody, strResult, result);
        if (progListener != null)
            progListener.onApiAsyncTaskCompleted(progressDialog, postBody, strResult, result);
        if (cusListener != null)
            cusListener.onApiAsyncTaskCompleted(postBody, strResult, result);
    }

    public interface ApiAsyncTaskListener<T extends BaseRtn> {
        void onApiAsyncTaskCompleted(String connParam, String result, T obj);
    }

    public interface ApiAsyncProgTaskListener<T extends BaseRtn> {
        void onApiAsyncTaskCompleted(ApiResult progress, String connParam, String result, T obj);
    }

    /**
     * Lets a caller produce the result itself in the background and still be notified on
     * completion.
     */
    public interface ApiAsyncTaskCusListener {
        BaseRtn onApiAsyncTaskDoInBackground();

        void onApiAsyncTaskCompleted(String connParam, String result, BaseRtn obj);
    }
}
