/*
 * Runs a caller-supplied job off the UI thread and hands its result back on the UI thread through
 * one of two listener types. doInBackground first builds a Fail-status object of responseClass as
 * a fallback, then replaces it with whatever the listener's background method returns. With a
 * plain TaskListener, the task dismisses the ApiResult dialog shown in the constructor. With a
 * ProgTaskListener, the dialog is passed to the listener instead.
 */
package com.galdador.dadatickets.async;

import android.content.Context;
import android.os.AsyncTask;

import app.common.api.ApiResult;

import com.galdador.dadatickets.base.extra.BaseRtn;
import com.galdador.dadatickets.enums.ApiStatus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.util.gson.NullStringToEmptyAdapterFactory;

public class CusAsyncTask<T> extends AsyncTask<String, Void, T> {
    public String tag = "CusAsyncTask";
    public TaskListener<T> listener;
    public ProgTaskListener<T> progListener;
    public Class<T> responseClass;
    public ApiResult progressDialog;
    public Context context;

    public CusAsyncTask(Class<T> responseClass, TaskListener listener) {
        this.responseClass = responseClass;
        this.listener = listener;
    }

    public CusAsyncTask(Class<T> responseClass, ProgTaskListener progListener) {
        this.responseClass = responseClass;
        this.progListener = progListener;
    }

    public CusAsyncTask(ApiResult progressDialog, Context context, Class<T> responseClass, ProgTaskListener listener) {
        this(responseClass, listener);
        this.progressDialog = progressDialog;
        this.context = context;

        // The dialog is shown on the thread that builds the task, before execute, and any
        // exception from show() is swallowed so construction still succeeds.
        if (progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public CusAsyncTask(ApiResult progressDialog, Context context, Class<T> responseClass, TaskListener listener) {
        this(responseClass, listener);
        this.progressDialog = progressDialog;
        this.context = context;

        if (progressDialog != null) {
            try {
                progressDialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Serializes a BaseRtn carrying the Fail status and the message "Fail", so that Gson can turn
     * it into responseClass.
     */
    private String buildFailJson() {
        BaseRtn baseRtn = new BaseRtn();
        baseRtn.setSTATUS(ApiStatus.Fail.getVal());
        baseRtn.setMESSAGE("Fail");
        return baseRtn.getJSON();
    }

    @Override
    public T doInBackground(String... params) {
        // A new Gson with NullStringToEmptyAdapterFactory registered is built on each run.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();

        T t = null;
        if (responseClass != null) {
            // This fallback is returned only when neither listener is set. With no listener and a
            // null responseClass, the result is null.
            t = gson.fromJson(buildFailJson(), responseClass);
        }

        if (listener != null) {
            // A listener's return value replaces the fallback outright, including when it returns
            // null.
            t = listener.onTaskDoInBackground();
        }
        if (progListener != null) {
            // If both listener fields were assigned, both run and progListener's result wins.
            t = progListener.onTaskDoInBackground();
        }

        return t;
    }

    @Override
    public void onPostExecute(T t) {
        super.onPostExecute(t);
        try {
            // Dismissal only happens when the plain listener is set. A ProgTaskListener gets the
            // dialog, still showing, in onTaskCompleted and must close it itself.
            if (listener != null && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onTaskCompleted(t);
        }
        if (progListener != null) {
            progListener.onTaskCompleted(progressDialog, t);
        }
    }

    public interface TaskListener<T> {

        /**
         * In background run.
         *
         * @return the baseRtn
         */
        T onTaskDoInBackground();

        /**
         * Process completed.
         *
         * @param baseRtn the result
         */
        void onTaskCompleted(T baseRtn);
    }

    public interface ProgTaskListener<T> {

        /**
         * In background run.
         *
         * @return the baseRtn
         */
        T onTaskDoInBackground();

        /**
         * Process completed.
         *
         * @param baseRtn the result
         */
        void onTaskCompleted(ApiResult progressDialog, T baseRtn);
    }
}
