/*
 * Sends a caller-built QueryOrderRequest as JSON with the current session_id header to the order
 * query endpoint.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.QueryOrderRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiQueryOrder extends RestGetJson {

    public ApiQueryOrder(Activity context, QueryOrderRequest request) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        Gson g = new Gson();
        // The body holds only what the caller set on request; nothing is added here, and default
        // Gson leaves null fields out.
        String strReq = g.toJson(request);
        setParamStr(strReq);

        setUrl("https://merchant-api.example/MCSSAPI/Order/Query/");
    }
}
