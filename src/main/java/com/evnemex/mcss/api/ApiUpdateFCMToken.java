/*
 * Registers a new FCM token with the server: the token is wrapped in RequestUpdateFCMToken,
 * serialized as the body and sent under the current session_id header.
 */
package com.evnemex.mcss.api;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestUpdateFCMToken;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiUpdateFCMToken extends RestGetJson {

    /**
     * Takes no Activity, so the implicit no-argument RestGetJson constructor runs instead of the
     * context-taking one used by the other requests.
     */
    public ApiUpdateFCMToken(String fcmToken) {
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        //======== 組裝json req Start ========
        RequestUpdateFCMToken request = new RequestUpdateFCMToken();
        request.setToken_id(fcmToken);
        Gson g = new Gson();
        String strReq = g.toJson(request);
        setParamStr(strReq);
        //======== 組裝json req End ========

        setUrl("https://merchant-api.example/MCSSAPI/Member/NewTokenId/");
    }
}
