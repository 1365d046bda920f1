package com.galdador.dadatickets.enums;

/**
 * How a member logs in; val is sent as the login's authtype, gid is the social account's id.
 */
public enum LoginType {
    Web("web"), Facebook("fb"), Google("google");

    public String val;
    public String gid = "";

    LoginType(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }

    public String getGid() {
        return gid;
    }

    public LoginType setGid(String gid) {
        this.gid = gid;
        return this;
    }
}
