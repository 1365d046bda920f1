/*
 * Carries the plain values for a ticket request that names one ticket_id, and builds the encrypted
 * parameter map from them. All seven fields pass through getHashMapParam in the same way:
 * StringCipher encryption first, then UTF-8 URL-encoding, stored under the field's own name. The
 * values must therefore be set before the map is built.
 */
package com.galdador.dadatickets.model.param.ticket.taken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamERtn extends BaseParam {
    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    public String interface_token_id = "";
    public String ticket_id = "";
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

    public void setInterface_token_id(String interface_token_id) {
        this.interface_token_id = interface_token_id;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        // Entries are added to the map from BaseParam, so a key that already exists there would be
        // overwritten with the encrypted value.
        Map<String, String> params = super.getHashMapParam();
        try {
            // URL-encoding is applied to the cipher text, not the plain value, so whatever
            // characters encrypt produces are escaped; for example + becomes %2B and / becomes
            // %2F.
            params.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            params.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            params.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            params.put("interface_token_id", URLEncoder.encode(StringCipher.encrypt(interface_token_id), "UTF-8"));
            params.put("ticket_id", URLEncoder.encode(StringCipher.encrypt(ticket_id), "UTF-8"));
            params.put("auth", URLEncoder.encode(StringCipher.encrypt(auth), "UTF-8"));
            params.put("cs", URLEncoder.encode(StringCipher.encrypt(cs), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Only a missing UTF-8 charset reaches here; the partly filled map is then returned
            // rather than an error.
            e.printStackTrace();
        }
        return params;
    }
}
