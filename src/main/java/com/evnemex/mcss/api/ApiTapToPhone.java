/*
 * Sends a ready-made body string to a caller-chosen path under the MCSSAPI base, with the current
 * session_id header and no serialization step.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiTapToPhone extends RestGetJson {

    public ApiTapToPhone(Activity context, String strReq, String url) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);
        setParamStr(strReq);
        // url is appended directly, so it must start with a slash: "/x" ends the address in
        // MCSSAPI/x, while "x" would fuse into MCSSAPIx.
        setUrl("https://merchant-api.example/MCSSAPI" + url);
    }
}
