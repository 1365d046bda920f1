/*
 * Holds the SystemTime value of a response as a raw string; nothing here parses it, and it stays
 * empty when the key is absent.
 */
package com.galdador.dadatickets.model.rtn;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RtnSysTime extends BaseRtn implements Serializable {
    @SerializedName("SystemTime")
    public String SystemTime = "";

    public String getSystemTime() {
        return SystemTime;
    }

    public void setSystemTime(String systemTime) {
        SystemTime = systemTime;
    }
}
