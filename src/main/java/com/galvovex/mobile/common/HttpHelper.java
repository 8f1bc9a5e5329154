/*
 * Logs in and checks versions through HttpRequestInterface, keeping credentials and the session
 * token in SharedPreferences. autoLogin sends the stored userName, serverIP and password. When the
 * reply holds a token, saveLoginMsg writes the reply's fields back. checkVersionNum reads that
 * saved token and serverIP, so it only sends a request once a login has stored them.
 */
package com.galvovex.mobile.common;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    /**
     * 自动登录
     *
     * @param settings
     * @return
     */
    public static boolean autoLogin(SharedPreferences settings) {
        HttpRequestInterface serverRequest = new HttpRequestInterface();
        Map<Object,Object> val = null;
        boolean ret = false;
        Map<Object,Object> loginmsg = new HashMap<>();

        loginmsg.put("userName", settings.getString("userName", ""));
        loginmsg.put("serverIP", settings.getString("serverIP", ""));
        loginmsg.put("password", settings.getString("password", ""));

        val = serverRequest.doLoginAuto(loginmsg);
        // A login counts as successful only when the reply has a "token" key.
        if (val.containsKey("token")){
            saveLoginMsg(settings, val);
            ret = true;
        }
        return ret;
    }

    public static void saveLoginMsg(SharedPreferences settings,
                                    Map<Object, Object> val) {

        // All six keys must be present and non-null in val, or toString throws
        // NullPointerException. commit writes synchronously.
        settings.edit().putString("userName", val.get("userName").toString())
                .putString("password", val.get("password").toString())
                .putString("loginUrl", val.get("loginUrl").toString())
                .putString("serverIP", val.get("serverIP").toString())
                .putString("token", val.get("token").toString())
                .putString("userLocalName", val.get("userLocalName").toString()).commit();
    }

    /**
     * 检查版本信息
     *
     * @return
     */
    public static String checkVersionNum(HttpRequestInterface serverRequest,
                                         SharedPreferences settings, Map<Object, Object> params, boolean noti) {
        Map<Object,Object> val = null;
        String str = "";
        Map<Object,Object> loginmsg = new HashMap<>();

        String token = settings.getString("token", "").toString();
        String serverIP = settings.getString("serverIP", "").toString();

        // If the token or serverIP is missing, the method returns "loginError" and sends no
        // request.
        if ("".equals(token) || serverIP.length() <= 0) {
            return "loginError";
        }
        // Without a "VersionNum" key, nothing is sent and "" is returned. The other possible
        // results are "loginError", "versionErro", or a URL.
        if (params.containsKey("VersionNum")) {
            // loginmsg refers to the same map as params, so the caller's map also gets the token.
            loginmsg = params;
            loginmsg.put("token", token);
            val = serverRequest.doRequestPost("", loginmsg);
            if (serverRequest.getErrorInfo(val) == "") {
                // The reply's versionUrl must be present here.
                str = val.get("versionUrl").toString();
            } else {
                str = "versionErro";
            }
        }
        return str;
    }
}
