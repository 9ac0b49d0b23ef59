/*
 * Holds a JSON Content-Type header value that declares UTF-8.
 */
package com.evnemex.mcss.http;

public class HttpHeaderKey {

    /* request header */
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
}
