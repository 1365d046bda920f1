/*
 * Receives both the raw ApiResult and the parsed RtnUnTaken from one untaken-ticket download.
 */
package com.galdador.dadatickets.interfaces;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;

public interface TicketUnTakenListener {
    void onDwnUnTakenCompleted(ApiResult apiResult, RtnUnTaken item);
}
