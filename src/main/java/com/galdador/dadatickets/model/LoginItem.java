/*
 * Carries login response data decoded from JSON through Gson SerializedName keys, on top of
 * whatever BaseModel contributes. Each field defaults to an empty string, so a missing key reads
 * as "", and the getters and setters pass values through unchanged. Serializable allows the
 * object, including its account and token fields, to be written out through Java serialization.
 */
package com.galdador.dadatickets.model;

import com.galdador.dadatickets.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginItem extends BaseModel implements Serializable {
    @SerializedName("loginType")
    public String loginType = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("interface_token_id")
    public String interface_token_id = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("account")
    public String account = "";
    /**
     * The key is fixed by the annotation string, not the field name, so renaming the field keeps
     * decoding intact but editing the annotation does not.
     */
    @SerializedName("t")
    public String t = "";
    @SerializedName("gid")
    public String gid = "";

    public String getAccount() {
        return account;
    }

    public String getGid() {
        return gid;
    }

    public String getInterface_token_id() {
        return interface_token_id;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getName() {
        return name;
    }

    public String getT() {
        return t;
    }

    public String getUrl() {
        return url;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setInterface_token_id(String interface_token_id) {
        this.interface_token_id = interface_token_id;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
