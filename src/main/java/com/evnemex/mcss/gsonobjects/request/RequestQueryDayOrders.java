package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of Order/Day: one page of the store's orders of one day up to end_time (yyyyMMddHHmmss),
 * filtered by status and wallet ("" for all).
 */
public class RequestQueryDayOrders {
    private String store_name;
    private String status;
    private String wallet;
    private String end_time;
    private int page_no;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
}
