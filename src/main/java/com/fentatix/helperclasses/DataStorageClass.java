/*
 * Holds a case id string together with a CheckBox so both can travel as one object; the
 * no-argument constructor leaves both null.
 */
package com.fentatix.helperclasses;

import android.widget.CheckBox;

public class DataStorageClass {

	private String strCaseId;
	private CheckBox cb;

	public DataStorageClass() {
		strCaseId = null;
		cb = null;
	}

	public DataStorageClass(String strCaseId, CheckBox cb) {
		this.strCaseId = strCaseId;
		this.cb = cb;
	}

	public String getStrCaseId() {
		return strCaseId;
	}

	public CheckBox getCb() {
		return cb;
	}

}
