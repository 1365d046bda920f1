/*
 * Callbacks for a detail screen: a download's progress dialog, the loaded ticket list, and the
 * answers of two send requests.
 */
package com.galdador.dadatickets.view.ticket;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESend;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESendRtn;
import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.util.common.GenericList;

public interface TakenDetailView {
    void onDwnTakenCompleted(ApiResult res);

    /**
     * GenericList keeps the element class beside the tickets.
     */
    void onLoadTakenDetailCompleted(GenericList<RtnTaken.PerformanceBean.TicketBean> ticketList);

    void onESendCompleted(RtnESend resDto);

    void onESendRtnCompleted(RtnESendRtn resDto);
}
