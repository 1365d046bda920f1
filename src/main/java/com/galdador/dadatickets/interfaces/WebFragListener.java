/*
 * Single no-argument callback that asks the listener to update its UI from the web side.
 */
package com.galdador.dadatickets.interfaces;

public interface WebFragListener {
    void onUpdateUI_FromWeb();
}
