package com.util.common;

import static org.junit.Assert.assertEquals;

import com.util.common.ParserUtil.AppAct;
import com.util.common.ParserUtil.ParserResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilTest {
    private static final String PAGE = "https://tickets.example/page/APPACTION?";
    private static final String BACK = "https://tickets.example/back?a=1&b=2";

    @Test
    public void parsesEachAppActionWithItsUrls() {
        assertTarget(AppAct.ACTION_LOGIN, "ACTION_LOGIN&backurl=" + BACK, BACK);
        assertTarget(AppAct.AUTO_LOGIN, "auto_login&BACKURL=" + BACK, BACK);
        assertTarget(AppAct.RENEWTICKET, "RENEWTICKET&backurl=" + BACK, BACK);
        assertTarget(AppAct.LOGOUT, "LOGOUT&backurl=" + BACK, BACK);
        assertTarget(AppAct.AUTO_LOGOUT, "AUTO_LOGOUT&backurl=" + BACK, BACK);
        assertTarget(AppAct.OPEN_BROWSER, "OPENBROWSER&url=" + BACK, BACK);

        ParserResult go = ParserUtil.parseAppAction(PAGE + "ACTION_URL&url=" + BACK);
        assertEquals(AppAct.ACTION_URL, go.action);
        assertEquals(BACK, go.url);

        ParserResult none = ParserUtil.parseAppAction(PAGE + "NO_ACTION&msg=hello");
        assertEquals(AppAct.NO_ACTION, none.action);
        assertEquals("hello", none.message);

        ParserResult stop = ParserUtil.parseAppAction(PAGE
                + "STOP_ALERT_MSG&MSG=%E7%B3%BB%E7%B5%B1+%E7%B6%AD%E8%AD%B7&Button_Msg=OK&URL=https%3A%2F%2Ftickets.example%2Fhome");
        assertEquals(AppAct.STOP_ALERT_MSG, stop.action);
        assertEquals("系統 維護", stop.message);
        assertEquals("OK", stop.buttonMessage);
        assertEquals("https://tickets.example/home", stop.url);

        assertEquals(AppAct.NONE_ACT, ParserUtil.parseAppAction(PAGE + "UNKNOWN").action);
        assertEquals(AppAct.NONE, ParserUtil.parseAppAction(BACK).action);
    }

    @Test
    public void missingPartsStayEmptyAPercentStaysAndTheMarkerIsFoundInAnyCase() {
        assertTarget(AppAct.ACTION_LOGIN, "ACTION_LOGIN", "");
        assertTarget(AppAct.OPEN_BROWSER, "OPENBROWSER", "");

        ParserResult bare = ParserUtil.parseAppAction(PAGE + "STOP_ALERT_MSG&msg=hi");
        assertEquals(AppAct.STOP_ALERT_MSG, bare.action);
        assertEquals("hi", bare.message);
        assertEquals("", bare.buttonMessage);
        assertEquals("", bare.url);

        ParserResult percent = ParserUtil.parseAppAction(PAGE
                + "STOP_ALERT_MSG&msg=50%25%20off&button_msg=OK&url=https%3A%2F%2Ftickets.example%2Fhome");
        assertEquals("50% off", percent.message);
        assertEquals("OK", percent.buttonMessage);

        assertEquals(AppAct.LOGOUT, ParserUtil.parseAppAction("https://tickets.example/page/appaction?LOGOUT").action);
    }

    private static void assertTarget(AppAct act, String query, String target) {
        ParserResult result = ParserUtil.parseAppAction(PAGE + query);
        assertEquals(act, result.action);
        assertEquals(target, result.target);
    }
}
