/*
 * Checks the web tab's RwdWebFragment inside MainActivity. The back tab's icon follows the page
 * history that the web client reports. APPACTION links are handled in the page or handed to the
 * browser depending on their hosts. A load error swaps the WebView for the error view. The test
 * calls the client's callbacks directly, as the WebView would, and reads page loads through
 * PostedWebView and Robolectric's WebView shadow.
 */
package app.rwd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.PostedWebView;
import com.galdador.dadatickets.R;
import com.util.webview.CusWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class RwdWebFragmentTest {
    /**
     * Two pages on one host, which build a history two pages long.
     */
    private static final String PAGE_A = "https://www.ticketsite.example/UTK0101_.aspx";
    private static final String PAGE_B = "https://www.ticketsite.example/UTK0201_.aspx";

    private MainActivity activity;

    private int backIcon() {
        return shadowOf(activity.findViewById(R.id.tabBack_icon).getBackground()).getCreatedFromResId();
    }

    @Test
    public void historyBackAndForwardMoveTheTabBarAndAnAppActionAndAnErrorReachTheView() {
        BackgroundTasks.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RwdWebFragment page = (RwdWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
        WebView web = page.webView;
        CusWebViewClient client = page.webViewClient;

        // the WebView reports the pages it starts
        client.onPageStarted(web, PAGE_A, null);
        client.onPageStarted(web, PAGE_B, null);
        // After two page starts there is history to go back to, and the back icon shows its normal
        // drawable.
        assertTrue(page.hasBackHistory());
        assertEquals(R.drawable.ic_tabbar00_normal, backIcon());

        // Back posts the earlier page, and the icon switches to its selected drawable.
        activity.findViewById(R.id.tabBack).performClick();
        assertEquals(PAGE_A, PostedWebView.of(web).url);
        assertEquals(R.drawable.ic_tabbar00_selected, backIcon());

        // Forward is read from the WebView shadow's last loaded URL, while back was read from
        // PostedWebView.
        page.goForward();
        assertEquals(PAGE_B, shadowOf(web).getLastLoadedUrl());
        assertEquals(R.drawable.ic_tabbar00_normal, backIcon());

        String target = "https://shop.store.example/UTK0202_.aspx";
        // another host that names a shop host in its path is handed to the browser, its action unread
        String elsewhere = "https://elsewhere.example/shop.store.example/APPACTION?RENEWTICKET&backurl=" + target;
        // Returning true means the client took the URL. It is started as a browser intent carrying
        // the whole URL, and the page stays on PAGE_A.
        assertTrue(client.shouldOverrideUrlLoading(web, elsewhere));
        assertEquals(elsewhere, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(PAGE_A, PostedWebView.of(web).url);
        // a shop page's action whose back URL is on another host sends that URL to the browser
        String away = "https://elsewhere.example/UTK0202_.aspx";
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.store.example/APPACTION?RENEWTICKET&backurl=" + away));
        assertEquals(away, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(PAGE_A, PostedWebView.of(web).url);
        // Only a shop page's action whose back URL is also on the shop host loads inside the page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.store.example/APPACTION?RENEWTICKET&backurl=" + target));
        assertEquals(target, PostedWebView.of(web).url);
        // After RENEWTICKET the action bar is shown.
        assertTrue(activity.getSupportActionBar().isShowing());

        // A host lookup error hides the WebView and shows the fragment's error view in its place.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", target);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
    }
}
