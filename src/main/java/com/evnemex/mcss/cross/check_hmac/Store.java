/*
 * Gson model for one store: its name plus two lists, trad of TradItem and query of QueryItem,
 * which carry the same key set. Either list is null, not empty, when its key is absent.
 */
package com.evnemex.mcss.cross.check_hmac;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Store {

	@SerializedName("store_name")
	private String storeName;

	@SerializedName("trad")
	private List<TradItem> trad;

	@SerializedName("query")
	private List<QueryItem> query;

	/**
	 * May return null, so check before iterating.
	 */
	public List<TradItem> getTrad() {
		return trad;
	}

	public List<QueryItem> getQuery(){
		return query;
	}

	public String getStoreName(){
		return storeName;
	}
}
