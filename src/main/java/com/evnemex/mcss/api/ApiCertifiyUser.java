/*
 * Builds a POST request that carries a user's certification data as JSON. Each credential value
 * travels with its own MAC argument. These, the ECC session id and the verify code are copied into
 * a RequestCertifyUser with a fixed device type and the stored serial, then serialized once as the
 * body. No session_id header is attached.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.gsonobjects.request.RequestCertifyUser;
import com.evnemex.mcss.http.RestGetJson;

public class ApiCertifiyUser extends RestGetJson {

    public ApiCertifiyUser(Activity context, String client_id,String client_id_mac,
                           String setClient_secret,String client_secret_macc,
                           String e2e_secret,String e2e_secret_mac,String ecc_sessionId,
                           String verify_code) {
        super(context);
        setUsePost(true);


        RequestCertifyUser requestCertifyUser = new RequestCertifyUser();
        requestCertifyUser.setClient_id(client_id);
        requestCertifyUser.setClient_id_mac(client_id_mac);
        requestCertifyUser.setClient_secret(setClient_secret);
        requestCertifyUser.setClient_secret_mac(client_secret_macc);

        requestCertifyUser.setE2e_secret(e2e_secret);
        requestCertifyUser.setE2e_secret_mac(e2e_secret_mac);
        requestCertifyUser.setEcc_sessionId(ecc_sessionId);
        // Device type is a fixed literal here, not a constructor argument, so every instance sends
        // the same value.
        requestCertifyUser.setDevice_type("1");
        requestCertifyUser.setVerify_code(verify_code);

        requestCertifyUser.setUuid(LoginActivity.SerialNumber);

        setParamStr(new Gson().toJson(requestCertifyUser));
        setUrl("https://payments.example/MCSSAPI/Member/Certified/");

    }


}
