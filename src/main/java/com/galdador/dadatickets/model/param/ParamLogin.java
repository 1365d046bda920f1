/*
 * Builds the login request parameter map from BaseParam's base map plus nine keys, each value
 * encrypted with StringCipher.encrypt and then URL-encoded as UTF-8. account, password and gid are
 * handled separately: an empty value is sent as an empty string with no encryption, while every
 * other key is encrypted even when empty. Callers fill the fields through the setters or directly,
 * then call getHashMapParam to obtain the finished map.
 */
package com.galdador.dadatickets.model.param;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamLogin extends BaseParam {

    public String bf_code = "";
    public String platform_code = "";
    public String account = "";
    /**
     * password is held as plain text until getHashMapParam encrypts it, and getPassword returns
     * that plain value.
     */
    public String password = "";
    public String version = "";
    public String device = "";
    public String request_id = "";
    public String authtype = "";
    public String gid = "";
    public String auth = "";
    public String cs = "";

    public String getAccount() {
        return account;
    }

    public String getAuth() {
        return auth;
    }

    public String getAuthtype() {
        return authtype;
    }

    public String getBf_code() {
        return bf_code;
    }

    public String getCs() {
        return cs;
    }

    public String getDevice() {
        return device;
    }

    public String getGid() {
        return gid;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        Map<String, String> parameters = super.getHashMapParam();
        // Each value goes through encrypt and then URLEncoder.encode, so reserved characters in
        // the cipher text are percent-escaped; put replaces any same-named key from the base map.
        try {
            parameters.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            parameters.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            // For example, with account "" and password "abc", the map gets account = "" and
            // password = the URL-encoded cipher text of "abc".
            parameters.put("account", account.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            parameters.put("password", password.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(password), "UTF-8"));
            parameters.put("version", URLEncoder.encode(StringCipher.encrypt(version), "UTF-8"));
            parameters.put("device", URLEncoder.encode(StringCipher.encrypt(device), "UTF-8"));
            parameters.put("authtype", URLEncoder.encode(StringCipher.encrypt(authtype), "UTF-8"));
            parameters.put("gid", gid.isEmpty() ? "" : URLEncoder.encode(StringCipher.encrypt(gid), "UTF-8"));
            parameters.put("request_id", URLEncoder.encode(StringCipher.encrypt(request_id), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    public String getPassword() {
        return password;
    }

    public String getPlatform_code() {
        return platform_code;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getVersion() {
        return version;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public void setBf_code(String bf_code) {
        this.bf_code = bf_code;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
