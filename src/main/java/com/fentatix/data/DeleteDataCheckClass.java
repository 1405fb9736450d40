package com.fentatix.data;

/**
 * Pairs one name with a selection state.
 */
public class DeleteDataCheckClass  {
	private String strName1;
	/**
	 * The constructor always sets this, so the default never shows.
	 */
	boolean selected=false;
	public DeleteDataCheckClass(String strName1,boolean selected) {
		super();
		this.strName1=strName1;
		this.selected = selected;
	}
	public String getStrName1() {
		return strName1;
	}

	public void setStrName1(String strName1) {
		this.strName1 = strName1;
	}
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
