/*
 * Builds a POST request from a client id with its MAC, the ECC session id and an email address.
 * These values are copied into a RequestForgetPwd and serialized as the JSON body. The request is
 * sent with the stored secure session id as a session_id header.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestForgetPwd;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiForgetPwd extends RestGetJson {

    public ApiForgetPwd(Activity context, String client_id, String client_id_mac, String ecc_sessionId,
                        String email) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        RequestForgetPwd requestForgetPwd = new RequestForgetPwd();
        requestForgetPwd.setClient_id(client_id);
        requestForgetPwd.setClient_id_mac(client_id_mac);

        requestForgetPwd.setEcc_sessionId(ecc_sessionId);
        requestForgetPwd.setEmail(email);
        // The device serial is fetched from OSInfo.getSerialId() at build time rather than read
        // from LoginActivity.SerialNumber, so this request does not depend on that static field
        // being set.
        requestForgetPwd.setUuid(OSInfo.getSerialId());

        setParamStr(new Gson().toJson(requestForgetPwd));
        setUrl("https://payments.example/MCSSAPI/Member/Forget/");

    }
}
