/*
 * Pairs a month label with its month value, both as strings; toString returns the label, so views
 * that render the object by toString show the label.
 */
package com.fentatix.data;

public class GetCustomMonthDetail {
	String strMonth;

	String intMonth;
	@Override
	public String toString() {
		return strMonth;
	}

	public GetCustomMonthDetail(String strMonth, String intMonth) {
		this.strMonth = strMonth;
		this.intMonth = intMonth;
	}
	
	public String getStrMonth() {
		return strMonth;
	}

	public void setStrMonth(String strMonth) {
		this.strMonth = strMonth;
	}

	public String getIntMonth() {
		return intMonth;
	}

	public void setIntMonth(String intMonth) {
		this.intMonth = intMonth;
	}

}
