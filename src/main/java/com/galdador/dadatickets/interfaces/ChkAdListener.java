/*
 * Callback that reports whether an ad check finished with an ad loaded.
 */
package com.galdador.dadatickets.interfaces;

public interface ChkAdListener {
    void onCompleted(boolean isLoadedAd);
}
