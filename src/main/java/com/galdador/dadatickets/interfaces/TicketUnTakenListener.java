package com.galdador.dadatickets.interfaces;

import lib.common.net.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;

/**
 * Passes the ApiResult along with the RtnUnTaken item.
 */
public interface TicketUnTakenListener {
    void onDwnUnTakenCompleted(ApiResult apiResult, RtnUnTaken item);
}
