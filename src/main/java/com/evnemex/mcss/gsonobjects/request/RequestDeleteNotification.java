/*
 * Carries the list of message ids to delete, parsed from JSON. A missing msg_id key leaves the
 * list null rather than empty.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

import java.util.List;

public class RequestDeleteNotification {
    private List<String> msg_id;

    public static RequestDeleteNotification objectFromData(String str) {

        return new Gson().fromJson(str, RequestDeleteNotification.class);
    }

    public List<String> getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(List<String> msg_id) {
        this.msg_id = msg_id;
    }
}
