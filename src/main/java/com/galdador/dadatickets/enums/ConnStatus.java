/*
 * Pairs connection outcomes with int codes: -1, 0, and then 901 to 904 for cancellation through
 * timeout.
 */
package com.galdador.dadatickets.enums;

public enum ConnStatus {

    NoValidResponseCode(-1),
    Normal(0),
    Cancellation(901),
    Execution(902),
    Interrupted(903),
    Timeout(904);

    public int val;

    ConnStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
