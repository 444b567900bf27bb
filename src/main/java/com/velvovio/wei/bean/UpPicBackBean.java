/*
 * Upload reply whose state is a boolean, false when the field is absent.
 */
package com.velvovio.wei.bean;

public class UpPicBackBean {

    private boolean state;

    public boolean isState() {
        return state;
    }
}
