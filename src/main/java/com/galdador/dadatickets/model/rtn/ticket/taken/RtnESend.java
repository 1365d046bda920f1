/*
 * Adds nothing to BaseRtn; its fields come entirely from the base type.
 */
package com.galdador.dadatickets.model.rtn.ticket.taken;

import com.galdador.dadatickets.base.intra.BaseRtn;

import java.io.Serializable;

public class RtnESend extends BaseRtn implements Serializable {
}
