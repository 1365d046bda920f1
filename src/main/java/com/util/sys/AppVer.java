/*
 * Runs the version check as an AsyncTask: doInBackground does the GET and parsing off the UI
 * thread and returns the version or null, then onPostExecute, on the UI thread, picks the listener
 * call from that null.
 */
package com.util.sys;

import android.content.Context;
import android.os.AsyncTask;

import com.galdador.dadatickets.enums.ApiStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.util.common.model.ConnRst;

import lib.common.net.ConnUtil;

/**
 * Asks the server (GET of the version URL) for the app's current version: the answer's status
 * S000 hands its version to onAppVerGetSucc; any other answer, or none, calls onAppVerGetFail.
 */
public class AppVer extends AsyncTask<Void, Void, String> {
    public Context context;
    public String url;
    public OnAppVerListener listener;

    public AppVer(Context context, String url, OnAppVerListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // When no answer came the body is "", which does not parse as an object, so null is
        // returned.
        ConnRst rst = ConnUtil.doGet(context, url);
        try {
            JsonObject answer = JsonParser.parseString(rst.getStrInputStream()).getAsJsonObject();
            // A missing "status" makes get return null and getAsString throw, caught below like
            // any bad body.
            if (ApiStatus.Success.getVal().equals(answer.get("status").getAsString())) {
                return answer.get("version").getAsString();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String version) {
        // null covers every failure: no answer, an unparsable body, or a status other than
        // success.
        if (version != null) {
            listener.onAppVerGetSucc(version);
        } else {
            listener.onAppVerGetFail();
        }
    }

    public interface OnAppVerListener {
        void onAppVerGetSucc(String version);

        void onAppVerGetFail();
    }
}
