/*
 * Builds a POST request for one page of notification messages, sending the stored secure session
 * id as a session_id header.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestGetNotification;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiGetNotification extends RestGetJson {

    public ApiGetNotification(Activity context, int pageNo, String endTime) {
        super(context);

        setUsePost(true);

        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        RequestGetNotification requestGetNotification = new RequestGetNotification();
        // The page number and end-time string go into RequestGetNotification unchecked and are
        // serialized at once. Paging through results therefore needs a new instance for each page.
        requestGetNotification.setPage_no(pageNo);
        requestGetNotification.setEnd_time(endTime);
        setParamStr(new Gson().toJson(requestGetNotification));
        setUrl("https://payments.example/MCSSAPI/Message/All/");

    }
}
