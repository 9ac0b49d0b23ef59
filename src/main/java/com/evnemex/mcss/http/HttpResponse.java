/*
 * Holds the outcome of one HttpUtil request: status code, status message and the parsed body as a
 * ResponseBean. Code 0 and an empty message remain if no status was read, and response stays null
 * when no body was parsed.
 */
package com.evnemex.mcss.http;

import com.evnemex.mcss.gsonobjects.response.ResponseBean;

public class HttpResponse {

    /* HTTP RESPONSE */
    private int httpRetCode;
    private String httpRetMsg;
    private ResponseBean response;

    public HttpResponse() {
        httpRetCode = 0;
        httpRetMsg = "";
    }

    public int getHttpRetCode() {
        return httpRetCode;
    }

    public void setHttpRetCode(int httpRetCode) {
        this.httpRetCode = httpRetCode;
    }

    public String getHttpRetMsg() {
        return httpRetMsg;
    }

    public void setHttpRetMsg(String httpRetMsg) {
        this.httpRetMsg = httpRetMsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }
}
