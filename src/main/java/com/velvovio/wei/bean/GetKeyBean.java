/*
 * Holds the reply to the key request in NetServices: a state string and the aes_key value, read
 * and written through plain getters and setters.
 */
package com.velvovio.wei.bean;

public class GetKeyBean  {

    private String state;
    private String aes_key;

    public String getAes_key() {
        return aes_key;
    }

    public void setAes_key(String aes_key) {
        this.aes_key = aes_key;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
