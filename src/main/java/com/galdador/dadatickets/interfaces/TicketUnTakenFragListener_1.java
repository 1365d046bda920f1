/*
 * Reports a click on an untaken ticket group along with its category index.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.UnTakenTicketGroup;

public interface TicketUnTakenFragListener_1 {
    void onUnTakenFragItemClick(int categoryIdx, UnTakenTicketGroup item);
}
