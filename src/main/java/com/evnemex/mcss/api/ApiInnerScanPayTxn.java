/*
 * Serializes the caller's InnerTxnRequest into the POST body at construction and adds the stored
 * secure session id as a session_id header. The request object must therefore be complete before
 * this constructor is called.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiInnerScanPayTxn extends RestGetJson {

    public ApiInnerScanPayTxn(Activity context, InnerTxnRequest innerTxnRequest) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setParamStr(new Gson().toJson(innerTxnRequest));
        setUrl("https://payments.example/MCSSAPI/TSCBIgwAPI/gwMerchantApiPay/");

    }
}
