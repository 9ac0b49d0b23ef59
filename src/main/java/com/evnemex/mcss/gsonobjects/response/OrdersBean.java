/*
 * Holds one order record: its ids and times, status and types, wallet, barcode, amounts,
 * instalment info, text fields and card or settlement fields. Gson sets fields by reflection, so
 * fields without a setter (status, order_time, scan_type, caseid, the instalment and funding
 * amounts, period, fail_reason, info_title, user_info, is_token_pay) are still filled from JSON. A
 * copy built by hand can set only the fields that have setters, and the rest stay null or 0.
 * card_info can be set but has no getter.
 */
package com.evnemex.mcss.gsonobjects.response;

/**
 * One order as Order/Day lists it; Gson fills the fields by their JSON keys. The refund and cross-app
 * flows also build one by hand from an Order/Query answer.
 */
public class OrdersBean {

	private String order_id;
	private String order_time;
	private String status;
	private String order_type;
	private String trans_type;
	private String wallet;
	private String wallet_type;
	private String merchant_id;
	private String store_id;
	private String terminal_id;
	private String barcode;
	private String servicetradeno;
	private String scan_type;
	private String caseid;
	/**
	 * Gson reads an int: a JSON 100 or "100" both give 100, but 12.5 fails the parse, and values
	 * above 2147483647 do not fit.
	 */
	private int amount;
	/**
	 * The int amounts are 0 when their key is absent, so a missing value looks the same as a real
	 * zero.
	 */
	private int balance_amount;
	private int funding_trade_amount;
	private int wallet_bonis_point_amount;
	/**
	 * Like the other amounts with no setter, these keep whatever JSON gave, or 0 on a hand-built
	 * copy.
	 */
	private int installment_amount;
	private int installment_amount_0;
	private String period;
	private String fail_reason;
	private String info_title;
	private String user_info;
	private String is_token_pay;
	private String en_card_no;
	/**
	 * Has a setter but no getter, so a value set here is readable only through serialisation.
	 */
	private String card_info;
	private String rrn;
	private String auth_id_resp;
	private String field55;
	private String field56;
	private String field62;
	private String field63;
	private String url;

	public String getOrder_id() {
		return order_id;
	}

	/**
	 * Hand-built copies set the order id here, since Gson is not involved for them.
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	/**
	 * No setter exists, so a hand-built copy returns null here.
	 */
	public String getStatus() {
		return status;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(String trans_type) {
		this.trans_type = trans_type;
	}

	public String getWallet() {
		return wallet;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}

	public String getWallet_type() {
		return wallet_type;
	}

	public void setWallet_type(String wallet_type) {
		this.wallet_type = wallet_type;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getTerminal_id() {
		return terminal_id;
	}

	public void setTerminal_id(String terminal_id) {
		this.terminal_id = terminal_id;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getServicetradeno() {
		return servicetradeno;
	}

	public void setServicetradeno(String servicetradeno) {
		this.servicetradeno = servicetradeno;
	}

	public String getScan_type() {
		return scan_type;
	}

	public String getCaseid() {
		return caseid;
	}

	/**
	 * The amount as an int; its unit is whatever the server sends.
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Lets the refund and cross-app flows copy an amount taken from another answer.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getBalance_amount() {
		return balance_amount;
	}

	public void setBalance_amount(int balance_amount) {
		this.balance_amount = balance_amount;
	}

	public int getFunding_trade_amount() {
		return funding_trade_amount;
	}

	public int getWallet_bonis_point_amount() {
		return wallet_bonis_point_amount;
	}

	public int getInstallment_amount() {
		return installment_amount;
	}

	public int getInstallment_amount_0() {
		return installment_amount_0;
	}

	public String getPeriod() {
		return period;
	}

	/**
	 * Filled only from JSON; a hand-built copy returns null.
	 */
	public String getFail_reason() {
		return fail_reason;
	}

	public String getInfo_title() {
		return info_title;
	}

	public String getUser_info() {
		return user_info;
	}

	public String getIs_token_pay() {
		return is_token_pay;
	}

	public String getEn_card_no() {
		return en_card_no;
	}

	public void setEn_card_no(String en_card_no) {
		this.en_card_no = en_card_no;
	}

	public void setCard_info(String card_info) {
		this.card_info = card_info;
	}

	/**
	 * rrn and auth_id_resp have both getter and setter, so hand-built copies can carry them.
	 */
	public String getRrn() {
		return rrn;
	}

	public void setRrn(String rrn) {
		this.rrn = rrn;
	}

	public String getAuth_id_resp() {
		return auth_id_resp;
	}

	public void setAuth_id_resp(String auth_id_resp) {
		this.auth_id_resp = auth_id_resp;
	}

	public String getField55() {
		return field55;
	}

	/**
	 * The four field* values are opaque strings that are copied through without parsing.
	 */
	public void setField55(String field55) {
		this.field55 = field55;
	}

	public String getField56() {
		return field56;
	}

	public void setField56(String field56) {
		this.field56 = field56;
	}

	public String getField62() {
		return field62;
	}

	public void setField62(String field62) {
		this.field62 = field62;
	}

	public String getField63() {
		return field63;
	}

	public void setField63(String field63) {
		this.field63 = field63;
	}

	/**
	 * Null unless JSON held a url or setUrl was called.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
