package common.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.util.webview.AlertWebChromeClient;
import com.util.webview.CusWebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * Sets up the app's WebViews and loads, posts, resets and destroys their pages.
 */
public class WebUtil {

    /**
     * JavaScript and DOM storage on; fitScreen makes wide pages fit the view; a non-empty
     * userAgent is added to the WebView's own. Returns the client, which reports to listener.
     */
    public static CusWebViewClient setupWebView(Activity activity, WebView webView, boolean fitScreen, String userAgent,
                                                CusWebViewClient.WebViewClientListener listener,
                                                AlertWebChromeClient.OnAlertListener alertListener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(fitScreen);
        settings.setLoadWithOverviewMode(fitScreen);
        if (!userAgent.isEmpty()) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        CusWebViewClient client = new CusWebViewClient(webView, listener);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new AlertWebChromeClient(activity, alertListener));
        return client;
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * The params are the form body, e.g. "_DV=IAMAPP&av=2.0.0".
     */
    public static void postUrl(WebView webView, String url, String params) {
        webView.postUrl(url, params.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every cookie of every WebView goes, so the web pages forget the member.
     */
    public static void clearCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void resetWebView(Activity activity, WebView webView, boolean clearCache, boolean clearHistory) {
        webView.stopLoading();
        if (clearCache) {
            webView.clearCache(true);
        }
        if (clearHistory) {
            webView.clearHistory();
        }
    }

    /**
     * Reset as resetWebView, then taken out of its layout and destroyed.
     */
    public static void destroyWebView(Activity activity, WebView webView, boolean clearCache, boolean clearHistory) {
        resetWebView(activity, webView, clearCache, clearHistory);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
