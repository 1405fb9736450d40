/*
 * Both values are set by the constructor and can be changed later through setters, so one object
 * can track a case id whose selection changes over time.
 */
package com.fentatix.data;

/**
 * Pairs one case id with a selection state.
 */
public class DeleteDataCheckClass  {
	private String strCaseId;
	boolean selected=false;
	public DeleteDataCheckClass(String strCaseId,boolean selected) {
		super();
		this.strCaseId=strCaseId;
		this.selected = selected;
	}
	public String getStrCaseId() {
		return strCaseId;
	}

	public void setStrCaseId(String strCaseId) {
		this.strCaseId = strCaseId;
	}
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
