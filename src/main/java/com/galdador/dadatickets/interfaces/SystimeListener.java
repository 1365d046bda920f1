package com.galdador.dadatickets.interfaces;

import android.app.ProgressDialog;

/**
 * Hands over the ProgressDialog together with the caption string and dtPb.
 */
public interface SystimeListener {
    void onDwnSystimeCompleted(ProgressDialog progressDialog, String pdCapCaption, String dtPb);
}
