/*
 * Four strings describing one case are set once by the constructor and read back through one
 * getter each; no method changes them.
 */
package com.fentatix.data;

/**
 * Holds one open case row of the allotted cases list.
 */
public class OpenCaseData {

	String case_id,caseno,case_type,case_status;

	public OpenCaseData(String case_id, String caseno, String case_type,
			String case_status) {
		super();
		this.case_id = case_id;
		this.caseno = caseno;
		this.case_type = case_type;
		this.case_status = case_status;
	}

	public String getCase_id() {
		return case_id;
	}

	public String getCaseno() {
		return caseno;
	}

	public String getCase_type() {
		return case_type;
	}

	public String getCase_status() {
		return case_status;
	}
}
