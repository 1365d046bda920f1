package com.galdador.dadatickets.base.extra;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The intra BaseParam without encryption, for requests to outside services: the common fields go
 * out as plain text, URL-encoded.
 */
public class BaseParam extends com.galdador.dadatickets.base.intra.BaseParam {

    @Override
    public Map<String, String> getHashMapParam() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("mobile_type", URLEncoder.encode(getMobile_type(), "UTF-8"));
            map.put("os_version", URLEncoder.encode(getOs_version(), "UTF-8"));
            map.put("app_version", URLEncoder.encode(getApp_version(), "UTF-8"));
            map.put("api_ver", URLEncoder.encode(getApi_ver(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }
}
