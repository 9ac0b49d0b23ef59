/*
 * Configures a request with only a session_id header and an endpoint address. No body is set and
 * setUsePost is not called, so the base class's default request method applies.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;

public class ApiGetBannerInfo extends RestGetJson {

    public ApiGetBannerInfo(Activity context) {
        super(context);
        ArrayList<NameValuePair> header = new  ArrayList<NameValuePair>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        setUrl("https://payments.example/MCSSAPI/Top/Carousel/");
    }
}
