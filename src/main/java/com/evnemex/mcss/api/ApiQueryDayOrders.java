/*
 * Requests one page of a store's orders up to an end time, filtered by status and wallet, using
 * the logged-in store's name, a session_id header and a Gson-serialized body.
 */
package com.evnemex.mcss.api;

import android.app.Activity;

import com.google.gson.Gson;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.gsonobjects.request.RequestQueryDayOrders;
import com.evnemex.mcss.http.BasicNameValuePair;
import com.evnemex.mcss.http.NameValuePair;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiQueryDayOrders extends RestGetJson {

    public ApiQueryDayOrders(Activity context, String option, String wallet, String end_time, int page_no) {
        super(context);
        setUsePost(true);
        List<NameValuePair> header = new ArrayList<>();
        header.add(new BasicNameValuePair("session_id", SPUtil.getInstance().getSecureSessionId()));
        setHeader(header);

        //======== 組裝json req Start ========
        String store = MainActivity.loginData.getStore().getStore_name();
        // Needs MainActivity.loginData and its store to be set, as the line above dereferences
        // both.
        RequestQueryDayOrders req = new RequestQueryDayOrders();
        req.setStore_name(store);
        req.setStatus(option);
        req.setWallet(wallet);
        req.setEnd_time(end_time);
        // page_no is a primitive int, so Gson always writes it, while null string filters are
        // dropped from the body.
        req.setPage_no(page_no);
        Gson g = new Gson();
        String strReq = g.toJson(req);
        setParamStr(strReq);
        //======== 組裝json req End ========

        setUrl("https://merchant-api.example/MCSSAPI/Order/Day/");
    }
}
