package com.galdador.dadatickets;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/**
 * Robolectric's ShadowWebView records loadUrl only; this one also keeps the URL and body of the
 * last postUrl.
 */
@Implements(WebView.class)
public class PostedWebView extends ShadowWebView {
    public String url;
    public String body;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.url = url;
        this.body = new String(postData, StandardCharsets.UTF_8);
    }

    public static PostedWebView of(WebView webView) {
        return Shadow.extract(webView);
    }
}
