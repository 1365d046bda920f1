/*
 * One callback: a download's progress dialog and its parsed answer.
 */
package com.galdador.dadatickets.view.ticket;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.RtnHis;

public interface HisView {
    void onDwnHisCompleted(ApiResult rslt, RtnHis data);
}
