/*
 * Holds a case id, number and status with a selected flag, a smaller counterpart of DeleteCaseData
 * without unit name or address; all four values have getters and setters.
 */
package com.fentatix.data;

public class UploadPendingCaseData {

	String case_id,caseno,case_status;
	/**
	 * The false default is replaced by the constructor's argument on every construction.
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

	public UploadPendingCaseData(String case_id, String caseno,
			String case_status,boolean selected) {
		super();
		this.case_id = case_id;
		this.caseno = caseno;
		this.case_status = case_status;
		this.selected = selected;
	}

}
