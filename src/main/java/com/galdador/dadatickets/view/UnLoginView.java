/*
 * Callbacks a login screen implements: taps on its controls, the three outcomes of a Facebook
 * login, and the answers of login and password-reset requests.
 */
package com.galdador.dadatickets.view;

import com.facebook.FacebookException;
import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;

public interface UnLoginView {
    void onLoginClick();

    void onFbLoginClick();

    void onFbLoginCancel();

    void onFbLoginError(FacebookException ex);

    void onFbLoginSucc(String gid);

    void onForgotClick();

    void onForgotPwdCompleted(String msg);

    void onRegistClick();

    void onResendClick();

    void onHeadClick();

    void onLoginCompleted(LoginItem item);

    /**
     * Receives the login answer together with the account, password and URL it belongs to.
     */
    void onModifyMem(RtnLogin rtn, String account, String password, String url);

    void onOpenBrowser(RtnLogin rtn);
}
