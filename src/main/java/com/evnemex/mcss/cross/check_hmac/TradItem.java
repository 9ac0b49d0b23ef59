/*
 * Gson model for one entry of a Store's trad list. It has the same read-only, all-String shape and
 * the same JSON keys as QueryItem, so a key change has to be made in both classes. Fields absent
 * from the JSON stay null, and numeric-looking values such as period or barcode_len must be parsed
 * by the caller.
 */
package com.evnemex.mcss.cross.check_hmac;

import com.google.gson.annotations.SerializedName;

public class TradItem {

	@SerializedName("scantype")
	private String scantype;

	@SerializedName("store_id")
	private String storeId;

	/**
	 * The JSON key is TID; the annotation maps it to the field tID.
	 */
	@SerializedName("TID")
	private String tID;

	@SerializedName("merchantid")
	private String merchantid;

	@SerializedName("wallet_type")
	private String walletType;

	@SerializedName("barcode_first_two")
	private String barcodeFirstTwo;

	@SerializedName("terminalid_i")
	private String terminalidI;

	@SerializedName("wallet_name")
	private String walletName;

	@SerializedName("period")
	private String period;

	@SerializedName("wallet")
	private String wallet;

	/**
	 * Text, not a number; for example "16" must be parsed with Integer.parseInt, which throws
	 * NumberFormatException on null.
	 */
	@SerializedName("barcode_len")
	private String barcodeLen;

	@SerializedName("WSMID")
	private String wSMID;

	@SerializedName("store_id_i")
	private String storeIdI;

	@SerializedName("bas_stlname")
	private String basStlname;

	@SerializedName("token_key")
	private String tokenKey;

	/**
	 * String flags; unlike the primitive booleans in RightsGroup, they can be null when the key is
	 * missing.
	 */
	@SerializedName("isenable_install")
	private String isenableInstall;

	@SerializedName("isenable_redeem")
	private String isenableRedeem;

	public String getStoreId(){
		return storeId;
	}

	public String getTerminalidI(){
		return terminalidI;
	}

	public String getPeriod(){
		return period;
	}

	public String getWallet(){
		return wallet;
	}

	public String getWalletName(){
		return walletName;
	}

	public String getTokenKey(){
		return tokenKey;
	}

	public String getScantype(){
		return scantype;
	}

	public String getStoreIdI(){
		return storeIdI;
	}

	public String getTID(){
		return tID;
	}

	public String getIsenableInstall(){
		return isenableInstall;
	}

	public String getBarcodeLen(){
		return barcodeLen;
	}

	public String getMerchantid(){
		return merchantid;
	}

	public String getIsenableRedeem(){
		return isenableRedeem;
	}

	public String getBarcodeFirstTwo(){
		return barcodeFirstTwo;
	}

	public String getWalletType(){
		return walletType;
	}

	public String getBasStlname(){
		return basStlname;
	}

	public String getWSMID(){
		return wSMID;
	}

}
