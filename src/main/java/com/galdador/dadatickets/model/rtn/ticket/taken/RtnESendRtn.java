/*
 * Carries only the inherited BaseRtn fields, with no members of its own.
 */
package com.galdador.dadatickets.model.rtn.ticket.taken;

import com.galdador.dadatickets.base.intra.BaseRtn;

import java.io.Serializable;

public class RtnESendRtn extends BaseRtn implements Serializable {
}
