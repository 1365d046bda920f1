/*
 * Adds nothing to BaseRtn except declaring the type Serializable.
 */
package com.galdador.dadatickets.model.rtn.ticket.untaken;

import com.galdador.dadatickets.base.intra.BaseRtn;

import java.io.Serializable;

public class RtnERec extends BaseRtn implements Serializable {
}
