/*
 * Turns a link that carries an "APPACTION?" marker into a ParserResult. parseAppAction reads the
 * action name after the marker and maps it to an AppAct constant through AppAct.getVal. It then
 * fills the result's message, url or target from the parameters that action uses. The result
 * starts with action NONE and empty strings, so callers get NONE when no marker is present,
 * NONE_ACT for an unrecognized name, and empty fields for any missing parameter.
 */
package com.util.common;

import android.net.Uri;

import app.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ParserUtil {

    public enum AppAct {

        NONE("NONE"),
        NONE_ACT("NONE_ACT"),
        NO_ACTION("NO_ACTION"),
        ACTION_URL("ACTION_URL"),
        STOP_ALERT_MSG("STOP_ALERT_MSG"),
        ACTION_LOGIN("ACTION_LOGIN"),
        AUTO_LOGIN("AUTO_LOGIN"),
        RENEWTICKET("RENEWTICKET"),
        LOGOUT("LOGOUT"),
        OPEN_BROWSER("OPENBROWSER"), // 外部開啟瀏覽器
        AUTO_LOGOUT("AUTO_LOGOUT");

        /**
         * Compares each constant's val, not its name, ignoring case, so "openbrowser" yields
         * OPEN_BROWSER while "OPEN_BROWSER" falls through to NONE_ACT.
         */
        public static AppAct getVal(String val) {
            for (AppAct rtnVal : AppAct.values()) {
                if (rtnVal.getVal().toLowerCase().equals(val.toLowerCase()))
                    return rtnVal;
            }
            return NONE_ACT;
        }

        public String val;

        AppAct(String val) {
            this.val = val;
        }

        public String getVal() {
            return this.val;
        }

    }

    /**
     * Holds one parse. Every field starts non-null, and which fields get set depends on the
     * action.
     */
    public static class ParserResult {

        public AppAct action = AppAct.NONE;
        public String url = "";
        public String target = "";
        public String message = "";
        public String buttonMessage = "";

    }

    /**
     * @param url 要解析的原URL
     * @return 解析結果
     */
    public static ParserResult parseAppAction(String url)
    {
        ParserResult rtnVal = new ParserResult();

        // The marker "APPACTION?" is found in any case, as the split below finds it.
        if (!NetworkUtil.containsIgnoreCase(url, "APPACTION?"))
            return rtnVal;

        // Element 1 is the text after the first marker, up to a second marker if one is present.
        // Split drops trailing empty strings, so a url ending in "APPACTION?" gives length 1 and
        // the result keeps action NONE.
        String[] checkAvailable = url.split("(?i)APPACTION\\?");
        if(checkAvailable.length<2)
            return rtnVal;

        String subString = checkAvailable[1];
        String action = subString;
        // For "LOGOUT&backurl=x" the action name is "LOGOUT"; with no '&', the whole remainder is
        // the action name.
        if(action.contains("&"))
            action = subString.substring(0, subString.indexOf("&"));

        switch (AppAct.getVal(action))
        {
            // none
            case NONE_ACT:{
                rtnVal.action = AppAct.NONE_ACT;
                break;
            }
            // 不做動作
            case NO_ACTION: {
                rtnVal.action = AppAct.NO_ACTION;
                // The message is everything after the first "&msg=", neither split further nor
                // decoded: "NO_ACTION&msg=Hi&a=1" gives "Hi&a=1".
                String[] checkMsg = subString.split("(?i)&msg=");
                if (checkMsg.length < 2)
                    break;
                rtnVal.message = checkMsg[1];
                break;
            }
            // 導到URL
            case ACTION_URL: {
                rtnVal.action = AppAct.ACTION_URL;
                // target URL
                String[] checkUrl = subString.split("(?i)&url=");
                if (checkUrl.length < 2)
                    break;
                rtnVal.url = checkUrl[1];
                break;
            }
            case STOP_ALERT_MSG: {
                rtnVal.action = AppAct.STOP_ALERT_MSG;

                // Lowercasing the parameter names lets getQueryParameter, which matches names
                // exactly, also find "MSG=" or "Url=". These parameters are read from the whole
                // url, not only from the text after the marker.
                String rtnURL = url.replaceAll("(?i)msg=", "msg=");
                rtnURL = rtnURL.replaceAll("(?i)button_msg=", "button_msg=");
                rtnURL = rtnURL.replaceAll("(?i)url=", "url=");
                Uri parsedUri = Uri.parse(rtnURL);

                String msg = parsedUri.getQueryParameter("msg");
                String buttonMsg = parsedUri.getQueryParameter("button_msg");
                String targetURL = parsedUri.getQueryParameter("url");

                // getQueryParameter returns null for a missing one, which stays empty.
                msg = msg == null ? "" : msg.trim();
                buttonMsg = buttonMsg == null ? "" : buttonMsg.trim();
                targetURL = targetURL == null ? "" : targetURL.trim();
                rtnVal.message = msg;
                rtnVal.buttonMessage = buttonMsg;

                try
                {
                    // getQueryParameter has already decoded these once. This second pass turns '+'
                    // into spaces and decodes doubly encoded text, while the url is decoded only
                    // once. Text that does not decode again, such as a literal '%', stays as
                    // decoded once.
                    rtnVal.message = URLDecoder.decode(msg,"UTF-8");
                    // If the message decodes but the button text throws, message keeps its second
                    // decoding and buttonMessage keeps the trimmed, once-decoded value set above.
                    rtnVal.buttonMessage = URLDecoder.decode(buttonMsg,"UTF-8");
                }
                catch (UnsupportedEncodingException | IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                rtnVal.url = targetURL;

                break;
            }
            case ACTION_LOGIN:{

                rtnVal.action = AppAct.ACTION_LOGIN;
                // Without "&backurl=", target stays empty.
                if(NetworkUtil.containsIgnoreCase(subString, "&backurl="))
                    checkAvailable = subString.split("(?i)&backurl=");
                else
                    break;

                // A "&backurl=" at the very end leaves a single element, because split drops the
                // trailing empty string.
                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            case AUTO_LOGIN:{
                rtnVal.action = AppAct.AUTO_LOGIN;
                // Extracts the back url exactly as ACTION_LOGIN does.
                if(NetworkUtil.containsIgnoreCase(subString, "&backurl="))
                    checkAvailable = subString.split("(?i)&backurl=");
                else
                    break;

                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            case RENEWTICKET:{
                rtnVal.action = AppAct.RENEWTICKET;
                // Extracts the back url exactly as ACTION_LOGIN does.
                if(NetworkUtil.containsIgnoreCase(subString, "&backurl="))
                    checkAvailable = subString.split("(?i)&backurl=");
                else
                    break;

                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            case LOGOUT:{
                rtnVal.action = AppAct.LOGOUT;
                // Extracts the back url exactly as ACTION_LOGIN does.
                if(NetworkUtil.containsIgnoreCase(subString, "&backurl="))
                    checkAvailable = subString.split("(?i)&backurl=");
                else
                    break;

                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            // Unlike ACTION_URL, the address goes into target, and url stays empty.
            case OPEN_BROWSER:{
                rtnVal.action = AppAct.OPEN_BROWSER;
                // As in the login cases: without "&url=", target stays empty.
                if(NetworkUtil.containsIgnoreCase(subString, "&url="))
                    checkAvailable = subString.split("(?i)&url=");
                else
                    break;

                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            case AUTO_LOGOUT:{
                rtnVal.action = AppAct.AUTO_LOGOUT;
                // Extracts the back url exactly as ACTION_LOGIN does.
                if(NetworkUtil.containsIgnoreCase(subString, "&backurl="))
                    checkAvailable = subString.split("(?i)&backurl=");
                else
                    break;

                if(checkAvailable.length<2)
                    break;

                rtnVal.target = checkAvailable[1];
                break;
            }
            // Reached when getVal returns NONE, for example for the action name "none", so the
            // result keeps its default action NONE.
            default:
                break;
        }

        return rtnVal;
    }
}
