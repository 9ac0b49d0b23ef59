/*
 * Posts a caller-built GenEmvQrRequest as the JSON body and adds the stored secure session id as a
 * session_id header. Both values are captured when the constructor runs, so the session must be
 * stored and the request filled in beforehand.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.GenEmvQrRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiGenEmvQr extends RestGetJson {

    public ApiGenEmvQr(Activity context, GenEmvQrRequest genEmvQrRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(genEmvQrRequest));
        setUrl("https://payments.example/MCSSAPI/TSPGapi/qr/");

    }
}
