/*
 * Holds paging input for fetching notifications: a page number and an end-time string, read from
 * JSON by objectFromData.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;

public class RequestGetNotification {
    /**
     * This is a primitive int, so an absent page_no key yields 0, not null.
     */
    private int page_no;
    private String end_time;

    public static RequestGetNotification objectFromData(String str) {

        return new Gson().fromJson(str, RequestGetNotification.class);
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
