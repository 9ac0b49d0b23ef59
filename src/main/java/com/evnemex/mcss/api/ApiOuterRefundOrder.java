/*
 * Posts a caller-built OuterTxnRequest as the JSON body, with the stored secure session id as a
 * session_id header. It shares its request type and header with ApiGenCodeTxn and differs only in
 * the endpoint address.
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

public class ApiOuterRefundOrder extends RestGetJson {

    public ApiOuterRefundOrder(Activity context, OuterTxnRequest outerTxnRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(outerTxnRequest));
        setUrl("https://payments.example/MCSSAPI/TSCBOgwAPI/gwMerchantApiRefund/");

    }
}
