/*
 * Maps ticket pickup methods to string codes.
 */
package com.galdador.dadatickets.enums;

public enum GetMethod {
    UnKnow("-1"), // 初始狀態
    App("32"),  // APP
    DomesticMail("2"), // 國內郵局寄送
    Live("4"),
    Virtual("128"), // 虛擬號碼
    Mart("64"), // 便利/商店領取
    UdnHQ("1") ; // 東家領取

    public String val;

    GetMethod(String val) {
        this.val = val;
    }

    /**
     * Does a linear search by exact string match; unmatched or null input returns UnKnow, so "64"
     * gives Mart and "65" gives UnKnow.
     */
    public static GetMethod getMethod(String value) {
        for (GetMethod m : values()) {
            if (m.getVal().equals(value))
                return m;
        }

        return UnKnow;
    }

    public String getVal() {
        return val;
    }
}
