/*
 * Builds a POST request that deletes notification messages by id, sending the stored secure
 * session id as a session_id header.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestDeleteNotification;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiDeleteNotification extends RestGetJson {

    public ApiDeleteNotification(Activity context,List<String> msgIdList) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);
        RequestDeleteNotification requestDeleteNotification = new RequestDeleteNotification();
        // The ids are placed in a RequestDeleteNotification and serialized on the next line, so
        // adding to or removing from msgIdList after construction does not change the body that is
        // sent.
        requestDeleteNotification.setMsg_id(msgIdList);
        setParamStr(new Gson().toJson(requestDeleteNotification));
        setUrl("https://payments.example/MCSSAPI/Message/Delete/");


    }
}
