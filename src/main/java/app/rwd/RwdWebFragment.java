/*
 * Shows responsive web pages in a WebView that is built at view creation. An RwdUrlLoader
 * presenter decides what to load, runs logins and intercepts navigation, and this class reacts to
 * the view callbacks that result. Loads go from the presenter into onProcUrlCompleted, which
 * issues a GET or a POST. The WebView client then reports page starts, finishes, errors and
 * override checks back here. UrlHistory keeps its own back and forward stacks: onPageStarted feeds
 * them, and goBack and goForward walk them. webView, errorView and urlHistory are assigned only in
 * onCreateView, so the callbacks that use them depend on it having run.
 */
package app.rwd;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.presenter.RwdUrlLoader;
import app.ui.ticket.TicketDelegate;

import com.galdador.dadatickets.R;
import com.galdador.dadatickets.api.Api;
import com.galdador.dadatickets.config.TAB;
import com.galdador.dadatickets.enums.FragAct;
import com.galdador.dadatickets.enums.LoginType;
import com.galdador.dadatickets.enums.ReSendParamPage;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;
import com.galdador.dadatickets.view.RwdView;
import com.facebook.FacebookException;
import com.util.common.AlertUtil;
import com.util.common.PageUtil;
import com.util.view.CustomWebView;
import com.util.view.KeyboardLayout;
import com.util.webview.AlertWebChromeClient;
import com.util.webview.CusWebViewClient;
import app.util.core.Callback;
import common.web.WebUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 以WebView顯示RWD網頁，並自行記錄URL歷史
 */
public class RwdWebFragment extends BaseFragment implements RwdView, View.OnClickListener
        , CusWebViewClient.WebViewClientListener, AlertWebChromeClient.OnAlertListener
        , KeyboardLayout.KeyboardLayoutListener, View.OnTouchListener {

    /**
     * Only stored by setChildFragment and returned by getChildFragment; nothing else in this class
     * reads it.
     */
    public Fragment              childFragment;
    public CustomWebView         webView;
    /**
     * Shown in place of webView by gotoStopAlertMsg and onReceivedError, and hidden again by
     * onPageStarted whenever a new page begins.
     */
    public ViewGroup             errorView;

    /**
     * Kept so that onLoginCompleted and the register and forgot-password links can cancel the
     * dialog from showLoginAndDirect2BackUrl; it is null until that dialog first opens.
     */
    public Dialog    loginDialog;
    public RwdUrlLoader          presenter;
    public UrlHistory            urlHistory;

    public CusWebViewClient webViewClient;
    /**
     * Mutable flag handed to presenter.shouldOverrideUrl, which can read or set it; onPageFinished
     * sets it back to false in every case, so it is false after each finished page.
     */
    public Callback<Boolean> redirectGuard = new Callback<>(false);
    /**
     * False until the first onPageStarted seeds urlHistory; UrlHistory.reset does not clear it.
     */
    public boolean               pageStarted;
    public View                  rootView;
    /**
     * Y of the last finger lift in WebView coordinates, set by onTouch and read by
     * onKeyboardStateChanged to choose how far to lift the page.
     */
    public int                   touchY;
    public List<String>          recentUrls;

    /**
     * Hold the last trimmed values typed into the login dialog; they stay set after confirm and
     * are exposed through the static accessors.
     */
    public String account = "";
    public String password = "";

    /**
     * Returns false before onCreateView, while urlHistory is still null.
     */
    public boolean hasBackHistory() {
        return urlHistory != null && urlHistory.hasBack();
    }

    public void resetHistory() {
        if (urlHistory != null) {
            urlHistory.reset();
        }
    }

    public int getTabIndex() {
        return presenter.getCurrentPageIdx();
    }

    public Fragment getChildFragment() {
        return childFragment;
    }

    public UrlHistory getUrlHistory() {
        return urlHistory;
    }

    /**
     * The load goes straight to the WebView, unlike goBack, which routes through the presenter;
     * nothing loads when the forward stack is empty.
     */
    public void goForward() {
        if (webView == null) return;

        boolean moved = urlHistory.forward();
        if (moved) {
            // 重新載入URL
            String url = urlHistory.getCurrentUrl();
            webView.loadUrl(url);
        }
    }

    /**
     * Returns whether the history moved, so a false result lets the caller handle the back press
     * itself. When isBackEnabled() is false, every page reopens through openUrl with empty params.
     * Otherwise ReSendParamPage.getPage picks the path: HOME and NEWS use loadBackUrl, and any
     * other page uses openUrl.
     */
    public boolean goBack() {
        if (webView == null) return false;

        boolean moved = urlHistory.back();
        if (moved) {
            String url = urlHistory.getCurrentUrl();
            if (!isBackEnabled()) {
                presenter.openUrl(url, "");
            } else {
                ReSendParamPage pageEnum = ReSendParamPage.getPage(url);
                switch (pageEnum) {
                    case HOME:
                    case NEWS:
                        presenter.loadBackUrl(url);
                        break;
                    default:
                        presenter.openUrl(url, "");
                        break;
                }
            }
        }
        return moved;
    }

    public void setChildFragment(Fragment fragment) {
        childFragment = fragment;
    }

    // region Service and RwdView
    @Override
    public void gotoAutoLogout(String url) {
        // 登入過期
        WebUtil.clearCookies(webView);
        // Runs after the cookies are cleared. History is reset before the new URL opens, so pages
        // from the expired session can no longer be reached by going back.
        refreshActivity();
        resetHistory();

        presenter.openUrl(url, "");
        switchTab(getTab(), null);
        // Checked after switchTab; a logout on the order-history page also moves the user to the
        // home tab.
        if (presenter.getRwdAct() == RwdAct.HISTORY) {
            // 查訂單頁被登出
            setCurrentTab(TAB.HomeTab);
        }
    }

    @Override
    public void gotoHome() {
        presenter.dispatchAct(RwdAct.HOME);
    }

    @Override
    public void gotoLogout(final String urlToken) {
        // Nothing is cleared until the user confirms. Confirming repeats the gotoAutoLogout steps
        // without its tab check, and cancel leaves the session as it is.
        AlertUtil.showCustomDialog(getBaseActivity(),null, R.string.is_logout,
                R.string.confirm, R.string.cancel,
                (view) -> {
                    // 清除cookie
                    WebUtil.clearCookies(webView);
                    refreshActivity();
                    resetHistory();

                    presenter.openUrl(urlToken, "");
                    switchTab(getTab(), null);
                },
                // cancel_logout
                (view) -> {
                }
        );
    }

    @Override
    public void gotoRefreshTicket(String url) {
        // Shows the action bar, which onCreateView and onDestroy hide, before reloading;
        // loadBackUrl is used only when isBackEnabled() is true.
        setActionBarVisible(true);

        if (isBackEnabled()) {
            presenter.loadBackUrl(url);
        } else {
            presenter.openUrl(url, "");
        }
    }

    @Override
    public void gotoStopAlertMsg(RwdAct pageAct, String msg, String buttonText, String url) {
        // Only the listed acts swap the WebView for errorView; any other act leaves the screen
        // unchanged.
        switch (pageAct) {
            case NONE:
            case DIRECT_URL:
            case HOME:
            case FORGOT_PWD:
            case RESEND_VERIFY:
            case REGIST_MEM:
            case MEM_SERV_CENTER:
            case NEWS:
            case SERV:
            case TAKEN_RTN:
            case MODIFY_MEM:
            case HISTORY:
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);

                // The message and button are filled in only when all three strings are non-empty;
                // otherwise errorView keeps whatever text its views already hold.
                if (!msg.isEmpty() && !buttonText.isEmpty() && !url.isEmpty()) {
                    showStopAlert(msg, buttonText, url);
                }
                break;
        }
    }

    /**
     * Reuses R.id.btn_home, which onCreateView wired to presenter.onClick. Setting a new listener
     * replaces that one, so after a stop alert the button opens the given url instead.
     */
    private void showStopAlert(final String msg, String buttonText, final String url) {
        TextView textView = rootView.findViewById(R.id.msg);
        TextView btn = rootView.findViewById(R.id.btn_home);

        textView.setText(msg);
        btn.setText(buttonText);

        btn.setOnClickListener(e -> {
            if (isBackEnabled()) {
                presenter.loadBackUrl(url);
            } else {
                presenter.openUrl(url, "");
            }
        });
    }
    // endregion


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        presenter.onClick(v);
    }

    /**
     * The WebView is built in code and added to an emptied container, so the layout holds only
     * this instance. onViewCreated() runs after webView and urlHistory exist, which
     * onProcUrlCompleted and onPageStarted use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created and entered before any view exists, and it receives this
        // fragment as its RwdView.
        presenter = new RwdUrlLoader(getBaseActivity(), this);
        presenter.onEnter();

        rootView = inflater.inflate(R.layout.frag_rwd, container, false);
        errorView = rootView.findViewById(R.id.errView);

        LinearLayout layoutWebView = rootView.findViewById(R.id.layout_webView);
        layoutWebView.removeAllViews();
        webView = new CustomWebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT));
        // Touches are observed only to record touchY for keyboard handling.
        webView.setOnTouchListener(this);
        // The returned client is kept for progress-dialog handling and for passing to
        // presenter.shouldOverrideUrl; this fragment is passed as both listener arguments.
        webViewClient = WebUtil.setupWebView(getBaseActivity(), webView, true, "", this, this);

        layoutWebView.addView(webView);

        KeyboardLayout keyboardLayout = rootView.findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardListener(this);
        recentUrls = new ArrayList<>();
        urlHistory = new UrlHistory();

        presenter.onViewCreated(getArguments());

        TextView home = rootView.findViewById(R.id.btn_home);
        home.setOnClickListener(this);

        // The action bar starts hidden; gotoRefreshTicket is what shows it.
        setActionBarVisible(false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.onViewDestroy();
        // Hides the action bar that gotoRefreshTicket may have shown.
        setActionBarVisible(false);
    }

    @Override
    public void onFbLoginError(FacebookException e) {
        String errString = getString(R.string.fb_login_error);
        Toast.makeText(getBaseActivity(), errString + " (" + e.getMessage() + ")"
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFbLoginSucc(String accessToken, String userId) {
        // The Facebook user id becomes the gid, and the access token goes in the fourth argument,
        // the slot the web login fills with its back URL; account and password stay empty.
        presenter.startLogin(LoginType.Facebook.setGid(userId), "", "", accessToken, true);
    }

    @Override
    public void onGoogleLoginCancel() {
        isNetworkConnected();
    }

    @Override
    public void onGoogleLoginClick(String clientId) {
    }

    @Override
    public void onGoogleLoginError(int errorCode, String message) {
        String errString = getString(R.string.google_login_error);
        Toast.makeText(getBaseActivity(), errString + " (" + message + ")"
                , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGoogleLoginSucc(String userId) {
        // Google sign-in has no token at this point, so presenter.defaultString() fills that
        // argument.
        presenter.startLogin(LoginType.Google.setGid(userId)
                , "", "", presenter.defaultString(), true);
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int appHeight, int dstHeight) {
        // Lifts the WebView according to where the last tap landed. In the top half nothing moves;
        // up to three quarters it rises by half of dstHeight; lower down it rises by
        // dstHeight/1.3. Example: with appHeight 2000 and dstHeight 800, a tap at y 1600 gives
        // setY(-615.4). Hiding the keyboard puts the view back at 0.
        if(!isShow){
            webView.setY(0);
        }else{
            if(touchY < 0.5f * appHeight){
                int dstWebViewHeight = webView.getContentHeight();
            }else if( touchY < 0.75f * appHeight ){
                int dstWebViewHeight = webView.getContentHeight();
                webView.setY(-dstHeight/2.0f);
            }else{
                int dstWebViewHeight = webView.getContentHeight();
                webView.setY(-dstHeight/1.3f);
            }
        }
    }

    @Override
    public void onLeftIconClick() {
        String url = webView.getUrl() == null ? "" : webView.getUrl().toUpperCase().trim();

        // Asks the hosting listener to remove one fragment.
        getListener().onFragmentInteract(FragAct.REMOVE_ONE_FRAGMENT);
    }

    @Override
    public void onLoginCompleted(LoginItem item, String urlToken) {
        // Null when showLoginAndDirect2BackUrl never opened a dialog.
        if (loginDialog != null) {
            loginDialog.cancel();
        }
        // Unlike gotoRefreshTicket, this always uses loadBackUrl, whatever isBackEnabled()
        // returns.
        presenter.loadBackUrl(urlToken);
        switchTab(getTab(), null);
    }

    @Override
    public void onLoginFailed(boolean isDefLogin) {
        // Only a failed default login sends the user home; other failures leave the current page
        // in place.
        if (isDefLogin) {
            presenter.dispatchAct(RwdAct.HOME);
        }
    }

    @Override
    public void onAlertConfirmed() {
    }

    @Override
    public void onModifyMem(RtnLogin rtnItem, String token, String gid, String accessToken) {
        // The member params are stored first, so they are in place when MODIFY_MEM is dispatched.
        presenter.setMemberParams(rtnItem.getAccount(), token, gid, accessToken);
        presenter.dispatchAct(RwdAct.MODIFY_MEM);
    }

    @Override
    public void onOpenBrowser(RtnLogin rtnItem) {
        final String url = rtnItem.getUrl();
        String msg = rtnItem.getMESSAGE();
        // The external browser opens only on confirm; cancel does nothing.
        AlertUtil.showLockedTextDialog(getBaseActivity(), null, msg, R.string.confirm, R.string.cancel,
                (v) -> {
                    PageUtil.openBrowser(getBaseActivity(), url);
                }, (v) -> {
                });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String cookies = CookieManager.getInstance().getCookie(url);

        if(redirectGuard.getValue()){
            redirectGuard.setValue(false); // 此url是內部再次轉址
        }

        // about: pages also clear the guard; together with the branch above, the flag ends false
        // after every finished page.
        if (url.startsWith("about:")) {
            redirectGuard.setValue(false);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new page hides any errorView left by an earlier failure or stop alert.
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

        // The very first page is seeded with pushUrl, which makes it current and also the bottom
        // of the back stack; every later page goes through recordUrl. Example: A starts, giving
        // back [A] and current A. Then B starts, and if A is on a site host this gives back [A, A]
        // and current B, so hasBack is true with two entries.
        if (!UrlHistory.isBackAvailable(urlHistory)) {
            if (!pageStarted) {
                pageStarted = true;
                UrlHistory.pushUrl(urlHistory, url);
            } else {
                urlHistory.recordUrl(url);
            }
        } else {
            urlHistory.recordUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProcUrlCompleted(ProgressDialog pd, RwdUrlLoader.LoadRequest request) {
        if (!isAdded()) return;     // 如果這個Fragment被摧毀掉，就不能執行loadUrl()

        if (webView == null) return;

        // Empty params mean a plain GET. Otherwise the params are posted, and on that path only,
        // the progress dialog is handed to the client, whose dismissProgressDialog onReceivedError
        // calls.
        if (request.params.isEmpty()) {
            WebUtil.loadUrl(webView, request.url);
        } else {
            if (webViewClient != null) {
                webViewClient.setProgressDialog(pd);
            }
            WebUtil.postUrl(webView, request.url, request.params);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The dialog is dismissed and loading is stopped before errorView replaces the WebView.
        webViewClient.dismissProgressDialog();

        webView.stopLoading();

        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        // Only the order-history page fills the stop alert, with a button back to the order query
        // URL; on other pages errorView keeps its current text.
        if (presenter.getRwdAct() == RwdAct.HISTORY) {
            String url = Api.getOrderQueryUrl(getBaseActivity());
            showStopAlert(getString(R.string.sys_conn_err), "回訂單查詢", url);
        }
    }

    /**
     * Home, News and Serv tabs show the main menu only when there is a page to go back to. On the
     * ticket tab the current fragment must be a TicketDelegate. At STEP_WEB it follows the back
     * history; at other steps the menu is always shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        switch (TAB.getCurrentTab(getTabIndex())) {
            case HomeTab:
            case NewsTab:
            case ServTab:
                setMainMenuVisible(UrlHistory.isBackAvailable(urlHistory));
                break;
            case TicketTab:
                Fragment fragment = getCurrentFragment();
                // Without a current fragment the menu visibility is left unchanged.
                if( fragment == null ) return;

                if(((TicketDelegate)fragment).getCurrentStep() == TicketDelegate.STEP_WEB){
                    setMainMenuVisible(hasBackHistory());
                    break;
                }

                setMainMenuVisible(true);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String scheme, String host
            , String url) {
        // The presenter decides whether to intercept and gets redirectGuard to read or set;
        // onPageFinished clears it afterwards.
        return presenter.shouldOverrideUrl(view, scheme
                , host, url, webViewClient, redirectGuard);
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.onExit();
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.pauseWebClient();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int y = (int)motionEvent.getY();

        // Only the lift position is kept, and returning false leaves the event to the WebView, so
        // taps and scrolls still reach the page.
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            touchY = y;
        }

        return false;
    }

    @Override
    public void onWebDetectUnknowDomain(String url) {
        // URLs the client reports as an unknown domain open in the external browser rather than in
        // the WebView.
        PageUtil.openBrowser(getBaseActivity(), url);
    }

    @Override
    public void showLoginAndDirect2BackUrl(final String url) {
        final RwdAct act = presenter.getRwdAct();
        // The dialog opens only for the listed acts; any other act ignores the request.
        switch (act) {
            case NONE:
            case DIRECT_URL:
            case HOME:
            case FORGOT_PWD:
            case RESEND_VERIFY:
            case REGIST_MEM:
            case MEM_SERV_CENTER:
            case NEWS:
            case SERV:
            case TAKEN_RTN:
            case MODIFY_MEM:
            case HISTORY:
                // 可以彈出登入窗的頁面
                View alertView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.alert_login, null);
                // Stored in loginDialog so the register and forgot-password links below, and
                // onLoginCompleted, can cancel it.
                loginDialog = AlertUtil.showLoginDialog(getBaseActivity()
                        , alertView
                        , R.string.login
                        , null
                        , R.string.confirm, R.string.cancel
                        , new AlertUtil.OnCusAlertConfirmListener() {
                            @Override
                            public void onConfirmClick(Dialog alertDialog, View alertView) {
                                EditText accountText = (EditText) alertView.findViewById(R.id.account);
                                EditText pwdText = (EditText) alertView.findViewById(R.id.password);


                                // Input is trimmed before saving, so whitespace-only input counts
                                // as empty in the checks below.
                                RwdWebFragment.this.account = accountText.getText().toString().trim();
                                RwdWebFragment.this.password = pwdText.getText().toString().trim();

                                String account = RwdWebFragment.this.account;
                                // With no connection, a connection error is reported and the
                                // dialog stays open. The empty-field checks below also keep it
                                // open, and only a complete login cancels it.
                                if(!isNetworkConnected()){
                                    presenter.onConnectionError(webViewClient, webView, "");
                                    return;
                                }

                                if (account.isEmpty()) {
                                    AlertUtil.showShortToast(RwdWebFragment.this.getContext(), R.string.pls_input_email);
                                    return;
                                }

                                if ( RwdWebFragment.this.password.isEmpty()) {
                                    AlertUtil.showShortToast(RwdWebFragment.this.getContext(), R.string.pls_input_pwd);
                                    return;
                                }

                                // 輸入正確，傳送帳密
                                PageUtil.hideKeyboard(getActivity(),alertView);
                                presenter.startLogin(LoginType.Web, RwdWebFragment.this.account
                                        ,  RwdWebFragment.this.password, url, true);
                                // The dialog closes as soon as the login is sent, without waiting
                                // for onLoginCompleted or onLoginFailed.
                                alertDialog.cancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }

                        }
                );

                // Each link opens its page through the presenter with empty params and then closes
                // the dialog.
                TextView registerTxt = alertView.findViewById(R.id.register_account);
                registerTxt.setOnClickListener( v -> {
                    presenter.openUrl(Api.getRegisterUrl(getActivity()), "");
                    loginDialog.cancel();
                });

                TextView forgetPwd = alertView.findViewById(R.id.forget_password);
                forgetPwd.setOnClickListener( v -> {
                    presenter.openUrl(Api.getForgotPasswordUrl(getActivity()), "");
                    loginDialog.cancel();
                });

                break;
            default:
                break;
        }
    }

    /**
     * These static accessors read and write the fields of the fragment they are given; the setters
     * return the value assigned.
     */
    public static String getAccount(RwdWebFragment frag) {
        return frag.account;
    }

    public static String setAccount(RwdWebFragment frag,String v){
        return frag.account = v;
    }

    public static String getPassword(RwdWebFragment frag) {
        return frag.password;
    }
    public static String setPassword(RwdWebFragment frag,String v){
        return frag.password = v;
    }

    public static RwdUrlLoader getPresenter(RwdWebFragment frag) {
        return frag.presenter;
    }

    public static Dialog getLoginDialog(RwdWebFragment frag) {
        return frag.loginDialog;
    }

    /**
     * nextPageIdx is stored under "current_page_num". These arguments reach presenter.onViewCreated
     * through getArguments().
     */
    public static RwdWebFragment newInstanceWithPages(int rwd_container_id, int currentIdx, int nextPageIdx
            , boolean canBack, RwdAct rwdAct) {
        Bundle args = new Bundle();
        args.putInt("container_id", rwd_container_id);
        args.putInt("current_page_idx", currentIdx);
        args.putInt("current_page_num", nextPageIdx);
        args.putBoolean("can_back", canBack);
        args.putSerializable("rwd_act", rwdAct);

        RwdWebFragment frag = new RwdWebFragment();
        frag.setArguments(args);

        return frag;
    }

    /**
     * Uses the same keys as newInstanceWithPages except current_page_num, which is absent from
     * this bundle.
     */
    public static RwdWebFragment newInstance(int rwd_container_id, int currentIdx, boolean canBack
            , RwdAct act) {
        Bundle args = new Bundle();
        args.putInt("container_id", rwd_container_id);
        args.putInt("current_page_idx", currentIdx);
        args.putBoolean("can_back", canBack);
        args.putSerializable("rwd_act", act);

        RwdWebFragment frag = new RwdWebFragment();
        frag.setArguments(args);

        return frag;
    }

    public static RwdWebFragment newInstanceWithOrder(int rwd_container_id, int currentIdx, boolean canBack
            , RwdAct act, String orderNumber) {
        Bundle args = new Bundle();
        args.putInt("container_id", rwd_container_id);
        args.putInt("current_page_idx", currentIdx);
        args.putBoolean("can_back", canBack);
        args.putSerializable("rwd_act", act);
        // Adds the order number under order_number_for_rtn on top of the newInstance keys.
        args.putString("order_number_for_rtn", orderNumber);

        RwdWebFragment frag = new RwdWebFragment();
        frag.setArguments(args);

        return frag;
    }

    // region UrlHistory
    public class UrlHistory {
        /**
         * Starts empty, which Uri.parse turns into a null host, so recordUrl ignores pages until
         * pushUrl seeds a real URL.
         */
        public String          currentUrl = "";
        /**
         * The bottom entry is the first seeded URL, so a single entry means there is nothing to go
         * back to.
         */
        public Stack<String>   backStack;
        /**
         * Holds pages left by back(); recordUrl empties it each time it records a new page.
         */
        public Stack<String>   forwardStack;

        public UrlHistory() {
            backStack = new Stack<>();
            forwardStack = new Stack<>();
        }

        /**
         * These static wrappers give outside code access to the private navigation methods.
         */
        public static boolean isBackAvailable(UrlHistory urlHistory) {
            return urlHistory.hasBack();
        }

        public static boolean goBackStatic(UrlHistory urlHistory) {
            return urlHistory.back();
        }

        public static boolean goForwardStatic(UrlHistory urlHistory) {
            return urlHistory.forward();
        }

        public static void pushUrl(UrlHistory urlHistory, String url) {
            urlHistory.pushCurrent(url);
        }

        /**
         * At least two entries are needed, because the seeded first URL sits at the bottom as a
         * floor.
         */
        private boolean hasBack() {
            return !backStack.empty() && backStack.size() > 1;
        }

        /**
         * Moves the current URL onto the back stack and takes the newest forward entry, then sets
         * the main menu to match the new back state.
         */
        private boolean forward() {
            if (!forwardStack.empty()) {
                backStack.push(currentUrl);
                setCurrent(forwardStack.pop());
                setMainMenuVisible(hasBack());
                return true;
            } else {
                return false;
            }
        }

        /**
         * Never pops the last entry. Example: back [A, A] with current B becomes forward [B], back
         * [A] and current A, and the menu is hidden because only one entry remains.
         */
        private boolean back() {
            if (!backStack.empty() && backStack.size() > 1) {
                forwardStack.push(currentUrl);
                setCurrent(backStack.pop());
                setMainMenuVisible(hasBack());
                return true;
            } else {
                return false;
            }
        }

        /**
         * onPageStarted calls this only for the first page, making that URL both current and the
         * bottom of the back stack.
         */
        private void pushCurrent(String url) {
            currentUrl = url;
            backStack.push(url);
        }

        private void setCurrent(String url) {
            currentUrl = url;
        }

        /**
         * currentUrl is kept, and pageStarted stays true, so after a reset the next page goes
         * through recordUrl against the last URL instead of being seeded.
         */
        public void reset() {
            forwardStack.clear();
            backStack.clear();

            setMainMenuVisible(false);
        }

        public String getCurrentUrl() {
            return currentUrl;
        }

        /**
         * Returns the live stack itself, so changes made by a caller alter the history.
         */
        public Stack<String> getBackStack() {
            return backStack;
        }

        /**
         * Only replaces currentUrl, touching neither stack, and compares without regard to case.
         */
        public void updateUrl(String url) {
            if (!currentUrl.equalsIgnoreCase(url)) {
                setCurrent(url);
            }
        }

        // 只在目前頁面屬於自家網域時才記錄
        public void recordUrl(String url) {
            // A differing URL is recorded only when the page being left is on one of the two
            // listed hosts. Then the old URL is pushed, forward history is dropped and the new URL
            // becomes current. When the old host is null or any other host, nothing changes,
            // currentUrl included.
            if (!currentUrl.equalsIgnoreCase(url)) {
                String hostOld = Uri.parse(currentUrl).getHost();
                if (hostOld == null) {
                    return;
                }
                if (hostOld.contains("www.ticketsite.example") || hostOld.contains("test.ticketsite.example")) {
                    String oldUrl = currentUrl;
                    backStack.push(oldUrl);
                    forwardStack.clear();
                    setCurrent(url);
                    setMainMenuVisible(hasBack());
                }
            }
        }
    }
    // endregion
}
