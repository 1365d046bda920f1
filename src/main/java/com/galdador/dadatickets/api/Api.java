/*
 * Builds the URL strings the app uses to reach the ticket server's pages and services. Each getter
 * joins a base URL, an optional "/DM_CORE" segment when isProduction is false, a fixed path and
 * usually the "?" query string from NetworkUtil.buildQueryParams. The base URL comes from the
 * tickets.api.url system property when it is set, otherwise from the host chosen by isProduction.
 * Every getter reads isProduction and the property at call time, so changing either affects every
 * URL built afterwards. Some getters also add a trailing "&MENU=1" or "&TYPE=1", or prepend
 * getUrlPrefix.
 */
package com.galdador.dadatickets.api;

import android.content.Context;

import java.net.URI;

import app.lib.text.util.StringUtil;
import app.util.NetworkUtil;

public class Api {
    public static final String APP_TYPE_CODE = "11";
    public static final String OS_TYPE_CODE = "09";
    public static final String PLATFORM = "android";
    // true selects the production host, false the test host with the /DM_CORE path
    public static boolean isProduction = true;
    // true keeps the ticket cache's columns encrypted with StringCipher
    public static boolean encryptEnabled = true;
    // Setting (system property) that points the app at another server, e.g. http://127.0.0.1:PORT
    public static final String API_URL_SETTING = "tickets.api.url";

    /**
     * ERA 入口Url
     *
     * @param context Context
     * @return String
     */
    public static String getEraMobileUrl(Context context) {
        // Unlike most service getters, this adds no "/DM_CORE" segment in test mode, so the test
        // URL is the test host followed directly by "/ERA_RWD_MOB/...", then the query string.
        return getBaseUrl() + "/ERA_RWD_MOB/APP/UTK_RWDAPP0101_.aspx" + getQueryString(context);
    }

    public static String getDi0701Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/DI0701_.aspx" + getQueryString(context);
    }

    public static String getUtk1302Url(Context context) {
        // getUrlPrefix returns an empty string, so page getters that prepend it produce the same
        // text as those that do not.
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/UTK1302_" + getQueryString(context);
    }

    /**
     * 取得 Http domain
     *
     * @return String
     */
    public static String getBaseUrl() {
        // The setting tickets.api.url (e.g. the ticket-server stand-in) replaces the host.
        String url = System.getProperty(API_URL_SETTING);
        // An empty property counts as unset. A set value is used verbatim as scheme plus host,
        // since paths that start with "/" are appended directly, so it should carry its own scheme
        // and no trailing slash.
        if (url != null && !url.isEmpty())
            return url;
        // Both built-in hosts are always reached over https.
        return isProduction ? "https://" + Domain.prod : "https://" + Domain.test_shadow;
    }

    public static String getQueryString(Context context) {
        // The result always starts with "?", which lets the MENU and TYPE getters append "&..."
        // directly. With no parameters the MENU URL ends in "?&MENU=1".
        return StringUtil.newBuilder("?").append(NetworkUtil.buildQueryParams(context)).toString();
    }

    public static String getUtk0101Url(Context context) {
        // The context is not read and getQueryString is not called, so this URL carries no query
        // string. The prefix, base URL, optional "/DM_CORE" and "/UTK0101_" are handed to
        // StringUtil.appendAndBuild.
        return StringUtil.appendAndBuild(new StringBuilder().append(getUrlPrefix()).append(getBaseUrl()),
                isProduction ? "" : "/DM_CORE", "/UTK0101_");
    }

    public static String getDi0102Url(Context context) {
        // Like getUtk0101Url, this adds no query string. getLoginUrl returns this URL.
        return StringUtil.appendAndBuild(new StringBuilder().append(getBaseUrl()),
                isProduction ? "" : "/DM_CORE", "/Services/DI0102_");
    }

    public static String getUtk1300Url(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK13/UTK1300_000.aspx" + getQueryString(context);
    }

    public static String getUtk1301PageUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK13/UTK1301_.aspx" + getQueryString(context);
    }

    public static String getUtk0105MenuUrl(Context context) {
        // The MENU flag is added after the shared query string, so it is always the last
        // parameter.
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/" + "UTK0105_" + getQueryString(context)
                + "&MENU=1";
    }

    public static String getUtk0302TypeUrl(Context context) {
        // The TYPE flag is added after the shared query string. getUtk0202TypeUrl builds the same
        // shape for the UTK02 page.
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/" + "application/UTK03/UTK0302_.aspx" + getQueryString(context)
                + "&TYPE=1";
    }

    public static String getUtk1301Url(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/UTK1301_" + getQueryString(context);
    }

    public static String getUtk1308Url(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK13/UTK1308_.aspx" + getQueryString(context);
    }

    public static String getReturnTicketUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK03/RETURN_TICKET_RWD_.aspx" + getQueryString(context);
    }

    public static String getUtk0112MenuUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/" + "UTK0112_" + getQueryString(context)
                + "&MENU=1";
    }

    public static String getU0110Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0110_.aspx" + getQueryString(context);
    }

    public static String getDi0204Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/DI0204_.aspx" + getQueryString(context);
    }

    public static String getU0201Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0201_" + getQueryString(context);
    }

    public static String getDi0301Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/DI0301_" + getQueryString(context);
    }

    public static String getU0302Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0302_" + getQueryString(context);
    }

    public static String getU0202Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0202_" + getQueryString(context);
    }

    public static String getU0303Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0303_" + getQueryString(context);
    }

    public static String getU0304Url(Context context) {
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/U0304_" + getQueryString(context);
    }

    public static String getLoginUrl(Context context) {
        // Login goes to the DI0102 service URL, which has no query string.
        return getDi0102Url(context);
    }

    public static String getSysTimeUrl(Context context) {
        // Server time is fetched from the U0110 service.
        return getU0110Url(context);
    }

    public static String getMobileUrl(Context context) {
        return getEraMobileUrl(context);
    }

    public static String getVersionUrl(Context context) {
        // The version-check service follows the same host and "/DM_CORE" rules as the other
        // services.
        return getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/Services/APPVER_.aspx" + getQueryString(context);
    }

    public static String getRegisterUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK01/UTK0102_.aspx" + getQueryString(context);
    }

    public static String getForgotPasswordUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK01/UTK0103_.aspx" + getQueryString(context);
    }

    public static String getResendVerifyUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK01/UTK0106_.aspx" + getQueryString(context);
    }

    public static String getUtk0202TypeUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/" + "application/UTK02/UTK0202_.aspx" + getQueryString(context)
                + "&TYPE=1";
    }

    public static String getOrderQueryUrl(Context context) {
        return getUrlPrefix() + getBaseUrl() + (isProduction ? "" : "/DM_CORE") + "/application/UTK02/UTK0201_.aspx" + getQueryString(context);
    }

    /**
     * 查詢地址資訊URL
     *
     * @return String
     */
    public static String getGeocodeUrl() {
        // The override is reused here so that geocoding goes to the same server as the ticket API.
        String url = System.getProperty(API_URL_SETTING);
        if (url != null && !url.isEmpty()) {
            URI uri = URI.create(url);
            return uri.getScheme() + "://" + uri.getRawAuthority() + "/maps/api/geocode/json";
        }
        // Without an override, requests go to the public Google Maps geocoding JSON endpoint.
        return "https://maps.google.com/maps/api/geocode/json";
    }

    public static String getUrlPrefix() {
        return "";
    }

    /**
     * getBaseUrl picks prod when isProduction is true and test_shadow otherwise.
     */
    public static interface Domain {
        String prod = "store.example";
        String old_prod = "legacy.example";
        String test_shadow = "staging.example";
    }

    /**
     * Version strings, keyed by service code and grouped by feature area.
     */
    public static interface Ver {
        public static interface Profile {
            String DI0102 = "1.0";
        }

        public static interface Ticket {
            String U0201 = "1.0";
            String U0202 = "1.0";
            String DI0301 = "1.0";
            String U0302 = "1.0";
            String U0303 = "1.0";
            String U0304 = "1.0";
        }

        public static interface Other {
            String DI0701 = "1.0";
            String U0110 = "1.0";
        }
    }

}
