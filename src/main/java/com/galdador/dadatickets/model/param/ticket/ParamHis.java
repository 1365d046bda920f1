/*
 * Collects plain request values for a ticket call and turns them into a parameter map for sending.
 * Callers set the eight fields through the setters, or directly since the fields are public, and
 * then call getHashMapParam. That method reads the fields at that moment, encrypts each one with
 * StringCipher, URL-encodes the result as UTF-8, and stores it under a key spelled like the field.
 */
package com.galdador.dadatickets.model.param.ticket;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamHis extends BaseParam {
    /**
     * Each field starts as an empty string, so an unset field still reaches StringCipher.encrypt
     * as a non-null value unless a setter is given null.
     */
    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    public String interface_token_id = "";
    public String order_sdate = "";
    public String order_edate = "";
    public String auth = "";
    public String cs = "";

    /**
     * Getters and setters work on the plain, unencrypted values.
     */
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

    public String getOrder_edate() {
        return order_edate;
    }

    public String getOrder_sdate() {
        return order_sdate;
    }

    public String getPlatform_code() {
        return platform_code;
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

    public void setOrder_edate(String order_edate) {
        this.order_edate = order_edate;
    }

    public void setOrder_sdate(String order_sdate) {
        this.order_sdate = order_sdate;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        // Starts from the map BaseParam builds, so its entries are sent too; put replaces any base
        // entry that shares one of these keys.
        Map<String, String> params = super.getHashMapParam();
        try {
            params.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            params.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            params.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            params.put("interface_token_id", URLEncoder.encode(StringCipher.encrypt(interface_token_id), "UTF-8"));
            params.put("order_sdate", URLEncoder.encode(StringCipher.encrypt(order_sdate), "UTF-8"));
            params.put("order_edate", URLEncoder.encode(StringCipher.encrypt(order_edate), "UTF-8"));
            params.put("auth", URLEncoder.encode(StringCipher.encrypt(auth), "UTF-8"));
            params.put("cs", URLEncoder.encode(StringCipher.encrypt(cs), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the map would come back with only the entries put before the
            // failure.
            e.printStackTrace();
        }
        return params;
    }
}
