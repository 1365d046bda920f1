/*
 * Callbacks a screen implements for web-page loading and member login through the web, Facebook or
 * Google. Each method only declares what its event hands over, such as the progress dialog and
 * load request once a URL is processed, or the login item and URL token after a login.
 */
package com.galdador.dadatickets.view;

import android.app.ProgressDialog;

import app.presenter.RwdUrlLoader;

import com.facebook.FacebookException;
import com.galdador.dadatickets.enums.RwdAct;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;

public interface RwdView {
    void onProcUrlCompleted(ProgressDialog pd, RwdUrlLoader.LoadRequest request);

    void onWebDetectUnknowDomain(String url);

    void gotoStopAlertMsg(RwdAct pageAct, String msg, String buttonText, String url);

    void showLoginAndDirect2BackUrl(String url);

    void gotoHome();

    void gotoRefreshTicket(String url);

    void gotoLogout(String urlToken);

    void gotoAutoLogout(String url);

    void onLeftIconClick();

    void onLoginCompleted(LoginItem item, String urlToken);

    /**
     * The flag is passed through as given; its meaning is left to the implementing screen.
     */
    void onLoginFailed(boolean isDefLogin);

    void onModifyMem(RtnLogin rtnItem, String token, String gid, String accessToken);

    void onOpenBrowser(RtnLogin rtnItem);

    void onFbLoginError(FacebookException e);

    void onFbLoginSucc(String accessToken, String userId);

    void onGoogleLoginClick(String clientId);

    void onGoogleLoginCancel();

    /**
     * Google failures arrive as an error code with a message, while a cancel has its own callback
     * with no arguments.
     */
    void onGoogleLoginError(int errorCode, String message);

    void onGoogleLoginSucc(String userId);
}
