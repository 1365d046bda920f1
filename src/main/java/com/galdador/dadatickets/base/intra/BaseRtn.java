/*
 * Has the same shape as the extra-package BaseRtn: Gson maps lowercase status and message keys
 * into fields that start empty, and the getters and setters with upper-case names access those
 * fields.
 */
package com.galdador.dadatickets.base.intra;

import com.galdador.dadatickets.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseRtn extends BaseModel implements Serializable {
    @SerializedName("status") public String status = "";
    @SerializedName("message") public String message = "";

    public String getMESSAGE() {
        return message;
    }

    public String getSTATUS() {
        return status;
    }

    public void setMESSAGE(String MESSAGE) {
        this.message = MESSAGE;
    }

    public void setSTATUS(String STATUS) {
        this.status = STATUS;
    }
}
