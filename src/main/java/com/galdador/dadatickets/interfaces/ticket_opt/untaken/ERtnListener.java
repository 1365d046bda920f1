/*
 * Callback that hands a completed RtnERtn result to its implementer.
 */
package com.galdador.dadatickets.interfaces.ticket_opt.untaken;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERtn;

public interface ERtnListener {
    void onERtnCompleted(RtnERtn rtnERtn);
}
