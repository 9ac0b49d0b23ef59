/*
 * Wraps a single token_id string for a token-update request, parsed from JSON by objectFromData; a
 * missing key leaves it null.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class RequestUpdateFCMToken {
    private String token_id;

    public static RequestUpdateFCMToken objectFromData(String str) {

        return new Gson().fromJson(str, RequestUpdateFCMToken.class);
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }
}
