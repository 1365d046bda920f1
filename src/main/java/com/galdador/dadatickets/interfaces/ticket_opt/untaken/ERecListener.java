/*
 * Callback that hands a completed RtnERec result to its implementer.
 */
package com.galdador.dadatickets.interfaces.ticket_opt.untaken;

import com.galdador.dadatickets.model.rtn.ticket.untaken.RtnERec;

public interface ERecListener {
    void onERecCompleted(RtnERec rtnERec);
}
