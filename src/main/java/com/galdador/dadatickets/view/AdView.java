/*
 * Events an ad screen handles: skip button shown or clicked, and ad URL tapped.
 */
package com.galdador.dadatickets.view;

public interface AdView {
    void showSkipBtn();

    void onSkipClick();

    void onAdClick(String url);
}
