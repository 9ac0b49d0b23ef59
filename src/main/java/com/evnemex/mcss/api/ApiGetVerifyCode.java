/*
 * Builds a POST request carrying the client id, the secret and the end-to-end secret, each with
 * its paired MAC. The ECC session id and the serial from LoginActivity are added, and everything
 * is copied into a RequestVerifyCode and serialized as the JSON body.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.gsonobjects.request.RequestVerifyCode;
import com.evnemex.mcss.http.RestGetJson;

public class ApiGetVerifyCode extends RestGetJson {

    public ApiGetVerifyCode(Activity context, String client_id, String client_id_mac,
                            String client_secret, String client_secret_mac,
                            String e2e_secret, String e2e_secret_mac, String ecc_sessionId) {
        super(context);
        setUsePost(true);

        RequestVerifyCode requestVerifyCode = new RequestVerifyCode();
        requestVerifyCode.setClient_id(client_id);
        requestVerifyCode.setClient_id_mac(client_id_mac);

        requestVerifyCode.setClient_secret(client_secret);
        requestVerifyCode.setClient_secret_mac(client_secret_mac);

        requestVerifyCode.setE2e_secret(e2e_secret);
        requestVerifyCode.setE2e_secret_mac(e2e_secret_mac);
        requestVerifyCode.setEcc_sessionId(ecc_sessionId);

        // No session_id header is attached, so this call does not read a session from SPUtil. It
        // does read LoginActivity.SerialNumber, which must be set first for the uuid to carry a
        // value.
        requestVerifyCode.setUuid(LoginActivity.SerialNumber);

        setParamStr(new Gson().toJson(requestVerifyCode));
        setUrl("https://payments.example/MCSSAPI/Member/MailVerifyCode/");

    }
}
