/*
 * Wraps the plain values for a ticket request identified by request_id and converts them into an
 * encrypted parameter map. Callers set the fields through setters or directly, then call
 * getHashMapParam. That method encrypts each field it sends with StringCipher, URL-encodes the
 * output as UTF-8, and stores it under the same name as the field.
 */
package com.galdador.dadatickets.model.param.ticket.taken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamTaken extends BaseParam {
    /**
     * Empty-string defaults mean a field never set still gets a map entry, built from encrypting
     * an empty string.
     */
    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    public String interface_token_id = "";
    public String request_id = "";
    public String auth = "";
    public String cs = "";

    public String getAccount() {
        return account;
    }

    public String getAuth() {
        return auth;
    }

    public String getBf_code() {
        return bf_code;
    }

    public String getCs() {
        return cs;
    }

    public String getInterface_token_id() {
        return interface_token_id;
    }

    public String getPlatform_code() {
        return platform_code;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setBf_code(String bf_code) {
        this.bf_code = bf_code;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setInterface_token_id(String interface_token_id) {
        this.interface_token_id = interface_token_id;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        // Builds on the BaseParam map, so its entries travel alongside these ones, and a shared
        // key would take the value put here.
        Map<String, String> params = super.getHashMapParam();
        try {
            params.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            params.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            params.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            params.put("interface_token_id", URLEncoder.encode(StringCipher.encrypt(interface_token_id), "UTF-8"));
            params.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Not expected to run, as every Java platform supports UTF-8; a failure would leave
            // the map partly filled.
            e.printStackTrace();
        }
        return params;
    }
}
