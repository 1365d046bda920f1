/*
 * Pairs API outcomes with string codes, for example Success holds "S000"; there is no lookup from
 * a code back to its constant.
 */
package com.galdador.dadatickets.enums;

public enum ApiStatus {

    Success("S000"),
    Fail("E001"),
    NOT_MEMBER("E004"),
    OPEN_BROWERSER("L05"),
    MODIFY_MEM("BU1")
    ;

    public String val;

    ApiStatus(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
