/*
 * Gathers the plain values for a ticket request that carries a ticket_id, transfer contact fields
 * and a request_id, and turns them into an encrypted parameter map. Values are set through the
 * setters or the public fields. getHashMapParam then encrypts each field it sends with
 * StringCipher, URL-encodes it as UTF-8, and puts it under a key matching the field name.
 */
package com.galdador.dadatickets.model.param.ticket.taken;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamESend extends BaseParam {
    /**
     * Fields default to empty strings, so any field left unset, such as transferRemark, still gets
     * an entry in the map rather than causing a null to reach the cipher.
     */
    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    public String interface_token_id = "";
    public String ticket_id = "";
    public String transferPhone = "";
    public String transferEmail = "";
    public String transferRemark = "";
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

    public String getTicket_id() {
        return ticket_id;
    }

    /**
     * Getters return the plain values; nothing is stored encrypted on the object itself.
     */
    public String getTransferEmail() {
        return transferEmail;
    }

    public String getTransferPhone() {
        return transferPhone;
    }

    public String getTransferRemark() {
        return transferRemark;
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

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public void setTransferEmail(String transferEmail) {
        this.transferEmail = transferEmail;
    }

    public void setTransferPhone(String transferPhone) {
        this.transferPhone = transferPhone;
    }

    public void setTransferRemark(String transferRemark) {
        this.transferRemark = transferRemark;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        // The map from BaseParam is extended rather than rebuilt, so any entries it supplies are
        // kept unless one of the keys below matches.
        Map<String, String> params = super.getHashMapParam();
        try {
            // Each value is encrypted first and the cipher text is URL-encoded, so the key names
            // stay readable while every value is escaped, e.g. a space becomes +.
            params.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            params.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            params.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            params.put("interface_token_id", URLEncoder.encode(StringCipher.encrypt(interface_token_id), "UTF-8"));
            params.put("ticket_id", URLEncoder.encode(StringCipher.encrypt(ticket_id), "UTF-8"));
            params.put("transferPhone", URLEncoder.encode(StringCipher.encrypt(transferPhone), "UTF-8"));
            params.put("transferEmail", URLEncoder.encode(StringCipher.encrypt(transferEmail), "UTF-8"));
            params.put("transferRemark", URLEncoder.encode(StringCipher.encrypt(transferRemark), "UTF-8"));
            params.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is required on every Java platform, so this is not expected to run; if it did,
            // entries after the failing put would be missing from the returned map.
            e.printStackTrace();
        }
        return params;
    }

}
