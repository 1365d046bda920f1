/*
 * Reports a click on a taken ticket group along with its category index.
 */
package com.galdador.dadatickets.interfaces;

import com.galdador.dadatickets.model.TakenTicketGroup;

public interface TicketTakenFragListener_1 {
    void onTakenFragItemClick(int categoryIdx, TakenTicketGroup item);
}
