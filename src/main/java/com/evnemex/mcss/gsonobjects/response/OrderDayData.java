/*
 * Holds page info, a day report and an order list, plus a data field of this same class so one
 * instance can wrap another; the nested levels are not linked or checked.
 */
package com.evnemex.mcss.gsonobjects.response;

import java.util.ArrayList;
import java.util.List;

public class OrderDayData {

	private PageInfoBean pageinfo;
	private DayReportBean report;
	/**
	 * Starts as an empty ArrayList, so getOrders returns a list rather than null unless setOrders
	 * stores null.
	 */
	private List<OrdersBean> orders = new ArrayList<OrdersBean>();
	private OrderDayData data;
	

	public DayReportBean getReport() {
		return report;
	}

	public void setReport(DayReportBean report) {
		this.report = report;
	}
	
	public PageInfoBean getPageinfo() {
		return pageinfo;
	}

	public void setPageinfo(PageInfoBean pageinfo) {
		this.pageinfo = pageinfo;
	}

	public List<OrdersBean> getOrders() {
		return orders;
	}

	public void setOrders(List<OrdersBean> orders) {
		this.orders = orders;
	}


	public OrderDayData getData() {
		return data;
	}

	public void setData(OrderDayData data) {
		this.data = data;
	}

}
