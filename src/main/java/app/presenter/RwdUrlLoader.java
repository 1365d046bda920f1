/*
 * Connects a web fragment's WebView to the app. It turns a requested RwdAct into a page load,
 * screens every URL the WebView is about to open, and starts logins. onViewCreated reads the
 * fragment arguments and sends the stored action to dispatchAct. Each open helper builds a URL and
 * a &-joined parameter string and hands them to the RwdView as a LoadRequest through
 * onProcUrlCompleted. When the fragment reports isBackEnabled, most helpers read the stored member
 * id, token, gid and access token from SysPrefer, encrypt and URL-encode each one, and add them as
 * u, t, g and at. onViewDestroy and pauseWebClient stop the custom web client.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.api.LoginTask;

import app.rwd.RwdWebFragment;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.base.BaseActivity;
import com.galdador.dadatickets.enums.LoginType;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.interfaces.LoginListener;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.view.RwdView;
import com.facebook.CallbackManager;
import com.util.common.PageUtil;
import com.util.common.ParserUtil;
import com.util.sys.SysPrefer;
import com.util.webview.CusWebViewClient;
import app.util.core.Callback;
import app.util.StringCipher;
import common.web.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class RwdUrlLoader {

    /**
     * Bundle keys read by onViewCreated; whoever builds the fragment arguments must store values
     * under these same keys.
     */
    public static final String RWD_ACT_KEY = "rwd_act";
    public static final String ORDER_NUMBER_FOR_RTN_KEY = "order_number_for_rtn";
    public static final String CONTAINER_ID_KEY = "container_id";
    public static final String CURRENT_PAGE_IDX_KEY = "current_page_idx";
    public static final String CURRENT_PAGE_NUM_KEY = "current_page_num";
    public static final String CAN_BACK_KEY = "can_back";

    /**
     * Same object as rwdWebFragment, seen through the RwdView interface; every result this class
     * produces is reported through it.
     */
    public RwdView rwdView;

    /**
     * Filled from the fragment arguments in onViewCreated and read back through the getters below.
     */
    public int containerId;
    public int currentPageIdx;
    public int currentPageNum;
    public boolean canBack;
    /**
     * Starts as NONE, so dispatchAct does nothing until onViewCreated replaces it with the stored
     * action; it is also passed to gotoStopAlertMsg when a stop-alert URL is met.
     */
    public RwdAct rwdAct = RwdAct.NONE;
    /**
     * Stays empty unless the arguments hold ORDER_NUMBER_FOR_RTN_KEY; openOrderDetail cuts it at
     * the first dash for the URL and sends the whole value encrypted.
     */
    public String orderNumber = "";
    /**
     * These four are set only by setMemberParams and read only by openPersonalPage; the other open
     * helpers read the stored values from SysPrefer instead.
     */
    public String memberId = "";
    public String token = "";
    public String gid = "";
    public String accessToken = "";
    public String socialType = "fb";
    public BaseActivity activity;

    public RwdWebFragment rwdWebFragment;

    public CallbackManager callbackManager;

    /**
     * The fragment acts both as the WebView owner and as the RwdView, so rwdView and
     * rwdWebFragment refer to one object.
     */
    public RwdUrlLoader(BaseActivity activity, RwdWebFragment rwdWebFragment) {
        this.activity = activity;
        this.rwdWebFragment = rwdWebFragment;
        this.rwdView = rwdWebFragment;
    }

    /**
     * Forwards activity results to callbackManager so a login started through it can finish;
     * results are dropped while it is null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Routes clicks by view id and ignores any other id; the Google button carries its token id as
     * the view tag, which is cast to String and passed on.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.google_login:
                String tokenId = (String) v.getTag();
                rwdView.onGoogleLoginClick((String) v.getTag());
                break;
            case R.id.left_icon:
                rwdView.onLeftIconClick();
                break;

            case R.id.btn_home:
                // Home reloads only when both the fragment and its WebView exist, because
                // openAppPage reads state from the fragment.
                if (rwdWebFragment != null && rwdWebFragment.webView != null) {
                    dispatchAct(RwdAct.HOME);
                }
                break;
        }
    }

    /**
     * Reads saved state from the fragment arguments and dispatches the stored action at once, so
     * the first page starts loading as soon as the view exists; missing int and boolean keys read
     * as 0 and false.
     */
    public void onViewCreated(Bundle bs) {
        containerId = bs.getInt(CONTAINER_ID_KEY);
        currentPageIdx = bs.getInt(CURRENT_PAGE_IDX_KEY);
        // currentPageNum keeps its previous value when the key is absent, while currentPageIdx
        // falls back to 0.
        if (bs.containsKey(CURRENT_PAGE_NUM_KEY)) {
            currentPageNum = bs.getInt(CURRENT_PAGE_NUM_KEY);
        }
        canBack = bs.getBoolean(CAN_BACK_KEY);
        // The enum is stored as a Serializable, so it is read with get and cast back.
        rwdAct = (RwdAct) bs.get(RWD_ACT_KEY);
        if (bs.containsKey(ORDER_NUMBER_FOR_RTN_KEY)) {
            orderNumber = bs.getString(ORDER_NUMBER_FOR_RTN_KEY);
        }
        dispatchAct(rwdAct);
    }

    /**
     * Stops the custom client first so it does no further work, then tears down the WebView.
     */
    public void onViewDestroy() {
        if (rwdWebFragment == null) {
            return;
        }

        CusWebViewClient webViewClient = rwdWebFragment.webViewClient;
        if (webViewClient != null) {
            webViewClient.stop();
        }
        resetWebView();
    }

    /**
     * 關閉整個web view service
     **/
    private void resetWebView() {
        // WebUtil.destroyWebView needs both the activity and the fragment's WebView, so if either
        // is missing the teardown is skipped.
        if (activity == null) {
            return;
        }

        if (rwdWebFragment == null) {
            return;
        }

        if (rwdWebFragment.webView != null) {
            // The page is replaced and loading halted before the view is handed to
            // WebUtil.destroyWebView, so no load is still running when it is destroyed.
            rwdWebFragment.webView.loadUrl("");
            rwdWebFragment.webView.stopLoading();

            WebUtil.destroyWebView(activity, rwdWebFragment.webView, false, true);
        }
    }

    /**
     * Maps each RwdAct to the helper that opens its page; NONE and any constant not listed do
     * nothing. It is called from onViewCreated with the stored action and from the home button
     * with HOME.
     */
    public void dispatchAct(RwdAct act) {
        switch (act) {
            case NONE:
                break;

            case DIRECT_URL:
                openDirectUrl();
                break;

            case HOME:
                openAppPage();
                break;

            case FORGOT_PWD:
                openForgotPwdPage();
                break;

            case RESEND_VERIFY:
                openResendVerifyPage();
                break;

            case REGIST_MEM:
                openRegistMemPage();
                break;

            case MEM_SERV_CENTER:
                openSupportPage();
                break;
            case NEWS:
                openMenuPage();
                break;
            case SERV:
                openTicketPage();
                break;
            case TAKEN_RTN:
                openOrderDetail();
                break;
            case MODIFY_MEM:
                openPersonalPage();
                break;

            case HISTORY:
                openSecondMenu();
                break;
        }
    }

    /**
     * Decides what happens to each URL the WebView is about to open. Every path returns true, so
     * the WebView never loads a URL on its own; a page change happens only through view.loadUrl or
     * the RwdView. The checks run in a fixed order: connectivity, intent URLs, foreign hosts, the
     * two social hosts, then the action parsed from the URL.
     */
    public boolean shouldOverrideUrl(WebView view, String urlScheme, String urlHost, String urlString,
                                     CusWebViewClient client, Callback<Boolean> history) {
        // When offline, the navigation is dropped by stopping the load and returning true.
        if (!rwdWebFragment.isNetworkConnected()) {
            view.stopLoading();
            return true;
        }

        // Intent URLs are consumed here, before any host check runs.
        if (handleIntentUrl(view, urlString)) {
            return true;
        }

        // urls outside the shop hosts are handed to the view
        if (!isShopUrl(urlString)
                || (urlHost != null && urlHost.toLowerCase().equals("www.portal.example"))) {
            rwdView.onWebDetectUnknowDomain(urlString);
            return true;
        }
        // Only shop hosts reach this point, so this catches shop URLs whose full text still
        // contains one of the two social host names, for example in a query parameter; those URLs
        // go to the view as well.
        if (urlString.contains("line.naver.jp") || urlString.contains("www.facebook.com")) {
            rwdView.onWebDetectUnknowDomain(urlString);
            return true;
        }

        // ParserUtil reads an app action and its fields (target, message, button text, url) from
        // the URL. Each case below that hands control to the app stops the web client first so the
        // WebView does not keep loading.
        ParserUtil.ParserResult result = ParserUtil.parseAppAction(urlString);
        switch (result.action) {
            // These actions fall through to the final return true, so the URL is swallowed without
            // loading.
            case NONE_ACT:
            case NO_ACTION:
            case ACTION_URL:
                break;
            // The alert is shown, and the method then ends at the final return true without
            // loading the URL.
            case STOP_ALERT_MSG:
                if (client != null) {
                    client.stop();
                }

                rwdView.gotoStopAlertMsg(rwdAct, result.message, result.buttonMessage, result.url);
                break;
            case ACTION_LOGIN:
                if (client != null) {
                    client.stop();
                }

                // The return target is accepted only when it is on a shop host. An empty or
                // foreign target, such as one on another domain, is replaced by the Utk0101 URL
                // from Api.
                if (result.target.isEmpty() || !isShopUrl(result.target)) {
                    rwdView.showLoginAndDirect2BackUrl(Api.getUtk0101Url(activity));
                } else {
                    rwdView.showLoginAndDirect2BackUrl(result.target);
                }

                return true;

            // Three outcomes. An empty or foreign target sends the user home. A shop target with
            // isBackEnabled true is opened with the encrypted stored ids. Otherwise the login
            // screen is shown with the target as the return URL.
            case AUTO_LOGIN:
                if (client != null) {
                    client.stop();
                }

                if (result.target.isEmpty() || !isShopUrl(result.target)) {
                    rwdView.gotoHome();
                } else if (rwdWebFragment.isBackEnabled()) {

                    String cache_Account = SysPrefer.getMemberId(activity);
                    String cache_token = SysPrefer.getToken(activity);
                    String cache_gid = SysPrefer.getGid(activity);
                    String cache_accessToken = SysPrefer.getAccessToken(activity);
                    logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                    String userEnc = "";
                    String gidEnc = "";
                    String tokenEnc = "";
                    String accessTokenEnc= "";
                    // type is the fixed value auto, sent encrypted under the key _type.
                    String type = "auto";
                    String typeEnc = "";
                    String params = "";

                    // Each stored value becomes &key=URLEncode(encrypt(value)), and an empty value
                    // leaves its key empty; for example, an empty gid still yields &g= in the
                    // string. The appends run only after all five values are encoded, so if
                    // encoding throws, params stays empty.
                    try {
                        userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                        tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                        gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                        accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                        typeEnc = type.isEmpty()? "" : URLEncoder.encode(StringCipher.encrypt(type), "UTF-8");
                        params += "&u=" + userEnc;
                        params += "&t=" + tokenEnc;
                        params += "&g=" + gidEnc;
                        params += "&at=" + accessTokenEnc;
                        params += "&_type=" + typeEnc;
                    }catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // openUrlWithBody puts _DV=IAMAPP in front, so the body reads
                    // _DV=IAMAPP&u=...&t=...&g=...&at=...&_type=... .
                    openUrlWithBody(result.target, params);
                } else {
                    rwdView.showLoginAndDirect2BackUrl(result.target);
                }
                return true;

            case RENEWTICKET:
                if (client != null) {
                    client.stop();
                }

                // This test is the reverse of the login cases. An empty target is passed to
                // gotoRefreshTicket as it is, and only a non-empty foreign target goes to
                // onWebDetectUnknowDomain.
                if (result.target.isEmpty() || isShopUrl(result.target)) {
                    rwdView.gotoRefreshTicket(result.target);
                } else {
                    rwdView.onWebDetectUnknowDomain(result.target);
                }
                return true;

            case LOGOUT:
                if (client != null) {
                    client.stop();
                }
                // Logout always passes the Utk0101 URL and ignores result.target.
                rwdView.gotoLogout(Api.getUtk0101Url(activity));
                return true;

            // Unlike the other handled actions, this one does not stop the client, and the target
            // goes to onWebDetectUnknowDomain without any host check.
            case OPEN_BROWSER:
                rwdView.onWebDetectUnknowDomain(result.target);
                return true;
            case AUTO_LOGOUT:
                if (client != null) {
                    client.stop();
                }

                rwdView.gotoAutoLogout(result.target);
                return true;

            // Any other action loads the URL in the same WebView and tracks it. If the history
            // flag is already true and the back stack is non-empty, updateUrl replaces the current
            // entry; otherwise recordUrl adds a new one. The flag is then set to true, so the next
            // call with the same flag replaces instead of adding until the caller resets it.
            default:
                if (history.get()
                        && rwdWebFragment.getUrlHistory().getBackStack().size() > 0) {
                    rwdWebFragment.getUrlHistory().updateUrl(urlString);
                } else {
                    rwdWebFragment.getUrlHistory().recordUrl(urlString);
                }

                history.set(true);
                view.loadUrl(urlString);
                return true;
        }

        return true;
    }

    /**
     * True when the URL's host is one of the shop hosts or below one. The member's ids are posted
     * only to such URLs.
     */
    private static boolean isShopUrl(String url) {
        // Matching uses only the parsed host and ignores case. For example, a.shop.store.example
        // matches by suffix, but myshop.store.example does not, because the suffix check needs the
        // leading dot. A URL with no host, such as a relative or empty string, returns false.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String shop : new String[]{"shop.store.example", "shadow.mirror.example"}) {
            if (host.equals(shop) || host.endsWith("." + shop)) {
                return true;
            }
        }
        return false;
    }

    private boolean handleIntentUrl(WebView view, String url) {
        if (!url.startsWith("intent://")) {
            return false;
        }

        try {
            Context context = view.getContext();
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent == null) {
                return false;
            }

            // Restricts the intent to the browsable category and clears any explicit component and
            // selector carried in the URI, so resolution goes through normal intent matching.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            // The WebView stops loading because this URL is handed to another app instead of being
            // loaded as a page.
            view.stopLoading();
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY counts only activities that also accept CATEGORY_DEFAULT; when
            // none resolves, a toast is shown instead of starting an activity.
            ResolveInfo info = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);

            if (info != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
            }

            return true;
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public void onEnter() {
    }

    /**
     * Call this before dispatching MODIFY_MEM; otherwise openPersonalPage sends empty u, t, g and
     * at values.
     */
    public void setMemberParams(String memberId, String token, String gid, String accessToken) {
        this.memberId = memberId;
        this.token = token;
        this.gid = gid;
        this.accessToken = accessToken;
    }

    public int getContainerId() {
        return containerId;
    }

    public int getCurrentPageIdx() {
        return currentPageIdx;
    }

    public RwdAct getRwdAct() {
        return rwdAct;
    }

    public boolean isCanBack() {
        return canBack;
    }

    /**
     * Creates a LoginTask whose listener forwards each of its four callbacks to the RwdView.
     * autoLoginUrl is not given to the task; it only comes back with onLoginCompleted so the view
     * can continue at that URL.
     */
    public void startLogin(final LoginType type, final String username,
                           final String password, final String autoLoginUrl, final boolean onlyAutoLogin) {
        new LoginTask(activity, type, username, password, onlyAutoLogin, new LoginListener() {
            @Override
            public void onLoginCompleted(LoginItem item) {
                getView(RwdUrlLoader.this).onLoginCompleted(item, autoLoginUrl);
            }

            @Override
            public void onLoginFailed(boolean onlyAutoLogin) {
                getView(RwdUrlLoader.this).onLoginFailed(onlyAutoLogin);
            }

            @Override
            public void onModifyMem(RtnLogin rtnLogin, String username, String password,
                                    String parmAfterLogin) {
                getView(RwdUrlLoader.this).onModifyMem(rtnLogin, username, password, parmAfterLogin);
            }

            @Override
            public void onOpenBrowser(RtnLogin rtnLogin) {
                getView(RwdUrlLoader.this).onOpenBrowser(rtnLogin);
            }
        });
    }

    /**
     * Lets the anonymous listener reach rwdView through an explicit instance; the field is read
     * when the callback fires, so a later change to rwdView is seen.
     */
    public static RwdView getView(RwdUrlLoader self) {
        return self.rwdView;
    }

    /**
     * Builds params as _DV=IAMAPP&av=<version>&mtp=android followed by the caller's extra string,
     * which must start with & or be empty. For example, openMenuPage passes &MENU=1, which gives
     * _DV=IAMAPP&av=<version>&mtp=android&MENU=1. Unlike openUrlWithBody, this does no network or
     * attach check.
     */
    public void openUrl(String url, String params) {
        String version = PageUtil.getAppVersionName(activity);

        LoadRequest request = new LoadRequest();
        request.url = url;
        request.params = "_DV=IAMAPP";
        request.params += "&av=" + version;
        request.params += "&mtp=android";
        request.params += params;

        rwdView.onProcUrlCompleted(null, request);
    }

    private void logParams(String cache_Account,String cache_token,String cache_gid,String cache_accessToken) {
        if (Api.isProduction) {
        }
    }

    /**
     * Sends url with params set to _DV=IAMAPP plus the caller's string and adds no version or
     * platform fields; callers that need av and mtp include them in params, as openAppPage does.
     * Nothing is sent when offline or when the fragment is not added to its activity.
     */
    public void openUrlWithBody(String url, String params) {
        if (!rwdWebFragment.isNetworkConnected()) {
            return;
        }

        if (rwdWebFragment == null) {
            return;
        }

        if (!rwdWebFragment.isAdded()) {
            return;
        }

        LoadRequest request = new LoadRequest();
        request.url = url;
        request.params = "_DV=IAMAPP";
        request.params += params;

        if (rwdView != null) {
            rwdView.onProcUrlCompleted(null, request);
        }
    }

    /**
     * Follows the auto-login pattern but reads only the member id, token and access token and adds
     * version and platform, so no g field is sent. If any step before the appends throws, the
     * request still goes out with params set to just _DV=IAMAPP.
     */
    public void loadBackUrl(String url) {
        if (!rwdWebFragment.isNetworkConnected()) {
            return;
        }

        if (rwdWebFragment == null) {
            return;
        }

        if (!rwdWebFragment.isAdded()) {
            return;
        }

        String userEnc = "";
        String tokenEnc = "";
        String accessTokenEnc = "";

        LoadRequest request = new LoadRequest();
        request.url = url;
        request.params = "_DV=IAMAPP";

        try {
            String cache_Account = SysPrefer.getMemberId(activity);
            String cache_token = SysPrefer.getToken(activity);
            String cache_accessToken = SysPrefer.getAccessToken(activity);
            userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
            tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
            accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
            String version = PageUtil.getAppVersionName(activity);
            request.params += "&u=" + userEnc;
            request.params += "&t=" + tokenEnc;
            request.params += "&at=" + accessTokenEnc;
            request.params += "&av=" + version;
            request.params += "&mtp=android";
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (rwdView != null) {
            rwdView.onProcUrlCompleted(null, request);
        }
    }

    public void onExit() {
    }

    /**
     * Reports a lost connection by calling the wrapped client's onReceivedError with the
     * host-lookup error code and a fixed description, so the usual error handling runs for the
     * given URL.
     */
    public void onConnectionError(final CusWebViewClient _client, final WebView _view,
                                  final String _url) {
        _client.getClient().onReceivedError(_view, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_INTERNET_DISCONNECTED", _url);
    }

    private void openForgotPwdPage() {
        openUrl(Api.getForgotPasswordUrl(activity), "");
    }

    private void openMenuPage() {
        openUrl(Api.getUtk0105MenuUrl(activity), "&MENU=1");
    }

    private void openResendVerifyPage() {
        openUrl(Api.getResendVerifyUrl(activity), "");
    }

    /**
     * With back enabled, the Utk1300 URL carries &MENU=1&_DV=IAMAPP in the URL itself and the
     * encrypted ids in the body, and openUrlWithBody adds _DV=IAMAPP to the body as well.
     * Otherwise the same URL opens through openUrl without ids.
     */
    private void openSupportPage() {
        if (rwdWebFragment.isBackEnabled()) {
            String url = Api.getUtk1300Url(activity);
            url += "&MENU=1";
            String userEnc = "";
            String tokenEnc = "";
            String gidEnc = "";
            String accessTokenEnc = "";
            String params = "";
            try {
                String cache_Account = SysPrefer.getMemberId(activity);
                String cache_token = SysPrefer.getToken(activity);
                String cache_gid = SysPrefer.getGid(activity);
                String cache_accessToken = SysPrefer.getAccessToken(activity);
                logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                params += "&u=" + userEnc;
                params += "&t=" + tokenEnc;
                params += "&g=" + gidEnc;
                params += "&at=" + accessTokenEnc;
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            openUrlWithBody(url + "&_DV=IAMAPP", params);
        }
        else {
            openUrl(Api.getUtk1300Url(activity)
                    + "&MENU=1" + "&_DV=IAMAPP", "");
        }
    }

      /**
       * The order key in the URL is the part before the first dash, so 1234-2 gives
       * ORDER_NUMBER=1234, while oi carries the full number encrypted. Without back enabled, the
       * return-ticket page opens with no order number at all.
       */
      private void openOrderDetail() {
        if (rwdWebFragment.isBackEnabled()) {
            String url = "";
            String orderKey = "";
            if (orderNumber.contains("-")) {
                orderKey = orderNumber.substring(0, orderNumber.indexOf("-"));
            } else {
                orderKey = orderNumber;
            }
            url = Api.getReturnTicketUrl(activity) + "&ORDER_NUMBER=" + orderKey;
            url = url + "&HEADER=1";
            url = url + "&MENU=1";
            String userEnc = "";
            String tokenEnc = "";
            String gidEnc = "";
            String accessTokenEnc = "";
            String params = "";
            try {
                String cache_Account = SysPrefer.getMemberId(activity);
                String cache_token = SysPrefer.getToken(activity);
                String cache_gid = SysPrefer.getGid(activity);
                String cache_accessToken = SysPrefer.getAccessToken(activity);
                logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                params += "&u=" + userEnc;
                params += "&t=" + tokenEnc;
                params += "&g=" + gidEnc;
                params += "&at=" + accessTokenEnc;
                // Unlike the four ids, oi is encrypted even when orderNumber is empty.
                params += "&oi=" + URLEncoder.encode(StringCipher.encrypt(orderNumber), "UTF-8");
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            openUrlWithBody(url, params);
        } else {
            String url = "";

            url = Api.getReturnTicketUrl(activity);
            url = url + "&HEADER=1";
            url = url + "&MENU=1";
            openUrl(url, "");
        }
    }

    /**
     * Reads the ids set by setMemberParams instead of SysPrefer, ignores isBackEnabled, and always
     * posts them through openUrlWithBody.
     */
    private void openPersonalPage() {
        String userEnc = "";
        String tokenEnc = "";
        String gidEnc = "";
        String accessTokenEnc = "";
        String params = "";
        try {
            logParams(memberId, token, gid, accessToken);
            userEnc = memberId.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(memberId), "UTF-8");
            tokenEnc = token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(token), "UTF-8");
            gidEnc = gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(gid), "UTF-8");
            accessTokenEnc = accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(accessToken), "UTF-8");
            params += "&u=" + userEnc;
            params += "&t=" + tokenEnc;
            params += "&g=" + gidEnc;
            params += "&at=" + accessTokenEnc;
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        openUrlWithBody(Api.getUtk1301PageUrl(activity), params);
    }

    /**
     * Follows the same pattern as openTicketPage but uses the Utk0302 URL with MENU=2.
     */
    private void openSecondMenu() {
        if (rwdWebFragment.isBackEnabled()) {
            String url = Api.getUtk0302TypeUrl(activity);
            url = url + "&HEADER=1";
            url = url + "&MENU=2";
            String userEnc = "";
            String tokenEnc = "";
            String gidEnc = "";
            String accessTokenEnc = "";
            String params = "";
            try {
                String cache_Account = SysPrefer.getMemberId(activity);
                String cache_token = SysPrefer.getToken(activity);
                String cache_gid = SysPrefer.getGid(activity);
                String cache_accessToken = SysPrefer.getAccessToken(activity);
                logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                params += "&u=" + userEnc;
                params += "&t=" + tokenEnc;
                params += "&g=" + gidEnc;
                params += "&at=" + accessTokenEnc;
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            openUrlWithBody(url, params);
        } else {
            String url = Api.getUtk0302TypeUrl(activity);
            url = url + "&HEADER=1";
            url = url + "&MENU=2";
            openUrl(url, "");
        }
    }

    /**
     * The URL comes from the current rwdAct, so it is meaningful only while rwdAct is DIRECT_URL.
     * Only _DV=IAMAPP is sent, and no network or attach check runs.
     */
    private void openDirectUrl() {
        LoadRequest request = new LoadRequest();
        request.url = rwdAct.getDirectUrl();
        request.params = "_DV=IAMAPP";
        rwdView.onProcUrlCompleted(null, request);
    }

    /**
     * With back enabled, the body carries u, t, at, av and mtp; gid is read and passed to
     * logParams but not sent. Without back enabled, only version and platform are passed through
     * openUrl.
     */
    private void openAppPage() {
        if (rwdWebFragment.isBackEnabled()) {
            String url = Api.getUtk0101Url(activity);
            String userEnc = "";
            String tokenEnc = "";
            String gidEnc = "";
            String accessTokenEnc = "";
            String params = "";
            try {
                String cache_Account = SysPrefer.getMemberId(activity);
                String cache_token = SysPrefer.getToken(activity);
                String cache_gid = SysPrefer.getGid(activity);
                String cache_accessToken = SysPrefer.getAccessToken(activity);
                logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                String version = PageUtil.getAppVersionName(activity);
                params += "&u=" + userEnc;
                params += "&t=" + tokenEnc;
                params += "&at=" + accessTokenEnc;
                params += "&av=" + version;
                params += "&mtp=android";
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            openUrlWithBody(url, params);
        } else {
            String version = PageUtil.getAppVersionName(activity);
            String params = "";
            params = params + "&av=" + version;
            params = params + "&mtp=" + "android";
            openUrl(Api.getUtk0101Url(activity), params);
        }
    }

    private void openRegistMemPage() {
        openUrl(Api.getRegisterUrl(activity), "");
    }

    /**
     * With back enabled, the Utk0202 URL with HEADER=1 and MENU=1 is opened with the four
     * encrypted ids in the body; otherwise the same URL is opened without them.
     */
    private void openTicketPage() {
        if (rwdWebFragment.isBackEnabled()) {
            String url = Api.getUtk0202TypeUrl(activity);
            url = url + "&HEADER=1";
            url = url + "&MENU=1";
            String userEnc = "";
            String tokenEnc = "";
            String gidEnc = "";
            String accessTokenEnc = "";
            String params = "";

            try {
                String cache_Account = SysPrefer.getMemberId(activity);
                String cache_token = SysPrefer.getToken(activity);
                String cache_gid = SysPrefer.getGid(activity);
                String cache_accessToken = SysPrefer.getAccessToken(activity);
                logParams(cache_Account,cache_token,cache_gid,cache_accessToken);
                userEnc = cache_Account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_Account), "UTF-8");
                tokenEnc = cache_token.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_token), "UTF-8");
                gidEnc = cache_gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_gid), "UTF-8");
                accessTokenEnc = cache_accessToken.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(cache_accessToken), "UTF-8");
                params += "&u=" + userEnc;
                params += "&t=" + tokenEnc;
                params += "&g=" + gidEnc;
                params += "&at=" + accessTokenEnc;
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            openUrlWithBody(url, params);
        } else {
            openUrl(Api.getUtk0202TypeUrl(activity) + "&HEADER=1" + "&MENU=1", "");
        }
    }

    public String defaultString() {
        return "";
    }

    private String emptyString() {
        return "";
    }

    /**
     * The pair handed to RwdView.onProcUrlCompleted: url is the page, and params is a &-joined
     * key=value string that starts with _DV=IAMAPP in every builder here. How params is sent is
     * left to the view.
     */
    public static class LoadRequest {
        public String url = "";
        public String params = "";
    }

    /**
     * Pauses the custom client without touching the WebView, whereas onViewDestroy stops the
     * client and destroys the view.
     */
    public void pauseWebClient() {
        if (rwdWebFragment == null) {
            return;
        }

        CusWebViewClient webViewClient = rwdWebFragment.webViewClient;
        if (webViewClient != null) {
            webViewClient.pause();
        }
    }
}
