/*
 * Drives AdActivity under Robolectric and checks each way out of its AdFragment. The skip button
 * appears only after the presenter's skipDelayMillis, and the back key and an ad link also leave
 * the screen; each of these should start MainActivity and finish the ad screen. An ad link
 * followed while offline instead shows a no-network toast and stays put. start() builds the
 * activity, drains the main looper and reads the fragment from R.id.container. assertMainOpened
 * checks the started intent's target class, its EXTRA_MESSAGE and that the activity is finishing.
 */
package com.galdador.dadatickets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import app.client.feature.fragment.ad.AdFragment;

import com.galdador.dadatickets.api.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private AdActivity activity;
    private AdFragment ad;

    private void start() {
        activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        // The main looper is paused, so work posted during setup must be run before the fragment
        // is looked up and its state asserted.
        shadowOf(getMainLooper()).idle();
        ad = (AdFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertMainOpened(String adUrl) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Expected to be null for the skip and back paths and the link's url parameter for an ad
        // link.
        assertEquals(adUrl, next.getStringExtra(AdFragment.EXTRA_MESSAGE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adPageLoadsAndSkipShowsAfterTheDelayAndOpensMain() {
        start();
        assertEquals(Api.getMobileUrl(activity), shadowOf(ad.webView).getLastLoadedUrl());
        View skip = activity.findViewById(R.id.skip);
        assertEquals(View.GONE, skip.getVisibility());

        // Half the delay must leave the button hidden; the second half brings the total up to the
        // delay, when it must show.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ad.presenter.skipDelayMillis / 2));
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ad.presenter.skipDelayMillis / 2));
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        assertMainOpened(null);
    }

    @Test
    public void backOpensMain() {
        start();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertMainOpened(null);
    }

    @Test
    public void adLinkOpensMainWithItsUrl() {
        start();
        String target = "https://shop.store.example/event/7";
        // A true return means the client handled the link itself; the value after url= is what
        // must arrive in EXTRA_MESSAGE.
        assertTrue(ad.webViewClient.shouldOverrideUrlLoading(ad.webView,
                "https://shop.store.example/APPACTION?ACTION_URL&url=" + target));
        assertMainOpened(target);
    }

    @Test
    public void withoutConnectionAnAdLinkReportsTheErrorInsteadOfOpening() {
        start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a disconnected Wi-Fi network as the active one, so the fragment sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // the same ad link as above: offline it opens nothing
        assertTrue(ad.webViewClient.shouldOverrideUrlLoading(ad.webView,
                "https://shop.store.example/APPACTION?ACTION_URL&url=https://shop.store.example/event/7"));
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, the web view is hidden and skip shows at once, with no wait for the delay.
        assertEquals(View.GONE, ad.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skip).getVisibility());
        // No activity is started, so the ad screen stays.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
