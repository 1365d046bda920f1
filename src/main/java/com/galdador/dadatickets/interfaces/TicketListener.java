/*
 * Receives the ApiResult of a ticket download without any parsed model.
 */
package com.galdador.dadatickets.interfaces;

import app.common.api.ApiResult;

public interface TicketListener {
    void onDwnTicketCompleted(ApiResult apiResult);
}
