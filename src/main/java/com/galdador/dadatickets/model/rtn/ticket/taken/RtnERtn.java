/*
 * Declares no fields of its own; deserialized content is whatever BaseRtn defines.
 */
package com.galdador.dadatickets.model.rtn.ticket.taken;

import com.galdador.dadatickets.base.intra.BaseRtn;

import java.io.Serializable;

public class RtnERtn extends BaseRtn implements Serializable {
}
