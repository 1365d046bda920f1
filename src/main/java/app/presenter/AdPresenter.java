/*
 * Presenter for an ad screen with a WebView. startSkipTimer takes the ad URL from a bundle and
 * schedules the SKIP button to appear after skipDelayMillis; handleUrlLoading intercepts every
 * WebView navigation; release cancels pending callbacks, releases the web view client and resets
 * the WebView. The AdFragment is also the AdView, so view callbacks and fragment fields refer to
 * one object.
 */
package app.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.client.feature.fragment.ad.AdFragment;
import app.util.core.Callback;
import common.web.WebUtil;

import com.galdador.dadatickets.AdActivity;
import com.galdador.dadatickets.R;
import com.galdador.dadatickets.view.AdView;
import com.util.common.ParserUtil;
import com.util.webview.CusWebViewClient;

/**
 * 廣告頁
 */

public class AdPresenter {
    public static final String URL_KEY = "url";
    public AdActivity activity;
    public AdFragment adFragment;
    public AdView adView;
    /**
     * Starts empty; startSkipTimer can set it to null when the bundle lacks the key, since
     * Bundle.getString returns null then.
     */
    public String url = "";
    public Handler handler;
    /**
     * Delay before SKIP appears: 3000 ms, that is 3 seconds.
     */
    public int skipDelayMillis = 3000;

    public AdPresenter(AdActivity adActivity, AdFragment adFragment) {
        this.activity = adActivity;
        this.adFragment = adFragment;
        this.adView = adFragment;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Loads an empty URL, stops loading, then hands the WebView to WebUtil.resetWebView; does
     * nothing when the activity, fragment or WebView is null.
     */
    private void clearWebView() {
        if (activity == null) {
            return;
        }
        if(adFragment == null)
            return;
        if (adFragment.webView != null) {
            adFragment.webView.loadUrl("");
            adFragment.webView.stopLoading();
            WebUtil.resetWebView(activity, adFragment.webView, false, true);
        }
    }

    public void reportNetworkError(CusWebViewClient client, WebView view, String failingUrl) {
        // Feeds the wrapped client a host-lookup error with a disconnected description, so the
        // client's normal error handling runs for failingUrl.
        client.getClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", failingUrl);
    }

    /**
     * 處理SKIP按鈕點擊
     *
     * @param view 被點擊的View
     */
    public void handleClick(View view) {
        if (view.getId() == R.id.skip) {
            adView.onSkipClick();
        }
    }

    /**
     * 取得廣告數據，處理SKIP邏輯
     *
     * @param bundle 廣告數據
     */
    public void startSkipTimer(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString(URL_KEY);
        }

        // 延遲顯示SKIP按鈕
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adView.showSkipBtn(); // show SKIP btn
            }
        }, skipDelayMillis);
    }

    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so SKIP
            // will not appear after release.
            handler.removeCallbacksAndMessages(null);
        }
        if (adFragment == null) {
            return;
        }
        if (adFragment.webViewClient != null) {
            adFragment.webViewClient.release();
        }
        clearWebView();
    }


    /**
     * 攔截網址：無網路時回報錯誤，廣告連結交由畫面處理，其餘記錄後於WebView載入
     */
    public boolean handleUrlLoading(WebView view, String scheme, String host, String originUrl, CusWebViewClient client,Callback<Boolean> callback) {
        // Without network the load is stopped, reported as an error, and consumed by returning
        // true.
        if (!adFragment.isNetworkAvailable()) {
            view.stopLoading();
            reportNetworkError(client, view, originUrl);

            return true;
        }

        ParserUtil.ParserResult parserResult = ParserUtil.parseAppAction(originUrl);
        if (parserResult.action == ParserUtil.AppAct.ACTION_URL) {
            // A non-empty parsed url marks an ad link: the client is released and the view takes
            // over the click.
            if (!parserResult.url.isEmpty()) {
                if (client != null) {
                    client.release();
                }
                adView.onAdClick(parserResult.url);

                return true;
            }

            // The callback works as a flag; when set and history is non-empty, the last entry is
            // replaced, otherwise appended. Example: history [a], flag true, loading b gives [b];
            // flag false gives [a, b]. The flag is then set true.
            if (callback.get() && adFragment.getUrlHistory().size() > 0) {
                adFragment.getUrlHistory().set(adFragment.getUrlHistory().size() - 1, originUrl);
            } else {
                adFragment.getUrlHistory().add(originUrl);
            }
            callback.set(true);
            view.loadUrl(originUrl);
            return true;
        }

        // Every other action is also consumed, so the WebView never loads it by itself.
        return true;
    }

    public void onPageFinished() {
        if(adFragment == null)
            return;
        if (adFragment.webViewClient != null) {
            adFragment.webViewClient.dismissProgressDialog();
        }
    }
}
