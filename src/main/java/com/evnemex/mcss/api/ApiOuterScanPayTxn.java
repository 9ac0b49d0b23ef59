/*
 * Wraps a caller-built OuterTxnRequest as a JSON body with a session_id header for a gateway pay
 * call; it differs from the retry request only in its endpoint.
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

public class ApiOuterScanPayTxn extends RestGetJson {

    public ApiOuterScanPayTxn(Activity context, OuterTxnRequest request) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        Gson g = new Gson();
        // Default Gson omits null fields, so unset request fields are absent from the body rather
        // than sent as null.
        String strReq = g.toJson(request);
        setParamStr(strReq);

        // method 掃碼繳費
        setUrl("https://merchant-api.example/MCSSAPI/TSCBOgwAPI/gwMerchantApiPay/");
    }
}
