/*
 * Carries an email-send request (a transaction date, an id and an address) and converts it to and
 * from JSON.
 */
package com.evnemex.mcss.gsonobjects.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class RequestSendEmail {
    private String trans_date;
    private String tis_ruid;
    private String email;

    public static RequestSendEmail objectFromData(String str) {

        return new Gson().fromJson(str, RequestSendEmail.class);
    }

    public static String ObjectToJsonStr(RequestSendEmail requestSendEmail) {
        // HTML escaping is turned off, so characters such as <, >, & and = appear as-is in the
        // output instead of as unicode escapes. Null fields are still left out, as in default Gson
        // output.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(requestSendEmail);
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getTis_ruid() {
        return tis_ruid;
    }

    public void setTis_ruid(String tis_ruid) {
        this.tis_ruid = tis_ruid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
