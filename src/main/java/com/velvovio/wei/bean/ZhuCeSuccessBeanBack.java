/*
 * Registration reply: state, which LoginActivity compares with "ok", and the new uid.
 */
package com.velvovio.wei.bean;

public class ZhuCeSuccessBeanBack {

    private String state;
    private String uid;

    public String getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }
}
