/*
 * Holds a case name, client id and case type with no setters; toString returns just the name, so
 * any view that renders the object by toString shows the case name.
 */
package com.fentatix.data;

public class CaseTypeData {
	String caseName,clientID,caseType;

	public CaseTypeData(String caseName, String clientID,String caseType) {
		super();
		this.caseName = caseName;
		this.clientID = clientID;
		this.caseType=caseType;
	}

	public String getCaseName() {
		return caseName;
	}

	public String getClientID() {
		return clientID;
	}

	public String getCaseType() {
		return caseType;
	}
	@Override
	public String toString() {
		return caseName;
	}


}
