/*
 * Builds an UpdatePwdDT request in the RequestLogin shape from the caller's client id, its mac and
 * ecc session id, plus the stored FCM token, as a JSON body with no session_id header.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestLogin;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

public class ApiUpdatePwdDT extends RestGetJson {

    public ApiUpdatePwdDT(Activity context, String client_id, String client_id_mac, String ecc_sessionId) {
        super(context);

        setUsePost(true);

        //======== 組裝json req Start ========
        RequestLogin req = new RequestLogin();
        req.setClient_id(client_id);
        req.setClient_id_mac(client_id_mac);
        req.setEcc_sessionId(ecc_sessionId);
        // The FCM token comes from SPUtil at construction, not from the caller.
        req.setToken_id(SPUtil.getInstance().getFcmToken());

        Gson g = new Gson();
        String strReq = g.toJson(req);
        setParamStr(strReq);
        //======== 組裝json req End ========

        setUrl("https://merchant-api.example/MCSSAPI/Member/UpdatePwdDT");
    }
}
