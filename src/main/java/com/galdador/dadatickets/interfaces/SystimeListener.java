package com.galdador.dadatickets.interfaces;

import android.app.ProgressDialog;

/**
 * Hands over the ProgressDialog together with sysTime and cs.
 */
public interface SystimeListener {
    void onDwnSystimeCompleted(ProgressDialog progressDialog, String sysTime, String cs);
}
