/*
 * Receives only the untaken ticket groups, as the single-list counterpart of LoadTicketListener.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.util.common.GenericList;

public interface LoadTicketUnTakenListener {
    void onLoadTicketCompleted(GenericList<UnTakenTicketGroup> groupTickets);
}
