/*
 * Holds the plain values for a ticket request keyed by ticket_id and request_id and produces the
 * encrypted parameter map for it. getHashMapParam reads the fields when called, encrypts each one
 * it sends with StringCipher, URL-encodes the cipher text as UTF-8, and stores it under the
 * field's name. It must therefore be called after the setters.
 */
package com.galdador.dadatickets.model.param.ticket.taken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamESendRtn extends BaseParam {
    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    public String ticket_id = "";
    public String auth = "";
    public String cs = "";
    public String request_id = "";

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

    public String getRequest_id() {
        return request_id;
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

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        // Entries join whatever BaseParam already put in the map; an equal key there would be
        // overwritten by the value set below.
        Map<String, String> params = super.getHashMapParam();
        try {
            params.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            params.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            params.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            params.put("ticket_id", URLEncoder.encode(StringCipher.encrypt(ticket_id), "UTF-8"));
            params.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 were unavailable, the puts after the failure would be skipped and the map
            // returned as is; Java guarantees UTF-8, so this is not expected.
            e.printStackTrace();
        }
        return params;
    }
}
