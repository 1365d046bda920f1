/*
 * Receives the ticket beans nested inside RtnUnTaken's performance bean once loading finishes.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnUnTaken;
import com.util.common.GenericList;

public interface LoadTicketUnTakenDetailListener {
    void onLoadUnTakenCompleted(GenericList<RtnUnTaken.PerformanceBean.TicketBean> tickets);
}
