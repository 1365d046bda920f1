/*
 * Callbacks for a detail screen: two download completions, the loaded ticket list, and the answers
 * of two further requests.
 */
package com.galdador.dadatickets.view.ticket;

import app.common.api.ApiResult;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERec;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERtn;
import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.GenericList;

public interface UnTakenDetailView {
    void onDwnTicketCompleted(ApiResult result);

    void onDwnUnTakenCompleted(ApiResult result);

    /**
     * The list's element class is kept by GenericList.
     */
    void onLoadUnTakenDetailCompleted(GenericList<RtnUnTaken.PerformanceBean.TicketBean> ticketList);

    void onERecCompleted(RtnERec rtn);

    void onERtnCompleted(RtnERtn rtn);
}
