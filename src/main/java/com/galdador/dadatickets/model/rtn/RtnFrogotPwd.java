/*
 * A response type that adds no fields to the base response class.
 */
package com.galdador.dadatickets.model.rtn;

import com.galdador.dadatickets.base.intra.BaseRtn;

import java.io.Serializable;

public class RtnFrogotPwd extends BaseRtn implements Serializable {
}
