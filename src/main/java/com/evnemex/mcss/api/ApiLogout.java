/*
 * Builds a POST request with no body, carrying only the stored secure session id as a session_id
 * header.
 */
package com.evnemex.mcss.api;

import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiLogout extends RestGetJson {

    /**
     * Takes no Activity and makes no explicit super call, so RestGetJson's no-argument constructor
     * runs.
     */
    public ApiLogout() {

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setUrl("https://payments.example/MCSSAPI/Member/Logout/");

    }
}
