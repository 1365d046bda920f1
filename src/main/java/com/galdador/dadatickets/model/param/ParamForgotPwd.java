/*
 * Builds a request parameter map from BaseParam's base map plus five keys, each value encrypted
 * with StringCipher.encrypt and then URL-encoded as UTF-8.
 */
package com.galdador.dadatickets.model.param;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamForgotPwd extends BaseParam {
    //Forgot password
    public String bf_code = "";
    /**
     * All five values, account included, are encrypted even when empty, whereas ParamLogin sends
     * an empty account as "" with no encryption.
     */
    public String platform_code = "";
    public String account = "";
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

    @Override
    public Map<String, String> getHashMapParam() {
        Map<String, String> parameters = super.getHashMapParam();
        // For each value the order is encrypt, then percent-escape the cipher text; a key already
        // present in the base map under the same name is overwritten.
        try {
            parameters.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            parameters.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
            parameters.put("account", URLEncoder.encode(StringCipher.encrypt(account), "UTF-8"));
            parameters.put("auth", URLEncoder.encode(StringCipher.encrypt(auth), "UTF-8"));
            parameters.put("cs", URLEncoder.encode(StringCipher.encrypt(cs), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parameters;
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

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }
}
