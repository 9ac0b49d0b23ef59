/*
 * Response model read by Gson from JSON. Each field is bound to its JSON key by @SerializedName.
 * There are only getters, so values come solely from deserialization, and any key missing from the
 * JSON leaves its field null. The nested store and rights_group objects map into StoreBean and
 * RightsGroup.
 */
package com.evnemex.mcss.cross.check_hmac;

import com.google.gson.annotations.SerializedName;
import com.evnemex.mcss.gsonobjects.response.StoreBean;

import java.util.List;

public class CheckHMAC {

	@SerializedName("session_id")
	private String sessionId;

	@SerializedName("ver")
	private String ver;

	@SerializedName("changepwd_msg")
	private String changepwdMsg;

	/**
	 * Typed as StoreBean from the gsonobjects package, not the Store class in this package, so
	 * Store's trad and query lists are not read from here.
	 */
	@SerializedName("store")
	private StoreBean store;

	/**
	 * Plain strings, not store objects; null if store_list is absent.
	 */
	@SerializedName("store_list")
	private List<String> storeList;

	@SerializedName("valid_card_type")
	private String validCardType;

	/**
	 * Null when rights_group is absent, so check it before calling its isAP methods.
	 */
	@SerializedName("rights_group")
	private RightsGroup rightsGroup;

	@SerializedName("enc_ver")
	private String encVer;

	@SerializedName("enc_value")
	private String encValue;

	public String getVer(){
		return ver;
	}

	public List<String> getStoreList(){
		return storeList;
	}

	public RightsGroup getRightsGroup(){
		return rightsGroup;
	}

	public String getEncVer(){
		return encVer;
	}

	public String getSessionId(){
		return sessionId;
	}

	public String getChangepwdMsg(){
		return changepwdMsg;
	}

	public StoreBean getStore(){
		return store;
	}

	public String getValidCardType(){
		return validCardType;
	}

	public String getEncValue(){
		return encValue;
	}
}
