/*
 * Maps pages to their aspx file names.
 */
package com.galdador.dadatickets.enums;

public enum ReSendParamPage {

    HOME("UTK0101_.aspx"),
    NEWS("UTK0101_05.aspx"), // 新聞列表
    FBUY("UTK0222_01.aspx") // 電子兌換券
    ;


    public String val;

    ReSendParamPage(String val) {
        this.val = val;
    }

    /**
     * Matches by case-insensitive substring, and the first declared match wins, so
     * ".../utk0101_05.aspx?x=1" yields NEWS; anything unmatched falls back to HOME, and url must
     * not be null.
     */
    public static ReSendParamPage getPage(String url) {
        for (ReSendParamPage m : values()) {
            if (url.toLowerCase().contains(m.getVal().toLowerCase()))
                return m;
        }

        return HOME;
    }

    public String getVal() {
        return val;
    }
}
