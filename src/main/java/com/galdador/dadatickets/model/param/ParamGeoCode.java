/*
 * Builds query parameters on the extra BaseParam base: address is URL-encoded as UTF-8 with no
 * encryption, and sensor is added verbatim.
 */
package com.galdador.dadatickets.model.param;

import com.galdador.dadatickets.base.extra.BaseParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamGeoCode extends BaseParam {

    public String address = "";
    public String sensor = "";

    public String getAddress() {
        return address;
    }

    @Override
    public Map<String, String> getHashMapParam() {
        Map<String, String> parameters = super.getHashMapParam();
        try {
            // URLEncoder turns spaces into '+', so "Main St 5" is sent as "Main+St+5".
            parameters.put("address", URLEncoder.encode(address, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sensor sits outside the try, so it is added even if encoding the address fails.
        parameters.put("sensor", sensor);
        return parameters;
    }

    public String getSensor() {
        return sensor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

}
