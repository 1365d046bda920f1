/*
 * Collects the values for one ticket request and turns them into a parameter map: callers fill the
 * six string fields, then getHashMapParam encrypts each one, URL-encodes it as UTF-8 and adds it
 * to the map from the base class.
 */
package com.galdador.dadatickets.model.param.ticket.untaken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamERec extends BaseParam {
    public String bf_code = "",
            platform_code = "",
            account = "",
            ticket_id = "",
            auth = "",
            cs = "";

    @Override
    public Map<String, String> getHashMapParam() {
        // Entries from the base class are kept; a key put below with the same name replaces the
        // base entry.
        Map<String, String> paramMap = super.getHashMapParam();
        try {
            // Fields start as empty strings, so an unset field is still encrypted and sent rather
            // than left out.
            paramMap.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            paramMap.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            paramMap.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            paramMap.put("ticket_id", URLEncoder.encode(StringCipher.encrypt(ticket_id), "UTF-8"));
            paramMap.put("auth", URLEncoder.encode(StringCipher.encrypt(auth), "UTF-8"));
            paramMap.put("cs", URLEncoder.encode(StringCipher.encrypt(cs), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run; if it did,
            // the remaining puts would be skipped and only part of the map would be returned.
            e.printStackTrace();
        }
        return paramMap;
    }

    /* getter / setter */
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

    public String getPlatform_code() {
        return platform_code;
    }

    public String getTicket_id() {
        return ticket_id;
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

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }
}
