package com.galdador.dadatickets.interfaces;

import lib.common.net.ApiResult;

/**
 * Receives only the ApiResult; no model object is passed.
 */
public interface TicketListener {
    void onDwnTicketCompleted(ApiResult apiResult);
}
