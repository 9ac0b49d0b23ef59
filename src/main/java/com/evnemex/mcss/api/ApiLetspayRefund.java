/*
 * Posts a caller-built LetspayRefundRequest as the JSON body and sends the stored secure session
 * id as a session_id header. It uses default Gson settings, unlike ApiEasypayRefund, which
 * disables HTML escaping.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.LetspayRefundRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiLetspayRefund extends RestGetJson {

    public ApiLetspayRefund(Activity context, LetspayRefundRequest letspayRefundRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(letspayRefundRequest));
        setUrl("https://payments.example/MCSSAPI/LetspayAPI/refund/");

    }
}
