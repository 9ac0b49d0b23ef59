/*
 * Sends a caller-built TopsRefundRequest as JSON under the current session_id header to the refund
 * endpoint.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evnemex.mcss.gsonobjects.request.TopsRefundRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiTopsRefund extends RestGetJson {

    public ApiTopsRefund(Activity context, TopsRefundRequest request) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String strReq = gson.toJson(request);
        setParamStr(strReq);

        setUrl("https://merchant-api.example/MCSSAPI/TOPS/refund");
    }
}
