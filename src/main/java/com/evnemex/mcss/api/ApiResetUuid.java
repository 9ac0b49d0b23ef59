/*
 * Builds a reset request with the device serial from OSInfo, the caller's client credentials each
 * paired with its mac value, and an ecc session id, as a JSON body.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestResetUuid;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.OSInfo;

public class ApiResetUuid extends RestGetJson {

    public ApiResetUuid(Activity context, String client_id, String client_id_mac, String client_secret, String client_secret_mac, String e2e_secret, String e2e_secret_mac, String ecc_sessionId) {
        super(context);

        // Unlike the session-bound requests, no session_id header is set; everything the server
        // gets is in the body.
        setUsePost(true);

        //======== 組裝json req Start ========
        RequestResetUuid req = new RequestResetUuid();
        // The uuid is read from the device at construction rather than passed in by the caller.
        req.setUuid(OSInfo.getSerialId());
        req.setClient_id(client_id);
        req.setClient_id_mac(client_id_mac);
        req.setClient_secret(client_secret);
        req.setClient_secret_mac(client_secret_mac);
        req.setE2e_secret(e2e_secret);
        req.setE2e_secret_mac(e2e_secret_mac);
        req.setEcc_sessionId(ecc_sessionId);

        Gson g = new Gson();
        String strReq = g.toJson(req);
        setParamStr(strReq);
        //======== 組裝json req End ========

        setUrl("https://merchant-api.example/MCSSAPI/Member/ResetUUID/");
    }
}
