/*
 * Holds the login response fields that Gson reads by their @SerializedName keys, on top of the
 * base response class: the interface token id, a url, a name and the account.
 */
package com.galdador.dadatickets.model.rtn;

import com.galdador.dadatickets.base.intra.BaseRtn;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RtnLogin extends BaseRtn implements Serializable {
    /**
     * The empty-string defaults remain when a key is missing, since Gson builds the object through
     * its no-arg constructor.
     */
    @SerializedName("interface_token_id")
    public String interface_token_id = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("account")
    public String account = "";

    /* getter / setter */
    public String getAccount() {
        return account;
    }

    public String getInterface_token_id() {
        return interface_token_id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setInterface_token_id(String interface_token_id) {
        this.interface_token_id = interface_token_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
