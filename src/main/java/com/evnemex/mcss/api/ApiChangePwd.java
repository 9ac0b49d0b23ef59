/*
 * Builds a POST request to replace a user's password. The constructor first attaches the stored
 * secure session id as a session_id header. It then copies the current and new secrets, their
 * end-to-end forms and every paired MAC into a RequestChangePwd, along with the ECC session id and
 * the serial from LoginActivity. That object is serialized as the JSON body.
 */
package com.evnemex.mcss.api;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.gsonobjects.request.RequestChangePwd;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiChangePwd extends RestGetJson {

    private static final String TAG = "ApiChangePwd";
    public ApiChangePwd(Activity context, String client_id, String client_id_mac,
                        String client_secret,String client_secret_mac,
                        String new_secret,String new_secret_mac,String e2e_secret,
                        String e2e_secret_mac ,String e2e_new_secret,String e2e_new_secret_mac,String ecc_sessionId) {

        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        // The session id is read from SPUtil when the constructor runs, so it must be stored
        // before this object is built. A value saved later is not picked up, because the header
        // already holds the string read here.
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        RequestChangePwd requestChangePwd = new RequestChangePwd();
        requestChangePwd.setClient_id(client_id);
        requestChangePwd.setClient_id_mac(client_id_mac);
        requestChangePwd.setClient_secret(client_secret);
        requestChangePwd.setClient_secret_mac(client_secret_mac);

        requestChangePwd.setNew_secret(new_secret);
        requestChangePwd.setNew_secret_mac(new_secret_mac);
        requestChangePwd.setE2e_secret(e2e_secret);
        requestChangePwd.setE2e_secret_mac(e2e_secret_mac);

        requestChangePwd.setE2e_new_secret(e2e_new_secret);
        requestChangePwd.setE2e_new_secret_mac(e2e_new_secret_mac);
        requestChangePwd.setEcc_sessionId(ecc_sessionId);

        // The serial comes from the static LoginActivity.SerialNumber, not from OSInfo as in
        // ApiLogin, so that field must already be filled in.
        requestChangePwd.setUuid(LoginActivity.SerialNumber);

        Log.d(TAG,"client_id:"+client_id);
        Log.d(TAG,"client_id_mac:"+client_id_mac);

        setParamStr(new Gson().toJson(requestChangePwd));
        setUrl("https://payments.example/MCSSAPI/Member/NewPassword/");

    }
}
