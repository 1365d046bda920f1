/*
 * Holds a status and a message string that Gson fills from lowercase "status" and "message" JSON
 * keys; the getters and setters with upper-case names read and write those same lowercase fields.
 */
package com.galdador.dadatickets.base.extra;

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
