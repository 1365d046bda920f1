package com.galdador.dadatickets.enums;

/**
 * The web pages RwdUrlLoader opens. DIRECT_URL carries the URL it opens.
 */
public enum RwdAct {
    NONE, DIRECT_URL, HOME, FORGOT_PWD, RESEND_VERIFY, REGIST_MEM, MEM_SERV_CENTER, NEWS, SERV, TAKEN_RTN,
    MODIFY_MEM, HISTORY;

    public String directUrl = "";

    public RwdAct setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
        return this;
    }

    public String getDirectUrl() {
        return directUrl;
    }
}
