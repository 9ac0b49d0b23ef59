/*
 * Mutable holder for a refund reply from a merchant API. Every field has a getter and setter with
 * no checks. Some values are typed String and others Object, so an Object field keeps whatever
 * type was assigned, and a reader must check that type before casting. The field names have no
 * annotations. A name-based mapper such as Gson would therefore match keys spelled exactly as the
 * fields, which mixes camelCase returnCode with snake_case return_message.
 */
package com.evnemex.mcss.cross.refund;

public class CrossGwMerchantApiRefundResponse{
	private String orderid;
	/**
	 * Object-typed like several fields below, so no type is enforced. A number, a string or a
	 * nested structure may all sit here.
	 */
	private Object sign;
	private Object return_message;
	/**
	 * Object-typed, while the single refund amount is a String. Totals and single amounts need
	 * different handling when compared.
	 */
	private Object totalrefundamount;
	private Object terminalid;
	private String storeid;
	private Object payamount;
	private String gw;
	private String merchantid;
	/**
	 * String, so a caller must parse it before any arithmetic on the amount.
	 */
	private String refundamount;
	private Object totalpayamount;
	/**
	 * The only camelCase multi-word field. Its external key, if mapped by name, is returnCode
	 * rather than return_code.
	 */
	private String returnCode;
	private String refundid;
	/**
	 * Object-typed, so the form of the time value is not fixed by this class.
	 */
	private Object timestamp;

	public void setOrderid(String orderid){
		this.orderid = orderid;
	}

	public String getOrderid(){
		return orderid;
	}

	/**
	 * Accepts any Object, including null, with no conversion.
	 */
	public void setSign(Object sign){
		this.sign = sign;
	}

	public Object getSign(){
		return sign;
	}

	public void setReturn_message(Object return_message){
		this.return_message = return_message;
	}

	public Object getReturn_message(){
		return return_message;
	}

	public void setTotalrefundamount(Object totalrefundamount){
		this.totalrefundamount = totalrefundamount;
	}

	public Object getTotalrefundamount(){
		return totalrefundamount;
	}

	public void setTerminalid(Object terminalid){
		this.terminalid = terminalid;
	}

	public Object getTerminalid(){
		return terminalid;
	}

	public void setStoreid(String storeid){
		this.storeid = storeid;
	}

	public String getStoreid(){
		return storeid;
	}

	public void setPayamount(Object payamount){
		this.payamount = payamount;
	}

	public Object getPayamount(){
		return payamount;
	}

	public void setGw(String gw){
		this.gw = gw;
	}

	public String getGw(){
		return gw;
	}

	public void setMerchantid(String merchantid){
		this.merchantid = merchantid;
	}

	public String getMerchantid(){
		return merchantid;
	}

	public void setRefundamount(String refundamount){
		this.refundamount = refundamount;
	}

	public String getRefundamount(){
		return refundamount;
	}

	public void setTotalpayamount(Object totalpayamount){
		this.totalpayamount = totalpayamount;
	}

	public Object getTotalpayamount(){
		return totalpayamount;
	}

	public void setReturnCode(String returnCode){
		this.returnCode = returnCode;
	}

	public String getReturnCode(){
		return returnCode;
	}

	public void setRefundid(String refundid){
		this.refundid = refundid;
	}

	public String getRefundid(){
		return refundid;
	}

	/**
	 * Stores the given object as is; getTimestamp returns that same reference.
	 */
	public void setTimestamp(Object timestamp){
		this.timestamp = timestamp;
	}

	public Object getTimestamp(){
		return timestamp;
	}
}
