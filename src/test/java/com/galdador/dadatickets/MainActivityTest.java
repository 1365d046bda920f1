/*
 * Starts MainActivity under Robolectric with PostedWebView as the WebView shadow, so each page's
 * posted URL and body can be read back. The tests cover the drawn tab bar and home page, and tab
 * switching, where news and service open their pages but the ticket tab only toasts a login prompt
 * and keeps the current page. They also cover screen-off and screen-on broadcasts and a resume
 * setting GlobalApplication's screenOff and stateTime, and a URL in AdFragment.EXTRA_MESSAGE
 * becoming the first page. installTasks runs before every test, and page() reads whatever fragment
 * R.id.tabContainer shows.
 */
package com.galdador.dadatickets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.feature.fragment.ad.AdFragment;
import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.service.LockService;
import com.util.sys.GlobalApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The returned BackgroundTasks is dropped and finish() is never called, so whatever the app
     * queues stays pending for the whole test.
     */
    @Before
    public void installTasks() {
        // the start-up version check stays queued: no server is asked
        BackgroundTasks.install();
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept so a
        // test can pause and resume it later.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private RwdWebFragment page() {
        // The cast fails with ClassCastException if the container holds any other fragment type.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
        return (RwdWebFragment) fragment;
    }

    private void clickTab(TAB tab) {
        // Idling after the click runs the work it posted before the caller asserts on the new
        // page.
        activity.findViewById(tab.getTabId()).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startDrawsTheTabsAndPostsTheHomePage() {
        start(null);

        for (TAB tab : TAB.values()) {
            TextView title = activity.findViewById(tab.getTabId()).findViewById(R.id.text);
            assertEquals(activity.getString(tab.getTabTitle()), title.getText().toString());
        }
        assertEquals(RwdAct.HOME, page().presenter.getRwdAct());
        PostedWebView web = PostedWebView.of(page().webView);
        assertEquals(Api.getUtk0101Url(activity), web.url);
        // Only the prefix is pinned, with the body itself as the failure message; parameters after
        // mtp=android may vary.
        assertTrue(web.body, web.body.startsWith("_DV=IAMAPP&av=2.0.0&mtp=android"));
        assertEquals(R.drawable.ic_tabbar00_selected, shadowOf(activity.findViewById(R.id.tabBack_icon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void newsAndServOpenTheirPagesAndTicketWantsALogin() {
        start(null);

        clickTab(TAB.NewsTab);
        assertEquals(RwdAct.NEWS, page().presenter.getRwdAct());
        assertEquals(Api.getUtk0105MenuUrl(activity), PostedWebView.of(page().webView).url);

        clickTab(TAB.ServTab);
        RwdWebFragment serv = page();
        // The service page URL is the API URL with two extra query parameters appended.
        assertEquals(Api.getUtk0202TypeUrl(activity) + "&HEADER=1&MENU=1", PostedWebView.of(serv.webView).url);

        clickTab(TAB.TicketTab);
        // Without a login the ticket tab only toasts: the same service fragment stays and
        // getCurrentTab still reports ServTab.
        assertEquals(activity.getString(R.string.login_fst), ShadowToast.getTextOfLatestToast());
        assertSame(serv, page());
        assertEquals(TAB.ServTab, activity.getCurrentTab());
    }

    @Test
    public void screenOffAndOnFromLockServiceReachThePresenter() {
        start(null);
        // what the system does for startService: the started service registers its receiver
        Intent service = new Intent(activity, LockService.class);
        // BIND_AUTO_CREATE creates the service, so onServiceConnected can hand its binder's
        // service two onStartCommand calls.
        activity.bindService(service, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // started twice, as a second start request would
                ((LockService.LockBinder) binder).getService().onStartCommand(service, 0, 1);
                ((LockService.LockBinder) binder).getService().onStartCommand(service, 0, 2);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(getMainLooper()).idle();

        // Each action starts from the same reset state, stateTime 0 and screenOff true, so a pass
        // shows that this broadcast itself cleared screenOff and set a positive time.
        for (String action : new String[]{Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON}) {
            GlobalApplication.stateTime = 0;
            GlobalApplication.screenOff = true;
            activity.sendBroadcast(new Intent(action));
            shadowOf(getMainLooper()).idle();
            assertFalse(action, GlobalApplication.screenOff);
            assertTrue(action, GlobalApplication.stateTime > 0);
        }
        // Two start commands must still leave exactly one ScreenReceiver registered.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof LockService.ScreenReceiver).count());

        // back to the app: the activity's resume reaches the presenter too
        GlobalApplication.stateTime = 0;
        GlobalApplication.screenOff = true;
        controller.pause().resume();
        assertFalse(GlobalApplication.screenOff);
        assertTrue(GlobalApplication.stateTime > 0);
    }

    @Test
    public void urlInTheAdExtraIsTheFirstPage() {
        String url = "https://shop.store.example/event/7";
        // The intent carries the URL the way AdActivity hands on an ad link's target.
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(AdFragment.EXTRA_MESSAGE, url));

        assertEquals(RwdAct.DIRECT_URL, page().presenter.getRwdAct());
        assertEquals(url, PostedWebView.of(page().webView).url);
        // For a direct URL the body is exactly this, without the home page's other parameters.
        assertEquals("_DV=IAMAPP", PostedWebView.of(page().webView).body);
    }
}
