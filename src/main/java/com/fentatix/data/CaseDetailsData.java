/*
 * Holds eight string fields describing one case, set together by the constructor and readable and
 * writable one at a time through getters and setters. CaseDetailsAdapter calls all eight getters
 * to fill one list row.
 */
package com.fentatix.data;

public class CaseDetailsData {
	/**
	 * The fields are package-private, so classes in com.fentatix.data can read and change them
	 * without the setters; none is checked for null.
	 */
	String CaseId,CaseNo,UnitName,Address,ProductType,Status,SourceDate,OtherDetail;

	public String getCaseId() {
		return CaseId;
	}
	public void setCaseId(String caseId) {
		CaseId = caseId;
	}

	public String getCaseNo() {
		return CaseNo;
	}
	public void setCaseNo(String caseNo) {
		CaseNo = caseNo;
	}

	public String getUnitName() {
		return UnitName;
	}
	public void setUnitName(String unitName) {
		UnitName = unitName;
	}

	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}

	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String productType) {
		ProductType = productType;
	}

	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}

	public String getSourceDate() {
		return SourceDate;
	}
	public void setSourceDate(String sourceDate) {
		SourceDate = sourceDate;
	}

	public String getOtherDetail() {
		return OtherDetail;
	}
	public void setOtherDetail(String otherDetail) {
		OtherDetail = otherDetail;
	}

	/**
	 * Takes the values in the same order as the adapter's row shows them, from case id to other
	 * detail.
	 */
	public CaseDetailsData(String caseId, String caseNo, String unitName,
			String address, String productType, String status, String sourceDate,
			String otherDetail) {
		CaseId = caseId;
		CaseNo = caseNo;
		UnitName = unitName;
		Address = address;
		ProductType = productType;
		Status = status;
		SourceDate = sourceDate;
		OtherDetail = otherDetail;
	}


}
