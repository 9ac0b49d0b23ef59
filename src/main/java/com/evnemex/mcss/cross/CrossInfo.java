/*
 * Small mutable holder for four cross-app values: an app id, an order id, a second order id, and a
 * store id. Each has a getter and setter and no checks.
 */
package com.evnemex.mcss.cross;

public class CrossInfo {
    private String cross_app_id;
    private String cross_app_orderid;
    private String cross_app_orderid_ori;
    private String cross_app_store_id;

    public String getCross_app_id() {
        return cross_app_id;
    }

    /**
     * The parameter shadows the field, so this is what makes the assignment store the value; the
     * other setters follow the same pattern.
     */
    public void setCross_app_id(String cross_app_id) {
        this.cross_app_id = cross_app_id;
    }

    public String getCross_app_orderid() {
        return cross_app_orderid;
    }

    public void setCross_app_orderid(String cross_app_orderid) {
        this.cross_app_orderid = cross_app_orderid;
    }

    public String getCross_app_orderid_ori() {
        return cross_app_orderid_ori;
    }

    public void setCross_app_orderid_ori(String cross_app_orderid_ori) {
        this.cross_app_orderid_ori = cross_app_orderid_ori;
    }

    public String getCross_app_store_id() {
        return cross_app_store_id;
    }

    public void setCross_app_store_id(String cross_app_store_id) {
        this.cross_app_store_id = cross_app_store_id;
    }

}
