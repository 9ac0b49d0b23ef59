package com.evnemex.mcss.gsonobjects.response;

/**
 * The data of an outer pay or query answer. orderid is the order the retry query asks about.
 */
public class OuterScanPayTxnData {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
