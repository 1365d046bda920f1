/*
 * Builds the parameter map for a request identified by interface_token_id and request_id: callers
 * fill the string fields, and getHashMapParam passes bf_code, platform_code, account,
 * interface_token_id and request_id through StringCipher.encrypt, URL-encodes each as UTF-8 and
 * adds them to the base class map.
 */
package com.galdador.dadatickets.model.param.ticket.untaken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamUnTaken extends BaseParam {
    /**
     * Because of the empty-string defaults, an unset field is still encrypted and sent, not
     * dropped from the map.
     */
    public String bf_code = "",
            platform_code = "",
            account = "",
            interface_token_id = "",
            request_id = "",
            auth = "",
            cs = "";

    @Override
    public Map<String, String> getHashMapParam() {
        // Entries supplied by the base class stay in the map; a key put below with the same name
        // overrides the base entry.
        Map<String, String> paramMap = super.getHashMapParam();
        try {
            paramMap.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            paramMap.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            paramMap.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            paramMap.put("interface_token_id", URLEncoder.encode(StringCipher.encrypt(interface_token_id), "UTF-8"));
            paramMap.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is mandatory on every Java platform, so this is not expected to run; if it
            // did, the later puts would be skipped.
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

    public String getInterface_token_id() {
        return interface_token_id;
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

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setInterface_token_id(String interface_token_id) {
        this.interface_token_id = interface_token_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
