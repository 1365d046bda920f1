/*
 * Reports four login outcomes: success with a LoginItem, a browser or member-change case carrying
 * RtnLogin, or failure.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.LoginItem;
import com.galdador.dadatickets.model.rtn.RtnLogin;

public interface LoginListener {
    void onLoginCompleted(LoginItem lgItem);
    void onOpenBrowser(RtnLogin rtn);
    void onModifyMem(RtnLogin rtn, String oldMemId, String oldMemPhone, String oldMemEmail);
    void onLoginFailed(boolean isCallApi);
}
