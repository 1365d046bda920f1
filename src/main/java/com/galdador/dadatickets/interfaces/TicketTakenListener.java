/*
 * Receives both the raw ApiResult and the parsed RtnTaken from one download.
 */
package com.galdador.dadatickets.interfaces;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;

public interface TicketTakenListener {
    void onDwnTakenCompleted(ApiResult apiResult, RtnTaken item);
}
