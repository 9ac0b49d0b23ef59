/*
 * Posts a caller-built EmvRefundRequest as the JSON body, serialized with default Gson settings,
 * and puts the stored secure session id in a session_id header. Serialization happens in the
 * constructor, so later edits to the request object are not sent.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.EmvRefundRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiEmvRefund extends RestGetJson {

    public ApiEmvRefund(Activity context, EmvRefundRequest emvRefundRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(emvRefundRequest));
        setUrl("https://payments.example/MCSSAPI/TSPGapi/refund/");

    }
}
