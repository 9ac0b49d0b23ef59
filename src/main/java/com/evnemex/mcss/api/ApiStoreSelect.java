/*
 * Sends the chosen store name, wrapped in RequestSelectStore and serialized with Gson, under the
 * current session_id header to the store selection endpoint.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.gsonobjects.request.RequestSelectStore;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiStoreSelect extends RestGetJson {

    public ApiStoreSelect(Activity context, String storeName) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        RequestSelectStore store = new RequestSelectStore();
        // storeName is stored as given; a null name is omitted by default Gson, so the field is
        // missing from the body.
        store.setStore_name(storeName);
        Gson g = new Gson();
        String strReq = g.toJson(store);
        setParamStr(strReq);
        setUrl("https://merchant-api.example/MCSSAPI/Member/StoreSelect/");
    }
}
