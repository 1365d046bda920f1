/*
 * Events a login screen handles: head, service-center and logout clicks, and logout done.
 */
package com.galdador.dadatickets.view;

public interface LoginView {
    void onHeadClick();

    void onMemServCenterClick();

    void onLogoutClick();

    void onLogoutCompleted();
}
