/*
 * Callback that hands a completed RtnESend result to its implementer.
 */
package com.galdador.dadatickets.interfaces.ticket_opt.taken;

import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESend;

public interface ESendListener {
    void onESendCompleted(RtnESend rtnESend);
}
