/*
 * Holds no fields or methods, so an instance carries no data.
 */
package com.velvovio.wei.bean;

public class CheckPhoneBean {
}
