package com.fentatix.helperclasses;

import android.widget.CheckBox;

public class DataStorageClass {

	private String strName1;
	private CheckBox cb;

	public DataStorageClass() {
		strName1 = null;
		cb = null;
	}

	public DataStorageClass(String strName1, CheckBox cb) {
		this.strName1 = strName1;
		this.cb = cb;
	}

	public String getStrName1() {
		return strName1;
	}

	public CheckBox getCb() {
		return cb;
	}

}
