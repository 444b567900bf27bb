/*
 * Server addresses kept as constants. CHECK_PHONE has a %s slot for String.format, and WoFragment
 * adds size and source query parameters to PICTURE2.
 */
package com.velvovio.wei.cons;

public class Url {
    public static final String LOGIN="http://api3.appserver.example/user/sign_in";//登录
    /**
     * Ends with a slash, which Retrofit requires of a base URL.
     */
    public static final String BASEURL="http://api3.appserver.example/";
    public static final String HTTPS_HOST="https://api.appserver.example/";
    public static final String PICTURE="https://v3static.appserver.example/signin/";
    public static final String CHECK_PHONE="http://api3.appserver.example/user/%s/check";
    public static final String NEW_SECURITY_HOST ="http://api3.appserver.example:8080/";
    public static final String PICTURE2="https://api.appserver.example/bin/images/thumb";//新图片域名
    public static final String NEW_IMAGE_THUMB = "https://api.appserver.example/bin/images/thumb";//新大域名


}
