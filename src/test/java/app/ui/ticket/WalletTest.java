/*
 * Runs the ticket wallet of MainActivity under Robolectric against the server that
 * TicketServerRule provides. It covers the untaken and taken lists per account, refresh,
 * receiving, returning, sending and taking back a ticket, the history page and its date-filtered
 * list, and the untaken list's expand-all and countdown. openWallet saves a login the way the app
 * does and opens the Ticket tab, so each test starts logged in. Editing TicketServer.data in place
 * changes what the next request returns. After each action that reaches the server, tasks.finish()
 * runs the queued work so the screens have updated before the asserts. The image test also runs a
 * small HTTP server of its own on a loopback socket.
 */
package app.ui.ticket;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.rwd.RwdWebFragment;
import app.ticket.presenter.UnTakenDetailPresenter;
import app.ticket.taken.detail.TakenDetailFragment;
import app.ticket.untaken.detail.UnTakenDetailFrag;
import app.ticket.untaken.ui.UnTakenListController;
import app.ui.ticket.his.HisPageDelegate;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.PostedWebView;
import com.galdador.dadatickets.R;
import com.galdador.dadatickets.adapter.myticket.HisAdpt;
import com.galdador.dadatickets.adapter.myticket.untaken.vertical.UnTakenFrag_2_V_Adpt;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.ChgFragAnim;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.model.HisGroup;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.param.ParamLogin;
import com.galdador.dadatickets.ui.myticket.taken.horizontal.TakenFrag_2_H_ChildFrag;
import com.galdador.dadatickets.ui.myticket.untaken.horizontal.UnTakenFrag_2_H_ChildFrag;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.util.sys.SysPrefer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ticketserver.TicketServer;
import ticketserver.TicketServerRule;

/** The wallet, its untaken and taken tickets and the history, logged in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class WalletTest {
    @Rule
    public TicketServerRule server = new TicketServerRule();

    /**
     * Installed when the test instance is created, before any activity is built.
     */
    private final BackgroundTasks tasks = BackgroundTasks.install();
    private MainActivity activity;

    /** Starts the app logged in (the login saved as LoginTask saves it) and opens the Ticket tab. */
    private TicketDelegate openWallet(String account, String password) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        ParamLogin param = new ParamLogin();
        param.setAccount(account);
        param.setPassword(password);
        // Posts the login straight to the server, so the saved JSON carries that account's real
        // name and interface token.
        JsonObject reply = TicketServerRule.post(Api.getLoginUrl(app), param);
        LoginItem item = new LoginItem();
        item.setName(reply.get("name").getAsString());
        item.setInterface_token_id(reply.get("interface_token_id").getAsString());
        item.setAccount(reply.get("account").getAsString());
        // setT takes the password itself, as LoginFlowTest shows it stored as the token.
        item.setT(password);
        // Saved before the activity is built, so MainActivity starts already logged in.
        SysPrefer.saveLoginJson(app, item.getJSON());

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(TAB.TicketTab.getTabId()).performClick();
        // Opening the tab requests the lists, and finish() lets them arrive before the wallet is
        // returned.
        tasks.finish();
        return (TicketDelegate) page();
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
    }

    /** Each row of the list shown: performance and ticket count. */
    private static List<String> rows(TicketDelegate wallet, boolean taken) {
        (taken ? wallet.takenTab : wallet.untakenTab).performClick();
        ListView list = wallet.listView;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.performance_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.view_ticket_count)).getText());
        }
        return rows;
    }

    /** Serves the PNG on each connection, then notes whether the app closed it within 2 s. */
    private static Thread imageServer(ServerSocket images, byte[] png, List<Boolean> closed) {
        // For each connection, reads the request headers, sends a fixed 200 response with the PNG
        // and its Content-Length, and waits up to two seconds for end of stream. If read() returns
        // -1, the app closed its side and true is recorded. A timeout means the connection was
        // left open, and false is recorded.
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    try (Socket socket = images.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        // readLine returns an empty string at the blank line that ends the HTTP
                        // headers.
                        while (!in.readLine().isEmpty()) {
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\n\r\n")
                                .getBytes(StandardCharsets.ISO_8859_1));
                        out.write(png);
                        out.flush();
                        // The timeout is set only after the reply is written, so it limits the
                        // wait for the app to close and not the reading of the request.
                        socket.setSoTimeout(2000);
                        try {
                            closed.add(in.read() == -1);
                        } catch (SocketTimeoutException e) {
                            closed.add(false);
                        }
                    }
                }
            } catch (IOException e) {
                // the test closed the server socket
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void aRowShowsOnlyItsOwnGroupsImageAndEveryImageConnectionIsClosed() throws Exception {
        // A PNG from the app's own resources; the path is resolved from the directory the test
        // runs in.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_tab_home_normal.png"));
        List<Boolean> closed = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port; the socket listens on loopback only, with a
        // backlog of 50.
        try (ServerSocket images = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread server = imageServer(images, png, closed);
            // Points the first server performance's image at this socket, so that row's image load
            // goes through imageServer.
            TicketServer.data.getAsJsonArray("performances").get(0).getAsJsonObject()
                    .addProperty("image_url", "http://127.0.0.1:" + images.getLocalPort() + "/p.png");
            TicketDelegate wallet = openWallet("amy@example.com", "Amy12345");
            wallet.takenTab.performClick();
            ListView list = wallet.listView;
            // Finds the row whose group has an image. If group 0's URL is empty, withImage is 1,
            // otherwise 0, and 1 - withImage is the other row.
            int withImage = ((TakenTicketGroup) list.getAdapter().getItem(0)).getImage_url().isEmpty() ? 1 : 0;

            // the row is bound to the other group before its first image arrives, which comes last
            PausedExecutorService first = new PausedExecutorService();
            PausedExecutorService second = new PausedExecutorService();
            ShadowPausedAsyncTask.overrideExecutor(first);
            View row = list.getAdapter().getView(withImage, null, list);
            ShadowPausedAsyncTask.overrideExecutor(second);
            // Reuses the same row view for the other group, as a recycling ListView would.
            list.getAdapter().getView(1 - withImage, row, list);
            // The rebind's load is run and delivered first, then the stale first load. The row
            // must still end with no bitmap, so the late image was not put on a row now bound to
            // another group.
            second.runAll();
            shadowOf(getMainLooper()).idle();
            first.runAll();
            shadowOf(getMainLooper()).idle();
            assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.p_img)).getDrawable()).getBitmap());

            // Closing the socket ends the server thread's accept loop, and join waits until its
            // last close check has been recorded.
            images.close();
            server.join();
        }
        // At least one image connection must have been made, and none of them may have been left
        // open.
        assertFalse(closed.isEmpty());
        assertFalse(closed.toString(), closed.contains(false));
    }

    private Fragment openItem(TicketDelegate wallet, boolean taken, int position) {
        (taken ? wallet.takenTab : wallet.untakenTab).performClick();
        // Clicks with a null view; the position is also passed as the row id.
        wallet.listView.performItemClick(null, position, position);
        tasks.finish();
        return page();
    }

    /** Confirms (or cancels) the dialog shown last, then lets the calls it starts finish. */
    private void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        tasks.finish();
    }

    private static List<String> serverTickets(int account, String list) {
        List<String> ids = new ArrayList<>();
        // account indexes the server's accounts array and list names one of its ticket arrays,
        // such as untaken. The ids come back in the server's order.
        for (JsonElement ticket : TicketServer.data.getAsJsonArray("accounts").get(account).getAsJsonObject().getAsJsonArray(list))
            ids.add(ticket.getAsJsonObject().get("ticket_id").getAsString());
        return ids;
    }

    @Test
    public void walletListsTheAccountsPerformancesWithCountsPullRefreshesAndOtherAccountsNeverShow() throws IOException {
        TicketDelegate wallet = openWallet("amy@example.com", "Amy12345");
        // Each list shows its own performances with its own counts: one performance has one ticket
        // untaken and another has two taken.
        assertEquals(List.of("城市劇場《燈塔》 1", "海風巡迴演唱會 台北場 1"), rows(wallet, false));
        assertEquals(List.of("夏夜交響音樂會 2", "城市劇場《燈塔》 1"), rows(wallet, true));

        // Removes the first untaken ticket on the server. The list changes only after onRefresh
        // and its request have finished.
        TicketServer.data.getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("untaken").remove(0);
        wallet.untakenTab.performClick();
        wallet.onRefresh();
        tasks.finish();
        assertEquals(List.of("城市劇場《燈塔》 1"), rows(wallet, false));

        // A second account, opened in a new activity, sees both lists empty.
        wallet = openWallet("cara@example.com", "Cara1234");
        assertEquals(List.of(), rows(wallet, false));
        assertEquals(List.of(), rows(wallet, true));

        // 返回 on the wallet, the tab's only page, keeps it
        wallet.rootView.findViewById(R.id.left_icon).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(page() instanceof TicketDelegate);
    }

    @Test
    public void receiveMovesAnUntakenTicketToTakenAndReturnRemovesIt() throws IOException {
        TicketDelegate wallet = openWallet("amy@example.com", "Amy12345");
        UnTakenDetailFrag detail = (UnTakenDetailFrag) openItem(wallet, false, 1);
        // The second untaken group has a single ticket page.
        assertEquals(1, detail.pagerHelper.pageFragments.size());
        UnTakenFrag_2_H_ChildFrag ticket = detail.pagerHelper.pageFragments.get(0);
        assertEquals("T0004", ticket.ticketBean.getTicket_id());

        ticket.holder.btnERec.performClick();
        assertEquals(activity.getString(R.string.ticket_untaken_rec_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        answer(R.id.confirm);
        assertEquals("票券已領取", ShadowToast.getTextOfLatestToast());
        // Receiving goes back to the wallet, where that performance has moved from the untaken
        // list to the taken list.
        wallet = (TicketDelegate) page();
        assertEquals(List.of("城市劇場《燈塔》 1"), rows(wallet, false));
        assertEquals(List.of("夏夜交響音樂會 2", "城市劇場《燈塔》 1", "海風巡迴演唱會 台北場 1"), rows(wallet, true));

        detail = (UnTakenDetailFrag) openItem(wallet, false, 0);
        ticket = detail.pagerHelper.pageFragments.get(0);
        assertEquals("T0005", ticket.ticketBean.getTicket_id());
        ticket.holder.btnERtn.performClick();
        // Cancel must not reach the server, so the ticket is still in the account's untaken list
        // there.
        answer(R.id.cancel);
        assertEquals(List.of("T0005"), serverTickets(0, "untaken"));
        ticket.holder.btnERtn.performClick();
        answer(R.id.confirm);
        assertEquals("票券已退回", ShadowToast.getTextOfLatestToast());
        wallet = (TicketDelegate) page();
        // With no untaken tickets left, the taken list keeps its three groups.
        assertEquals(List.of(), rows(wallet, false));
        assertEquals(3, rows(wallet, true).size());
    }

    @Test
    public void sendRefusesEmptyPhoneThenEmailElseMovesTheTicketAndTakeBackReturnsIt() throws IOException {
        TakenDetailFragment detail = (TakenDetailFragment) openItem(openWallet("amy@example.com", "Amy12345"), true, 0);
        assertEquals(2, detail.pagerHelper.pages.size());
        TakenFrag_2_H_ChildFrag ticket = detail.pagerHelper.pages.get(0);
        assertEquals("T0001", ticket.getTicket().getTicket_id());
        assertEquals("T0002", detail.pagerHelper.pages.get(1).getTicket().getTicket_id());

        // The phone is checked before the email, and the dialog stays open until both are filled
        // in.
        ticket.btnESend.performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        send.findViewById(R.id.confirm).performClick();
        assertEquals("請輸入對方手機號碼", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.transferPhone)).setText("0922333444");
        send.findViewById(R.id.confirm).performClick();
        assertEquals("請輸入對方電子郵件", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.transferEmail)).setText("ben@example.com");
        answer(R.id.confirm);
        assertEquals("票券已轉贈", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isShowing());
        // The sent ticket is appended to the second account's untaken list on the server.
        assertEquals(List.of("T0007", "T0001"), serverTickets(1, "untaken"));
        // Read again from pagerHelper after the reply, where the first page now shows the
        // take-back button.
        ticket = detail.pagerHelper.pages.get(0);
        assertEquals(View.VISIBLE, ticket.btnESendRtn.getVisibility());

        ticket.btnESendRtn.performClick();
        answer(R.id.confirm);
        assertEquals("轉贈已取回", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("T0007"), serverTickets(1, "untaken"));
        ticket = detail.pagerHelper.pages.get(0);
        assertEquals(View.VISIBLE, ticket.btnESend.getVisibility());

        // Return on a taken ticket opens the return web page with the order number, instead of a
        // dialog.
        ticket.btnERtn.performClick();
        shadowOf(getMainLooper()).idle();
        RwdWebFragment web = (RwdWebFragment) page();
        assertEquals(RwdAct.TAKEN_RTN, web.presenter.getRwdAct());
        assertEquals(Api.getReturnTicketUrl(activity) + "&ORDER_NUMBER=O25050201&HEADER=1&MENU=1", PostedWebView.of(web.webView).url);
    }

    @Test
    public void historyIsTheWebPageHidingTheBackTabAndHisPageListsTheOrdersBetweenTheDatesPicked() throws IOException {
        // A ticket page is opened and left first, so the back tab has been shown before the
        // history is opened.
        openItem(openWallet("amy@example.com", "Amy12345"), false, 0); // a ticket page shows the back tab
        activity.goBack();
        shadowOf(getMainLooper()).idle();
        ((TicketDelegate) page()).rootView.findViewById(R.id.btn_his).performClick();
        shadowOf(getMainLooper()).idle();
        RwdWebFragment web = (RwdWebFragment) page();
        assertEquals(RwdAct.HISTORY, web.presenter.getRwdAct());
        assertTrue(PostedWebView.of(web.webView).url.startsWith(Api.getUtk0302TypeUrl(activity) + "&HEADER=1&MENU=2"));
        // step 2 with no back history in the page: the back tab is hidden
        assertEquals(R.drawable.ic_tabbar00_selected, shadowOf(activity.findViewById(R.id.tabBack_icon).getBackground()).getCreatedFromResId());

        // HisPageDelegate is opened directly, keyed by the Ticket tab's index.
        HisPageDelegate his = HisPageDelegate.newInstance(TAB.TicketTab.getIdx());
        activity.showFragment(R.id.tabContainer, his, true, ChgFragAnim.NONE);
        tasks.finish();
        // updateDate takes a zero-based month, so 5 is displayed as 06. Each pick reloads the list
        // for the new range.
        pick(his.startText, 2025, 5, 1);
        pick(his.endText, 2025, 5, 30);
        assertEquals("2025/06/01 2025/06/30", his.startText.getText() + " " + his.endText.getText());
        assertEquals(List.of("O25062001"), orders(his));
        HisAdpt shorter = (HisAdpt) his.listView.getAdapter();
        // Moving the end date one month later brings in the second order.
        pick(his.endText, 2025, 6, 31);
        assertEquals(List.of("O25062001", "O25070101"), orders(his));
        // the first list's adapter given the longer list draws and expands its new row
        shorter.setGroups(((HisAdpt) his.listView.getAdapter()).getGroups());
        shorter.getView(1, null, his.listView).performClick();
        // Clicking the new row sets its expanded flag, so the old adapter's expanded array has
        // grown with its groups.
        assertTrue(shorter.expanded[1]);
    }

    /**
     * Opens the picker from the date field, sets the date and confirms. finish() waits for the
     * reload that the new date starts.
     */
    private void pick(TextView date, int year, int month, int day) {
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tasks.finish();
    }

    private static List<String> orders(HisPageDelegate his) {
        List<String> orders = new ArrayList<>();
        for (HisGroup group : ((HisAdpt) his.listView.getAdapter()).getGroups())
            orders.add(group.getOrder_number());
        return orders;
    }

    @Test
    public void untakenListExpandsAllAndItsCountdownStopsWhenTheScreenGoes() throws IOException {
        UnTakenDetailFrag detail = (UnTakenDetailFrag) openItem(openWallet("amy@example.com", "Amy12345"), false, 0);
        // the list Init.Ticket.UnTaken.isVertical picks instead of the pager
        UnTakenDetailPresenter presenter = detail.presenter;
        detail.listController = new UnTakenListController(activity, detail, detail.rootView, presenter, detail.pagerHelper.ticketList);
        // setUp is called after construction, and it gives the list view its adapter.
        detail.listController.setUp();
        UnTakenFrag_2_V_Adpt list = (UnTakenFrag_2_V_Adpt) ((ListView) detail.rootView.findViewById(R.id.listview)).getAdapter();
        TextView expand = detail.rootView.findViewById(R.id.btn_expand);

        // Expand-all toggles every row's state and flips the button text between all_close and
        // all_expand. One ticket gives a one-element array.
        expand.performClick();
        assertArrayEquals(new boolean[]{true}, list.getExpandStates());
        assertEquals(activity.getString(R.string.all_close), expand.getText().toString());
        expand.performClick();
        assertArrayEquals(new boolean[]{false}, list.getExpandStates());
        assertEquals(activity.getString(R.string.all_expand), expand.getText().toString());

        // Once the looper is idle, the presenter's refresh task is still scheduled on its handler.
        shadowOf(getMainLooper()).idle();
        assertTrue(presenter.handler.hasCallbacks(presenter.refreshTask));
        // Leaving the detail screen must remove that scheduled callback.
        activity.goBack();
        shadowOf(getMainLooper()).idle();
        assertTrue(page() instanceof TicketDelegate);
        assertFalse(presenter.handler.hasCallbacks(presenter.refreshTask));
    }
}
