/*
 * Receives the ticket beans nested inside RtnTaken's performance bean once loading finishes.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.rtn.ticket.taken.RtnTaken;
import com.util.common.GenericList;

public interface LoadTicketTakenDetailListener {
    public void onLoadTakenCompleted(GenericList<RtnTaken.PerformanceBean.TicketBean> tickets);
}
