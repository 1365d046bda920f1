/*
 * Receives the taken and untaken ticket groups together in one callback, with the taken list
 * first.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.TakenTicketGroup;
import com.galdador.dadatickets.model.UnTakenTicketGroup;
import com.util.common.GenericList;

public interface LoadTicketListener {
    void onLoadTicketCompleted(GenericList<TakenTicketGroup> groupTickets, GenericList<UnTakenTicketGroup> unGroupTickets);
}
