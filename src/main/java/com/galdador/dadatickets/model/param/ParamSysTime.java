/*
 * Builds a request parameter map from BaseParam's base map plus bf_code and platform_code, each
 * encrypted with StringCipher.encrypt and then URL-encoded as UTF-8; empty values are still
 * encrypted.
 */
package com.galdador.dadatickets.model.param;

import app.util.StringCipher;

import com.galdador.dadatickets.base.intra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamSysTime extends BaseParam {

    //get System Time
    public String bf_code = "";
    public String platform_code = "";

    public String getBf_code() {
        return bf_code;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        Map<String, String> parameters = super.getHashMapParam();
        try {
            parameters.put("bf_code", URLEncoder.encode(StringCipher.encrypt(bf_code), "UTF-8"));
            parameters.put("platform_code", URLEncoder.encode(StringCipher.encrypt(platform_code), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return parameters;
    }

    public String getPlatform_code() {
        return platform_code;
    }

    public void setBf_code(String bf_code) {
        this.bf_code = bf_code;
    }

    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }
}
