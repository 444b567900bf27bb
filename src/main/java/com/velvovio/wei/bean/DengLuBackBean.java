/*
 * Login reply filled by Gson from matching field names: state, "ok" on success, then uid, access
 * token, Nickname and icon.
 */
package com.velvovio.wei.bean;

public class DengLuBackBean {

    private String state;
    private String uid;
    private String access_token;
    private String Nickname;
    private String icon;

    public String getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getIcon() {
        return icon;
    }
}
