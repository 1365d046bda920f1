package com.util.sys;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.dadatickets.model.LoginItem;
import com.google.gson.GsonBuilder;
import com.util.gson.NullStringToEmptyAdapterFactory;

/**
 * The saved login (LoginItem's JSON) in SharedPreferences, and its values. With no saved login
 * every value is "".
 */
public class SysPrefer {
    private static final String PREFS_NAME = "SysPrefer";
    private static final String KEY_LOGIN = "login_json";

    public static void saveLoginJson(Context context, String loginJson) {
        prefs(context).edit().putString(KEY_LOGIN, loginJson).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static LoginItem login(Context context) {
        String json = prefs(context).getString(KEY_LOGIN, "");
        LoginItem item = json.isEmpty() ? null : new GsonBuilder()
                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<LoginItem>()).create()
                .fromJson(json, LoginItem.class);
        return item == null ? new LoginItem() : item;
    }

    public static String getName(Context context) {
        return login(context).getName();
    }

    public static String getAccount(Context context) {
        return login(context).getAccount();
    }

    public static String getInterfaceTokenId(Context context) {
        return login(context).getInterface_token_id();
    }

    public static String getGid(Context context) {
        return login(context).getGid();
    }

    /** The member id the web pages get (u): the account. */
    public static String getMemberId(Context context) {
        return getAccount(context);
    }

    /** The token the web pages get (t): the saved login's t. */
    public static String getToken(Context context) {
        return login(context).getT();
    }

    /** The access token the web pages get (at): the interface token. */
    public static String getAccessToken(Context context) {
        return getInterfaceTokenId(context);
    }

    /** The account the ticket requests are made for. */
    public static String getAuthAcc(Context context) {
        return getAccount(context);
    }

    /** The interface token the ticket requests carry. */
    public static String getAuthTkn(Context context) {
        return getInterfaceTokenId(context);
    }
}
