/*
 * Runs the app/api request classes that need no screen against the server that TicketServerRule
 * provides, under Robolectric. Each test builds a request whose callback appends to the shared got
 * list, then calls tasks.finish() so the background work and its callbacks have run before
 * anything is asserted. The order of entries in got is the order in which the callbacks fired, and
 * a failing request shows up as no new entries plus a toast.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lib.checksum.CsBuilder;
import ticketserver.TicketServer;
import ticketserver.TicketServerRule;

/** The app/api calls that need no screen, against the ticket-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    @Rule
    public TicketServerRule server = new TicketServerRule();

    /**
     * A bare Activity is enough as the context these requests take, so no app screen is built.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BackgroundTasks tasks = BackgroundTasks.install();
    private final List<Object> got = new ArrayList<Object>();

    @Test
    public void adStatusFollowsTheServersAdFlag() {
        new AdStatusChecker(activity, "", "", got::add);
        tasks.finish();
        // The first check runs on the server's default data and must give true. Turning the flag
        // off before the second check must give false, and the list [true, false] also shows that
        // the callbacks arrived in request order.
        TicketServer.data.addProperty("ad", false);
        new AdStatusChecker(activity, "", "", got::add);
        tasks.finish();

        assertEquals(List.of(true, false), got);
    }

    @Test
    public void systemTimeComesWithItsChecksum() {
        new SystimeFetcher(activity, (progress, time, cs) -> {
            got.add(time);
            got.add(cs);
        });
        tasks.finish();

        assertEquals(2, got.size());
        // The time must be fourteen digits, and the checksum must equal what CsBuilder computes
        // over that same string.
        assertTrue(((String) got.get(0)).matches("\\d{14}"));
        assertEquals(new CsBuilder().append((String) got.get(0)).build(), got.get(1));
    }

    @Test
    public void tokenForRightPasswordAndServersMessageForWrongOne() {
        new FbTokenFetcher(activity, "amy@example.com", "Amy12345", (account, token) -> {
            got.add(account);
            got.add(token);
        });
        tasks.finish();
        assertEquals(2, got.size());
        assertEquals("amy@example.com", got.get(0));
        assertFalse(((String) got.get(1)).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With a wrong password the callback must not fire, so got keeps only the two entries from
        // the first call, and the server's message appears as a toast.
        new FbTokenFetcher(activity, "amy@example.com", "Amy99999", (account, token) -> got.add(account));
        tasks.finish();
        assertEquals(2, got.size());
        assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void geocodeGivesLongitudeThenLatitudeOrTheNoNetworkToast() {
        new GeoCodeLoader(activity, "台北市中正區中山南路21-1號", (lng, lat) -> {
            got.add(lng);
            got.add(lat);
        });
        tasks.finish();
        assertEquals(List.of(121.5185, 25.0341), got);

        // An address the server cannot resolve gives no callback at all and shows the no_network
        // toast, not a server message.
        new GeoCodeLoader(activity, "台北市查無此路1號", (lng, lat) -> got.add(lng));
        tasks.finish();
        assertEquals(2, got.size());
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenLoaderWithARefreshLayoutClosesItsDialogOnceTheServerTimeComes() {
        new TakenTicketLoader(new SwipeRefreshLayout(activity), activity, "amy@example.com", "", null);
        // The dialog is checked before tasks.finish(), because it must already be open while the
        // server time is still pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tasks.finish();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
