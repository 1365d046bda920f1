/*
 * Builds the parameter map for a ticket request that also carries a request_id: callers set the
 * string fields, then getHashMapParam encrypts bf_code, platform_code, account, ticket_id and
 * request_id, URL-encodes each as UTF-8 and adds them to the map from the base class.
 */
package com.galdador.dadatickets.model.param.ticket.untaken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamERtn extends BaseParam {
    /**
     * All seven fields default to empty strings, so the getters never return null unless a setter
     * passes one in.
     */
    public String bf_code = "",
            platform_code = "",
            account = "",
            ticket_id = "",
            request_id = "",
            auth = "",
            cs = "";

    @Override
    public Map<String, String> getHashMapParam() {
        // The base class map is extended rather than replaced; a key put below with the same name
        // overrides the base entry.
        Map<String, String> paramMap = super.getHashMapParam();
        try {
            paramMap.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            paramMap.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            paramMap.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            paramMap.put("ticket_id", URLEncoder.encode(StringCipher.encrypt(ticket_id), "UTF-8"));
            paramMap.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this should not run; if it did, the map
            // would be returned without the keys that had not yet been put.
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
}
