/*
 * Shows one ad URL in a web view built at runtime. onCreateView wires things in order: the
 * AdPresenter, the web view with this fragment as its client listener, the SKIP button, the skip
 * timer, and the page load last. Page events and every URL load go to the presenter; both exits
 * start MainActivity and finish the host.
 */
package app.client.feature.fragment.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.presenter.AdPresenter;
import app.util.core.Callback;
import common.web.WebUtil;

import com.galdador.dadatickets.AdActivity;
import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.R;
import com.galdador.dadatickets.view.AdView;
import com.util.view.CustomWebView;
import com.util.webview.CusWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad page of AdActivity: the ad's web page, with SKIP shown after a delay. SKIP opens
 * MainActivity; an ad link opens MainActivity with the link as its first page (EXTRA_MESSAGE).
 * Its host is a plain AppCompatActivity, so this is a plain Fragment, not a BaseFragment.
 */
public class AdFragment extends Fragment implements AdView, CusWebViewClient.WebViewClientListener {
    /**
     * Intent extra key under which onAdClick hands the clicked ad URL to MainActivity.
     */
    public static final String EXTRA_MESSAGE = "com.galdador.dadatickets.EXTRA_MESSAGE";

    public AdPresenter presenter;
    public CustomWebView webView;
    public CusWebViewClient webViewClient;
    public View skipButton;
    public List<String> urlHistory = new ArrayList<>();
    /**
     * Starts false; the same holder goes to the presenter on every URL load, so a value it sets
     * during one load is still there at the next.
     */
    public Callback<Boolean> redirectGuard = new Callback<>(false);

    /**
     * The ad URL is stored under AdPresenter.URL_KEY, and the whole bundle later goes to
     * presenter.startSkipTimer.
     */
    public static AdFragment newInstance(int pageIdx, String url) {
        Bundle args = new Bundle();
        args.putInt("current_page_idx", pageIdx);
        args.putString(AdPresenter.URL_KEY, url);
        AdFragment fragment = new AdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public List<String> getUrlHistory() {
        return urlHistory;
    }

    /**
     * Asks the host activity; the cast means this fragment must live in an AdActivity.
     */
    public boolean isNetworkAvailable() {
        return ((AdActivity) getActivity()).checkNetwork();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_ad, container, false);
        // The presenter is made first, since the skip listener and the timer below both use it.
        presenter = new AdPresenter((AdActivity) getActivity(), this);

        LinearLayout layoutWebView = rootView.findViewById(R.id.layout_webView);
        webView = new CustomWebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Registers this fragment as the client listener; the returned client is kept because
        // handleUrlLoading needs it.
        webViewClient = WebUtil.setupWebView(getActivity(), webView, true, "", this, null);
        layoutWebView.addView(webView);

        skipButton = rootView.findViewById(R.id.skip);
        skipButton.setOnClickListener(v -> presenter.handleClick(v));

        presenter.startSkipTimer(getArguments());
        // Loading comes last, after the client is set up, so the first page's events already reach
        // this fragment.
        WebUtil.loadUrl(webView, presenter.getUrl());
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public void showSkipBtn() {
        skipButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSkipClick() {
        startMain(new Intent(getActivity(), MainActivity.class));
    }

    @Override
    public void onAdClick(String url) {
        startMain(new Intent(getActivity(), MainActivity.class).putExtra(EXTRA_MESSAGE, url));
    }

    /**
     * Finishing the host after starting MainActivity keeps the ad off the back stack.
     */
    private void startMain(Intent intent) {
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shows the web view again in case an earlier error hid it.
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        presenter.onPageFinished();
    }

    /**
     * An ad that cannot be shown is left at once: SKIP shows.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        webView.setVisibility(View.GONE);
        showSkipBtn();
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String scheme, String host, String url) {
        // The presenter decides, given the client and the redirect holder; its answer is returned
        // unchanged.
        return presenter.handleUrlLoading(view, scheme, host, url, webViewClient, redirectGuard);
    }
}
