/*
 * Sends a caller-built CrossAPIRequest as a POST JSON body, with the stored secure session id as a
 * session_id header. The request object is serialized inside the constructor, so changes made to
 * it afterwards do not reach the body.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.cross.CrossAPIRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiCrossAppHmacCheck extends RestGetJson {

    public ApiCrossAppHmacCheck(Activity context,CrossAPIRequest crossAPIRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(crossAPIRequest));
        setUrl("https://payments.example/MCSSAPI/Member/CrossAppHmacCheck");

    }
}
