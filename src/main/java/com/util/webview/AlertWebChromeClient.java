/*
 * Routes a page's JavaScript alert() to the app's confirm dialog, titled with the app name; the
 * page waits until the dialog's button confirms the JsResult, then the optional listener runs.
 */
package com.util.webview;

import android.app.Activity;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galdador.dadatickets.R;
import com.util.common.AlertUtil;

/**
 * Shows a page's JavaScript alert as the app's dialog and tells the listener once it is confirmed.
 */
public class AlertWebChromeClient extends WebChromeClient {

    public interface OnAlertListener {
        void onAlertConfirmed();
    }

    public Activity activity;
    public OnAlertListener listener;

    public AlertWebChromeClient(Activity activity, OnAlertListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertUtil.showConfirmDialog(activity, R.string.app_name, message, (dialog, which) -> {
            result.confirm();
            if (listener != null) {
                listener.onAlertConfirmed();
            }
        });
        // True tells the WebView the alert is handled here, so it shows no dialog of its own.
        return true;
    }
}
