/*
 * Holds one case's id, number, unit name, address and status plus a changeable selected flag;
 * every field has a getter and setter, and the constructor sets all six at once.
 */
package com.fentatix.data;

public class DeleteCaseData {

	String case_id,caseno,unit_name,address,case_status;
	/**
	 * Starts false, but the constructor always overwrites it with its own argument.
	 */
	boolean selected=false;

	public String getCase_id() {
		return case_id;
	}

	public void setCase_id(String case_id) {
		this.case_id = case_id;
	}

	public String getCaseno() {
		return caseno;
	}

	public void setCaseno(String caseno) {
		this.caseno = caseno;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCase_status() {
		return case_status;
	}

	public void setCase_status(String case_status) {
		this.case_status = case_status;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Stores each argument as given, including nulls.
	 */
	public DeleteCaseData(String case_id, String caseno, String unit_name,
			String address, String case_status,boolean selected) {
		super();
		this.case_id = case_id;
		this.caseno = caseno;
		this.unit_name = unit_name;
		this.address = address;
		this.case_status = case_status;
		this.selected = selected;
	}

}
