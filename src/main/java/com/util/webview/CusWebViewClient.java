package com.util.webview;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView's client: hands page start, finish, errors and link loading to its listener and
 * closes the progress dialog of a posted page when the page ends.
 */
public class CusWebViewClient extends WebViewClient {

    public interface WebViewClientListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * scheme and host are the link's, url the whole link; true keeps the WebView from loading
         * it.
         */
        boolean onShouldOverrideUrlLoading(WebView view, String scheme, String host, String url);
    }

    public WebView webView;
    public WebViewClientListener listener;
    public ProgressDialog progressDialog;

    public CusWebViewClient(WebView webView, WebViewClientListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public WebViewClientListener getClient() {
        return listener;
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The page being loaded is stopped.
     */
    public void stop() {
        dismissProgressDialog();
        webView.stopLoading();
    }

    /**
     * The screen goes away: no progress dialog is left over.
     */
    public void pause() {
        dismissProgressDialog();
    }

    /**
     * Loading stops and the WebView no longer reports to this client.
     */
    public void release() {
        stop();
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dismissProgressDialog();
        listener.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        return listener.onShouldOverrideUrlLoading(view, uri.getScheme(), uri.getHost(), url);
    }
}
