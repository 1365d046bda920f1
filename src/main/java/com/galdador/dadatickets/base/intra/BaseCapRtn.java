/*
 * Carries STATUS and MESSAGE strings that Gson maps from upper-case JSON keys, unlike the
 * lowercase-keyed BaseRtn classes; both fields start as empty strings, and the accessors read and
 * write them directly.
 */
package com.galdador.dadatickets.base.intra;

import com.galdador.dadatickets.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseCapRtn extends BaseModel implements Serializable {

    @SerializedName("STATUS") public String STATUS = "";
    @SerializedName("MESSAGE") public String MESSAGE = "";

    public String getMESSAGE() {
        return MESSAGE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
