/*
 * Holds the HaveAD string of a response, read by Gson; it has no initializer, so it is null when
 * the key is absent.
 */
package com.galdador.dadatickets.model.rtn;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RtnChkAd extends BaseRtn implements Serializable {
    @SerializedName("HaveAD")
    public String HaveAD;

    /* getter / setter */
    public String getHaveAD() {
        return HaveAD;
    }

    public void setHaveAD(String haveAD) {
        HaveAD = haveAD;
    }
}
