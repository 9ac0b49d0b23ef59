/*
 * Holds a date list and a range report plus a data field of this same class, so one instance can
 * wrap another; nothing here fills, links or checks the nested levels.
 */
package com.evnemex.mcss.gsonobjects.response;

import java.util.List;

public class OrderDateRangeData {

	private OrderDateRangeData data;
	private List<DateBean> datelist;
	private RangeReportBean report;

	public RangeReportBean getReport() {
		return report;
	}

	public void setReport(RangeReportBean report) {
		this.report = report;
	}

	public List<DateBean> getDatelist() {
		return datelist;
	}

	public void setDatelist(List<DateBean> datelist) {
		this.datelist = datelist;
	}

	public OrderDateRangeData getData() {
		return data;
	}

	public void setData(OrderDateRangeData data) {
		this.data = data;
	}

}
