/*
 * Callback that hands a completed RtnESendRtn result to its implementer.
 */
package com.galdador.dadatickets.interfaces.ticket_opt.taken;

import com.galdador.dadatickets.model.rtn.ticket.taken.RtnESendRtn;

public interface ESendRtnListener {
    void onESendRtnCompleted(RtnESendRtn rtnESendRtn);
}
