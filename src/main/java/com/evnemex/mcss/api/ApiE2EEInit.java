/*
 * Builds a POST request with no session_id header, whose JSON body carries the given RSA public
 * key string exactly as passed, with no checks on its content.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestE2EEInit;
import com.evnemex.mcss.http.RestGetJson;

public class ApiE2EEInit extends RestGetJson {

    public ApiE2EEInit(Activity context, String rsapublicKey) {
        super(context);
        setUsePost(true);

        RequestE2EEInit requestE2EEInit = new RequestE2EEInit();
        requestE2EEInit.setPublicKey(rsapublicKey);
        setParamStr(new Gson().toJson(requestE2EEInit));

        setUrl("https://payments.example/MCSSAPI/Member/E2EInit/");

    }


}
