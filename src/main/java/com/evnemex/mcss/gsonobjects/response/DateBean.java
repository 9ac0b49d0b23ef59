package com.evnemex.mcss.gsonobjects.response;

/**
 * One day of a date-range query: its date ("yyyy/MM/dd") with the day's order count and amount.
 */
public class DateBean {

	private String order_time;
	private int total_count;
	private long total_amount;

	public String getOrder_time() {
		return order_time;
	}

	public int getTotal_count() {
		return total_count;
	}

	public long getTotal_amount() {
		return total_amount;
	}
}
