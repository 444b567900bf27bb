/*
 * Password-reset reply that carries only a state string.
 */
package com.velvovio.wei.bean;

public class FindPasswordBean {

    private String state;

    public String getState() {
        return state;
    }
}
