/*
 * Builds a POST request from the client id, the secret and the end-to-end secret with their MACs,
 * the ECC session id, and the phone model and version. These go into a RequestLogin together with
 * the device serial and the stored push token, and the whole object becomes the JSON body. No
 * session_id header is sent.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestLogin;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.OSInfo;
import com.evnemex.mcss.utils.SPUtil;

public class ApiLogin extends RestGetJson {

    public ApiLogin(Activity context, String client_id,String client_id_mac,
                    String client_secret, String client_secret_mac,
                    String e2e_secret,String e2e_secret_mac,String ecc_sessionId,
                    String phone_model,String phone_ver) {
        super(context);

        setUsePost(true);

        RequestLogin requestLogin = new RequestLogin();
        requestLogin.setClient_id(client_id);
        requestLogin.setClient_id_mac(client_id_mac);

        requestLogin.setClient_secret(client_secret);
        requestLogin.setClient_secret_mac(client_secret_mac);

        requestLogin.setE2e_secret(e2e_secret);
        requestLogin.setE2e_secret_mac(e2e_secret_mac);
        requestLogin.setEcc_sessionId(ecc_sessionId);

        requestLogin.setPhone_model(phone_model);
        requestLogin.setPhone_ver(phone_ver);
        requestLogin.setUuid(OSInfo.getSerialId());
        // The token is read from SPUtil at build time rather than passed in, so it must be saved
        // before this object is constructed if it is to be included.
        requestLogin.setToken_id(SPUtil.getInstance().getFcmToken());

        setParamStr(new Gson().toJson(requestLogin));
        setUrl("https://payments.example/MCSSAPI/Member/Login/");

    }
}
