/*
 * Sends a caller-built EasypayRefundRequest as a POST JSON body, with the stored secure session id
 * as the session_id header.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.evnemex.mcss.gsonobjects.request.EasypayRefundRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiEasypayRefund extends RestGetJson {

    public ApiEasypayRefund(Activity context, EasypayRefundRequest easypayRefundRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
        setParamStr(gsonBuilder.create().toJson(easypayRefundRequest));
        setUrl("https://payments.example/MCSSAPI/TSCBQR/refund");

    }
}
