/*
 * Holds a pair of strings, one for what an entry relates to and one for its instruction text, both
 * set by the constructor and replaceable through setters.
 */
package com.fentatix.data;

public class FAQData {
	String strRelatedTo,strInstruction;
	
	public String getStrRelatedTo() {
		return strRelatedTo;
	}
	
	public void setStrRelatedTo(String strRelatedTo) {
		this.strRelatedTo = strRelatedTo;
	}
	
	public String getStrInstruction() {
		return strInstruction;
	}
	
	public void setStrInstruction(String strInstruction) {
		this.strInstruction = strInstruction;
	}
	
	public FAQData(String strRelatedTo, String strInstruction) {
		super();
		this.strRelatedTo = strRelatedTo;
		this.strInstruction = strInstruction;
	}
}
