/*
 * Requests a store's orders between two dates, filtered by status and wallet, with the session
 * header, a body built from the logged-in store and the caller's arguments, and a fixed endpoint.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.gsonobjects.request.RequestQueryDateRangeOrders;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiQueryDateRangeOrders extends RestGetJson {

    public ApiQueryDateRangeOrders(Activity context, String option, String wallet, String start_date, String end_date) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        //======== 組裝json req Start ========
        String store = MainActivity.loginData.getStore().getStore_name();
        // The store name read just above comes from static MainActivity.loginData; a missing login
        // or store there throws NullPointerException before any request exists.
        RequestQueryDateRangeOrders req = new RequestQueryDateRangeOrders();
        req.setStore_name(store);
        // option is stored as the status field, and both dates pass through as given, with no
        // format check here.
        req.setStatus(option);
        req.setWallet(wallet);
        req.setStart_date(start_date);
        req.setEnd_date(end_date);
        Gson g = new Gson();
        String strReq = g.toJson(req);
        setParamStr(strReq);
        //======== 組裝json req End ========

        setUrl("https://merchant-api.example/MCSSAPI/Order/DayRange/");
    }
}
