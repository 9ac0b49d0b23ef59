/*
 * Wraps a caller-built OuterTxnRequest as a JSON body with a session_id header for a gateway query
 * call; all setup happens in the constructor.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiOuterRetryPayTxn extends RestGetJson {

    public ApiOuterRetryPayTxn(Activity context, OuterTxnRequest request) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        // The session id is read once here, so a session renewed after construction is not carried
        // by this instance.
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        Gson g = new Gson();
        String strReq = g.toJson(request);
        setParamStr(strReq);

        // method 操作重試
        setUrl("https://merchant-api.example/MCSSAPI/TSCBOgwAPI/gwMerchantApiQuery/");
    }
}
