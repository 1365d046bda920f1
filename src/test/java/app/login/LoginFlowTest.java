/*
 * Drives MainActivity under Robolectric through several login paths, against the server that
 * TicketServerRule provides. They are the member tab's login screen, the account screen shown
 * after login, logout, and the login dialog that the home web page opens for APPACTION links.
 * Login state is read back through SysPrefer, and the drawable behind the member tab's icon tells
 * the login and selection states apart. PostedWebView, installed as a shadow, records the URL and
 * POST body given to a WebView, which is how the tests see which page opened and which member ids
 * were sent. Each user action is followed by tasks.finish() or a main-looper idle, so its requests
 * and UI updates have run before the asserts.
 */
package app.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.login.ui.LoginFragment;
import app.login.ui.UnLoginFragment;
import app.rwd.RwdWebFragment;
import app.util.StringCipher;

import com.galdador.dadatickets.BackgroundTasks;
import com.galdador.dadatickets.MainActivity;
import com.galdador.dadatickets.PostedWebView;
import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.RwdAct;
import com.util.sys.SysPrefer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ticketserver.TicketServerRule;

/** The member tab's login and account screens and the web page's login dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostedWebView.class)
public class LoginFlowTest {
    @Rule
    public TicketServerRule server = new TicketServerRule();

    private BackgroundTasks tasks;
    private MainActivity activity;

    @Before
    public void start() {
        // Installed first; the activity is then built and the main looper idled, so the first
        // tab's fragment is attached before any test looks it up.
        tasks = BackgroundTasks.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The fragment currently in the tab container; its type tells which screen is showing.
     */
    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.tabContainer);
    }

    private UnLoginFragment loginScreen() {
        // A fragment swap is committed through the main looper, so the looper is idled before the
        // container's fragment is cast.
        activity.findViewById(TAB.MemberTab.getTabId()).performClick();
        shadowOf(getMainLooper()).idle();
        return (UnLoginFragment) page();
    }

    private void login(UnLoginFragment screen, String account, String password) {
        screen.accountInput.setText(account);
        screen.passwordInput.setText(password);
        screen.confirmButton.performClick();
        // The login request runs in the background, and finish() lets it reply before the caller
        // asserts.
        tasks.finish();
    }

    private void click(int id) {
        page().getView().findViewById(id).performClick();
        tasks.finish();
    }

    private int memberIcon() {
        // Returns the drawable resource that the member tab icon's background was created from.
        // This resource differs between logged in and logged out, and between selected and normal.
        return shadowOf(activity.findViewById(TAB.MemberTab.getTabId()).findViewById(R.id.icon).getBackground()).getCreatedFromResId();
    }

    /**
     * Member ids are posted encrypted with StringCipher and then URL-encoded, so expected values
     * are built the same way to compare with the raw POST body.
     */
    private static String enc(String value) {
        return URLEncoder.encode(StringCipher.encrypt(value), StandardCharsets.UTF_8);
    }

    private void assertMemberIds(String body) {
        // In the body the account follows &u= and the password follows &t=, with an & after it.
        // The access token saved at login follows &at=.
        assertTrue(body, body.contains("&u=" + enc("amy@example.com") + "&t=" + enc("Amy12345") + "&"));
        assertTrue(body, body.contains("&at=" + enc(SysPrefer.getAccessToken(activity))));
    }

    @Test
    public void rightLoginIsSavedAndTheTabOpensTheMaskedAccountScreen() {
        login(loginScreen(), "amy@example.com", "Amy12345");

        // The toast is the welcome string, the name the server returned, and login_1, separated by
        // single spaces.
        assertEquals(activity.getString(R.string.welcome) + " 林小美 " + activity.getString(R.string.login_1), ShadowToast.getTextOfLatestToast());
        assertEquals("林小美", SysPrefer.getName(activity));
        assertEquals("amy@example.com", SysPrefer.getAccount(activity));
        // After login the account is stored both as account and as member id, and the password is
        // stored as the token.
        assertEquals("amy@example.com", SysPrefer.getMemberId(activity));
        assertEquals("Amy12345", SysPrefer.getToken(activity));
        assertFalse(SysPrefer.getAuthTkn(activity).isEmpty());
        LoginFragment account = (LoginFragment) page();
        // The account screen masks both values. The three-character name keeps its first and last
        // characters with the middle starred. The email keeps only the first letter of its local
        // part, so a three-letter local part becomes one letter and two stars.
        assertEquals("林*美", account.nameText.getText().toString());
        assertEquals("a**@example.com", account.accountText.getText().toString());
        // Logged in and sitting on the member tab, so the icon must be the selected logged-in one.
        assertEquals(R.drawable.ic_tab_member_login_selected, memberIcon());

        click(R.id.mem_serv_center);
        RwdWebFragment serv = (RwdWebFragment) page();
        assertEquals(RwdAct.MEM_SERV_CENTER, serv.presenter.getRwdAct());
        // The service center opens Api.getUtk1300Url with &MENU=1&_DV=IAMAPP appended, and posts
        // the member ids in the body.
        assertEquals(Api.getUtk1300Url(activity) + "&MENU=1&_DV=IAMAPP", PostedWebView.of(serv.webView).url);
        assertMemberIds(PostedWebView.of(serv.webView).body);
    }

    @Test
    public void emptyFieldsAndAWrongPasswordSaveNothing() {
        UnLoginFragment screen = loginScreen();
        // An empty account is refused first. A password of a single space is then refused in the
        // same way as an empty one.
        login(screen, "", "Amy12345");
        assertEquals(activity.getString(R.string.pls_input_email), ShadowToast.getTextOfLatestToast());
        login(screen, "amy@example.com", " ");
        assertEquals(activity.getString(R.string.pls_input_pwd), ShadowToast.getTextOfLatestToast());
        login(screen, "amy@example.com", "Amy99999");
        assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());

        // None of the three attempts saves an account, and the login screen stays in place.
        assertEquals("", SysPrefer.getAccount(activity));
        assertTrue(page() instanceof UnLoginFragment);
    }

    @Test
    public void registerForgotPasswordAndResendMailOpenTheirPages() {
        int[] links = {R.id.regist_mem, R.id.forgot_pwd, R.id.resend_mail};
        // The three arrays run in parallel: link i must open act i at url i.
        RwdAct[] acts = {RwdAct.REGIST_MEM, RwdAct.FORGOT_PWD, RwdAct.RESEND_VERIFY};
        String[] urls = {Api.getRegisterUrl(activity), Api.getForgotPasswordUrl(activity), Api.getResendVerifyUrl(activity)};
        for (int i = 0; i < links.length; i++) {
            // Each round opens the login screen again, because the previous link replaced it in
            // the container.
            loginScreen();
            click(links[i]);
            RwdWebFragment web = (RwdWebFragment) page();
            assertEquals(acts[i], web.presenter.getRwdAct());
            assertEquals(urls[i], PostedWebView.of(web.webView).url);
        }
    }

    @Test
    public void logoutAfterConfirmClearsTheLoginAndRedrawsTheTabs() {
        login(loginScreen(), "amy@example.com", "Amy12345");

        click(R.id.logout);
        // Cancel on the confirmation dialog must leave the login in place; only confirm clears it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("amy@example.com", SysPrefer.getAccount(activity));
        click(R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The tabs are redrawn through posted work, so the looper is idled before the icon and the
        // page are checked.
        shadowOf(getMainLooper()).idle();

        assertEquals("", SysPrefer.getAccount(activity));
        assertEquals("", SysPrefer.getAuthTkn(activity));
        // Logged out while on the member tab, so the icon must be the selected plain one.
        assertEquals(R.drawable.ic_tab_member_selected, memberIcon());
        assertTrue(page() instanceof UnLoginFragment);
    }

    private void webLogin(RwdWebFragment page, String action, String password) {
        // Hands the web client an APPACTION URL as if the page had navigated to it. The action
        // after ? decides what happens, and ACTION_LOGIN opens the dialog that is filled in and
        // confirmed here.
        page.webViewClient.shouldOverrideUrlLoading(page.webView, "https://shop.store.example/APPACTION?" + action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.account)).setText("amy@example.com");
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.confirm).performClick();
        tasks.finish();
    }

    @Test
    public void webLoginFailureReopensHomeSuccessOpensTheShopBackUrlAndAutoLoginKeepsIdsOnShopHosts() {
        // After launch the tab container holds the home web page.
        RwdWebFragment home = (RwdWebFragment) page();
        PostedWebView web = PostedWebView.of(home.webView);
        String target = "https://shop.store.example/UTK0202_.aspx";

        // Cleared, so the assert below proves that the failed login loaded the home page and did
        // not just leave an earlier URL in place.
        web.url = null;
        webLogin(home, "ACTION_LOGIN&backurl=" + target, "Amy99999");
        assertEquals("帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
        // A wrong password loads the home page instead of the back URL.
        assertEquals(Api.getUtk0101Url(activity), web.url);

        webLogin(home, "ACTION_LOGIN&backurl=" + target, "Amy12345");
        // A right password posts to the back URL with the member ids in the body.
        assertEquals(target, web.url);
        assertMemberIds(web.body);

        // AUTO_LOGIN with a back URL on a host other than the shop loads the home page instead of
        // the back URL.
        home.webViewClient.shouldOverrideUrlLoading(home.webView,
                "https://shop.store.example/APPACTION?AUTO_LOGIN&backurl=https://elsewhere.example/UTK0202_.aspx");
        assertEquals(Api.getUtk0101Url(activity), web.url);
    }

    @Test
    public void webLoginDialogChecksItsFieldsThenPostsTheBackUrlWithTheMembersIds() {
        RwdWebFragment home = (RwdWebFragment) page();
        home.webViewClient.shouldOverrideUrlLoading(home.webView, "https://shop.store.example/APPACTION?ACTION_LOGIN");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText account = dialog.findViewById(R.id.account);
        EditText password = dialog.findViewById(R.id.password);
        TextView confirm = dialog.findViewById(R.id.confirm);

        // The dialog checks the account before the password, and it stays open while either one is
        // missing.
        confirm.performClick();
        assertEquals(activity.getString(R.string.pls_input_email), ShadowToast.getTextOfLatestToast());
        account.setText("amy@example.com");
        confirm.performClick();
        assertEquals(activity.getString(R.string.pls_input_pwd), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        password.setText("Amy12345");
        confirm.performClick();
        tasks.finish();
        assertFalse(dialog.isShowing());
        assertEquals("amy@example.com", SysPrefer.getAccount(activity));
        // With no back URL the home page is loaded, and the member ids are posted with it.
        assertEquals(Api.getUtk0101Url(activity), PostedWebView.of(home.webView).url);
        assertMemberIds(PostedWebView.of(home.webView).body);
        // Logged in but not on the member tab, so the icon must be the normal logged-in one.
        assertEquals(R.drawable.ic_tab_member_login_normal, memberIcon());

        // the page's logout action, confirmed
        home.webViewClient.shouldOverrideUrlLoading(home.webView, "https://shop.store.example/APPACTION?LOGOUT");
        // Confirming the page's logout clears the account and reverts the icon, with no looper
        // idle needed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("", SysPrefer.getAccount(activity));
        assertEquals(R.drawable.ic_tab_member_normal, memberIcon());
    }
}
