/*
 * Carries three strings for an order query (an app id, an order id and a transaction type), each
 * set and read through plain accessors.
 */
package com.evnemex.mcss.gsonobjects.request;

public class QueryOrderRequest {
    private String APP_ID;
    private String Trans_Orderid;
    private String Trans_Type;

    /**
     * The getter name drops the underscore that the field and its setter keep.
     */
    public String getAPPID() {
        return APP_ID;
    }

    public String getTrans_Orderid() {
        return Trans_Orderid;
    }

    public String getTrans_Type() {
        return Trans_Type;
    }

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public void setTrans_Orderid(String trans_Orderid) {
        this.Trans_Orderid = trans_Orderid;
    }

    public void setTrans_Type(String trans_Type) {
        Trans_Type = trans_Type;
    }
}
