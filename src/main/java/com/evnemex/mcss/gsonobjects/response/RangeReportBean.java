package com.evnemex.mcss.gsonobjects.response;

/**
 * The totals of a date-range query, with the same keys as a day's DayReportBean.
 */
public class RangeReportBean {

	private int total_count;
	private int pay_count;
	private int refund_count;
	private long total_amount;
	private long pay_amount;
	private long refund_amount;

	public int getTotal_count() {
		return total_count;
	}

	public int getPay_count() {
		return pay_count;
	}

	public int getRefund_count() {
		return refund_count;
	}

	public long getTotal_amount() {
		return total_amount;
	}

	public long getPay_amount() {
		return pay_amount;
	}

	public long getRefund_amount() {
		return refund_amount;
	}
}
