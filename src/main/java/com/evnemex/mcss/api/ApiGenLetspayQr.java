/*
 * Posts a caller-built GenLetspayQrRequest as the JSON body, with the stored secure session id in
 * a session_id header. The body string is produced in the constructor, so fields set on the
 * request object afterwards are not included in it.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.GenLetspayQrRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiGenLetspayQr extends RestGetJson {

    public ApiGenLetspayQr(Activity context, GenLetspayQrRequest genLetspayQrRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(genLetspayQrRequest));
        setUrl("https://payments.example/MCSSAPI/LetspayAPI/qr/");

    }
}
