package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of Order/DayRange: the store's daily totals from start_date to end_date (yyyyMMdd),
 * filtered by status and wallet ("" for all).
 */
public class RequestQueryDateRangeOrders {
    private String store_name;
    private String status;
    private String wallet;
    private String start_date;
    private String end_date;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
