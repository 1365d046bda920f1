package com.util.sys;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galdador.dadatickets.model.LoginItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysPreferTest {

    @Test
    public void savedLoginComesBackFromEachGetter() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SysPrefer.getAccount(context));

        LoginItem item = new LoginItem();
        item.setName("王小明");
        item.setAccount("ming@example.com");
        item.setInterface_token_id("tok-1");
        item.setT("secret");
        item.setGid("g1");
        SysPrefer.saveLoginJson(context, item.getJSON());

        assertEquals("王小明", SysPrefer.getName(context));
        assertEquals("ming@example.com", SysPrefer.getAccount(context));
        assertEquals("ming@example.com", SysPrefer.getAuthAcc(context));
        assertEquals("ming@example.com", SysPrefer.getMemberId(context));
        assertEquals("tok-1", SysPrefer.getInterfaceTokenId(context));
        assertEquals("tok-1", SysPrefer.getAuthTkn(context));
        assertEquals("tok-1", SysPrefer.getAccessToken(context));
        assertEquals("secret", SysPrefer.getToken(context));
        assertEquals("g1", SysPrefer.getGid(context));
    }
}
