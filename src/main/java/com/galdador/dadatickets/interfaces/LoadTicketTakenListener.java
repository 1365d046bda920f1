/*
 * Receives only the taken ticket groups, as the single-list counterpart of LoadTicketListener.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.TakenTicketGroup;
import com.util.common.GenericList;

public interface LoadTicketTakenListener {
    void onLoadTicketCompleted(GenericList<TakenTicketGroup> groupTickets);
}
