/*
 * Carries one day's order totals, with counts as int and amounts as long, through plain getters
 * and setters with no checks or arithmetic; unset fields read as null for the date and 0 for the
 * numbers.
 */
package com.evnemex.mcss.gsonobjects.response;

public class DayReportBean {


	private String order_date;
	private int total_count;
	private int pay_count;
	private int refund_count;
	private long total_amount;
	private long pay_amount;
	private long refund_amount;

	public String getOrder_date() {
		return order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getPay_count() {
		return pay_count;
	}

	public void setPay_count(int pay_count) {
		this.pay_count = pay_count;
	}

	public int getRefund_count() {
		return refund_count;
	}

	public void setRefund_count(int refund_count) {
		this.refund_count = refund_count;
	}

	public long getTotal_amount() {
		return total_amount;
	}

	/**
	 * The amount setters take int and widen it into the long field, so anything stored through
	 * them lies within int range even though the getters return long.
	 */
	public void setTotal_amount(int total_amount) {
		this.total_amount = total_amount;
	}

	public long getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(int pay_amount) {
		this.pay_amount = pay_amount;
	}

	public long getRefund_amount() {
		return refund_amount;
	}

	public void setRefund_amount(int refund_amount) {
		this.refund_amount = refund_amount;
	}
}
