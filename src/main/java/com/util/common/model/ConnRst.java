package com.util.common.model;

/**
 * The outcome of one HTTP call: the HTTP response code (or a ConnStatus code when no response came)
 * and the response body as text ("" when there is none).
 */
public class ConnRst {
    public int responseCode;
    public String strInputStream;

    public ConnRst(int responseCode, String strInputStream) {
        this.responseCode = responseCode;
        this.strInputStream = strInputStream;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getStrInputStream() {
        return strInputStream;
    }
}
