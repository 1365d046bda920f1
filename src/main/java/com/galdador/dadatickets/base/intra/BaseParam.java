/*
 * Holds four device and app descriptor strings and turns them into request parameters.
 * getHashMapParam builds a fresh map in which each value is encrypted with StringCipher and then
 * URL-encoded as UTF-8. getParam joins that map into a key=value string separated by ampersands.
 * The setters must run before either builder, because the values are read only when the map is
 * built.
 */
package com.galdador.dadatickets.base.intra;

import app.util.StringCipher;

import com.galdador.dadatickets.base.BaseModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseParam extends BaseModel {

    public String mobile_type = "";
    public String os_version = "";
    public String app_version = "";
    public String api_ver = "";

    private void setEssentialParam(Map<String, String> map) {
        // If UTF-8 encoding throws, the exception is only printed, so the map keeps only the keys
        // put before the failing one.
        try {
            map.put("mobile_type", URLEncoder.encode(StringCipher.encrypt(getMobile_type()), "UTF-8"));
            map.put("os_version", URLEncoder.encode(StringCipher.encrypt(getOs_version()), "UTF-8"));
            map.put("app_version", URLEncoder.encode(StringCipher.encrypt(getApp_version()), "UTF-8"));
            map.put("api_ver", URLEncoder.encode(StringCipher.encrypt(getApi_ver()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getApi_ver() {
        return api_ver;
    }

    public String getApp_version() {
        return app_version;
    }

    public Map<String, String> getHashMapParam() {
        Map<String, String> map = new HashMap<String, String>();
        setEssentialParam(map);
        return map;
    }

    public String getMobile_type() {
        return mobile_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getParam() {
        Map<String, String> map = getHashMapParam();
        int i = 0;
        StringBuffer buf = new StringBuffer();

        // The entries come in HashMap iteration order, not insertion order, so the order of
        // parameters in the string is unspecified; the counter only decides whether to add a
        // leading ampersand, so the second entry comes out as "&key=value".
        for (Map.Entry pair : map.entrySet()) {
            if (i == 0)
                buf.append(String.format("%s=%s", pair.getKey(), pair.getValue()));
            else
                buf.append(String.format("&%s=%s", pair.getKey(), pair.getValue()));

            i++;
        }

        return buf.toString();
    }

    public void setApi_ver(String api_ver) {
        this.api_ver = api_ver;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }
}
