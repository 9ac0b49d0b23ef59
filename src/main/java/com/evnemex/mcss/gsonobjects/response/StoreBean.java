/*
 * Groups a store name with two lists: trad of TradBean entries and query of QueryBean entries.
 * Both lists stay null until set and are stored by reference, so callers must check for null
 * before iterating.
 */
package com.evnemex.mcss.gsonobjects.response;

import java.util.List;

public class StoreBean {
    private String store_name;
    private List<TradBean> trad;
    private List<QueryBean> query;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<TradBean> getTrad() {
        return trad;
    }

    public void setTrad(List<TradBean> trad) {
        this.trad = trad;
    }

    public List<QueryBean> getQuery() {
        return query;
    }

    public void setQuery(List<QueryBean> query) {
        this.query = query;
    }
}
