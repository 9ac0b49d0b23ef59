package com.evnemex.mcss.gsonobjects.request;

/**
 * Body of Member/StoreSelect: {"store_name": ...}, the branch to work in.
 */
public class RequestSelectStore {
    private String store_name;

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
