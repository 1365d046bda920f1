/*
 * Callback that receives both the call's ApiResult and its RtnHis payload on completion.
 */
package com.galdador.dadatickets.interfaces.ticket_opt;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.RtnHis;

public interface HisListener {
    void onDwnHisCompleted(ApiResult apiResult, RtnHis rtnHis);
}
