/*
 * Gathers shared constants in one interface, so every field is implicitly public static final and
 * any class can read them by qualified name or by implementing the interface. Most string values
 * repeat the field's own name as their text. A few differ from their names or share text with
 * another field; those cases are noted beside them. Text comparisons on these values are
 * case-sensitive, so values differing only in letter case act as separate keys.
 */
package com.fentatix.utils;

public interface Constants {

	int DB_VERSION = 1;

	/**
	 * Host and port only, with no trailing slash, so anything appended to it must start with its
	 * own slash.
	 */
	String download_url = "http://app.example:8075";


	String LOGIN_TABLE = "tbl_user_master";

	String LOGIN_ID = "username";

	String LOGIN_PASSWORD = "password";

	String LOGIN_USERID = "userid";


	String UserID = "UserID";

	String Tbl_Allotted_Cases = "Tbl_Allotted_Cases";

	String CaseType = "CaseType";

	String CaseNo = "CaseNo";

	String CaseDate = "CaseDate";

	String CustomerName = "CustomerName";

	String CustomerID = "CustomerID";

	String ClientName = "ClientName";

	String ClientID = "ClientID";

	String CustomerAddress = "CustomerAddress";

	String ProductType = "ProductType";

	String Target = "Target";

	String Location = "Location";

	String TAT = "TAT";

	String CapturedBy = "CapturedBy";

	String Instruction = "Instruction";

	String Related = "Related";

	String UpdateStatus = "UpdateStatus";
	String CaseID = "CaseID";
	String MobileNumber = "MobileNumber";

	String CreatedDate = "CreatedDate";

	String UpdatedAnswer = "UpdatedAnswer";
	
	String Inst="Inst";


	String TextType = "TextType";
	String TextLength = "TextLength";
	String IsMandatory = "IsMandatory";
	String FileName = "FileName";
	String FileLength = "FileLength";
	String FileDetail = "FileDetail";
	String OtherDetail = "OtherDetail";


	String QuestionId = "QuestionId";
	String QuestionDesc = "QuestionDesc";
	String AnswerDesc = "AnswerDesc";
	String AttendanceDetail = "AttendanceDetail";

	String Status = "Status";

	String SerialNo = "SerialNo";
	String BranchID = "BranchID";
	String ServiceType = "ServiceType";


	String Tbl_Survey = "Tbl_Survey";

	String Latitude = "Latitude";
	String Longitude = "Longitude";

	String Observations = "Observations";

	String StartTime = "StartTime";

	String ExitTime = "ExitTime";

	String CaptureTime = "CaptureTime";


	String IMEINumber = "IMEINumber";

	String PdaDate = "PdaDate";
	String CaseStatus = "CaseStatus";

	String VisitTime = "VisitTime";

	String Sign = "Sign";


	String CustPhoneNumber = "CustPhoneNumber";
	String CustomerLocation = "CustomerLocation";
	String CustomerImage = "CustomerImage";
	String CustomerIdProofImage = "CustomerIdProofImage";
	String AddressIdProofImage = "AddressIdProofImage";
	String VisitStatus = "VisitStatus";
	String WeatherCondition = "WeatherCondition";
	String HouseImage = "HouseImage";
	String LocationImage = "LocationImage";


		/**
		 * The value is "Doj", not the field's spelling DoJ; code matching on the text must use
		 * "Doj".
		 */
		String DoJ = "Doj";
	String Attendance = "Attendance";
	String PunchInDate = "PunchInDate";

	String PunchOutDate = "PunchOutDate";
	String SignImagePath ="SignImagePath";

	String CustomerImagePath = "CustomerImagePath";

	String  SIMNumber= "SIMNumber";

	String	AuditRemarks="AuditRemarks";
	String KM="KM";
	String GPSTracking= "GPSTracking";
	String ModelNumber= "ModelNumber";
	String Operator= "Operator";
	String Weather= "Weather";

	String  LastLocation= "LastLocation";

	/**
	 * Holds the same text as UpdateStatus, so both names yield one identical key string.
	 */
	String UpdatedStatus = "UpdateStatus";


	String EmployeeCode = "EmployeeCode";


	String  EmpName= "EmpName";


	String TargetDetail= "TargetDetail";


	/**
	 * A number held as text; compare it with equals rather than ==, which tests identity and not
	 * content.
	 */
	String StringUser = "37";


	/**
	 * Differs from CaseID only in letter case ("CaseId" against "CaseID"), so a case-sensitive
	 * lookup treats them as different keys; SurCustomerID and SurCreatedDate carry the same text
	 * as CustomerID and CreatedDate.
	 */
	String SurCaseID = "CaseId";
	String SurCustomerID = "CustomerID";
	String SurCreatedDate = "CreatedDate";
	String LocationImagePath= "LocationImagePath";

	String ErrorMessage= "ErrorMessage";


	String PREF_CASEID="caseID";
	String idt= "idt";

	String sPassKey="PASS_KEY";

	/**
	 * PREF_USERNAME and PREF_PASSWORD carry the same text as LOGIN_ID and LOGIN_PASSWORD.
	 */
	String PREFS_NAME = "ONICRA_PDA";
	String PREF_USERNAME = "username";
	String PREF_PASSWORD = "password";
	String PREF_FOSID="fosID";


	String ShowCases= "ShowCases";
	String ApprovedCase= "ApprovedCase";
	String BilledCase= "BilledCase";

	/**
	 * Slash-wrapped path segments, while DNAME and DNAME_MORE hold the same folder names bare; for
	 * example "root" + CAFImages gives "root/CAFImages/", ready for a file name to be appended.
	 */
	String CAFImages = "/CAFImages/";
	String CAFImagesMore = "/CAFImagesMore/";


	String DNAME = "CAFImages";
	String DNAME_MORE = "CAFImagesMore";


	String HouseImagePath= "HouseImagePath";
	String AddressIdProofImagePath= "AddressIdProofImagePath";
	String CustomerIdProofImagePath= "CustomerIdProofImagePath";

	String AnswerFieldType="AnswerFieldType";
	String SourceCase="SourceCase";
	String SourceDate="SourceDate";

}
