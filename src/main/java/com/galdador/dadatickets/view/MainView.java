/*
 * Requests the main screen handles: permissions, an update download link and deep links.
 */
package com.galdador.dadatickets.view;

public interface MainView {
    void requestPermission();

    void gotoUpdateAPK(String link);

    void showDeepLink(String link);
}
