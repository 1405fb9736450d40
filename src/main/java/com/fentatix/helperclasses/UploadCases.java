/*
 * Uploads a case's locally stored survey and allotment rows, or an employee's attendance rows,
 * through a Service1 client, and removes the local rows once the server accepts them. Each upload
 * method opens the DbManager and reads rows by an escaped case or employee id. It joins the values
 * into '#'-separated fields, with '|' between survey rows, then calls the service. A reply of
 * "Exception" gives false, "true" leads to local deletion and a true result, and any other reply
 * gives false and keeps the rows. Helpers read a file into a byte buffer and format the current
 * time for records reported as deleted.
 */
package com.fentatix.helperclasses;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

import org.apache.http.util.ByteArrayBuffer;

public class UploadCases {

	/**
	 * Uploads one case, passing its six image arrays and the Context on to setAlloted. Survey rows
	 * are sent first, and only when some exist. If setSurvey replies "Exception", the allotment is
	 * never sent. Both tables are cleared for the case only when both replies are "true". With no
	 * survey rows only the allotment reply matters, and only Tbl_Allotted_Cases is cleared. The
	 * database is closed on every path before returning.
	 */
	public Boolean fillSurveyDataSet(DbManager m_dbHelper, String employeeid, String caseId, byte[] signimg, byte[] custimg, byte[] houseimg,byte[] custidproofimg,byte[] locationimg, byte[] addressidproofimg, Context c) {
		int count = 0;
		Boolean rt = false;
		String strSurvey = "";
		String strAlloted = "";
		m_dbHelper.open();
		Cursor cur_survey = m_dbHelper.selectQuery("select * from Tbl_Survey where CaseID = " + DatabaseUtils.sqlEscapeString(caseId));
		count = cur_survey.getCount();
		int i = 0;
		if (cur_survey.getCount() > 0) {
			while (!cur_survey.isAfterLast()) {
				String str = cur_survey.getString(3) + "#" + "True"
						+ "#" + cur_survey.getString(1)
						+ "#" + cur_survey.getString(0);
				// Each survey row becomes column3#True#column1#column0, and rows are joined with
				// '|'. So rows a and b give a3#True#a1#a0|b3#True#b1#b0.
				if (i == 0)
					strSurvey = str;
				else
					strSurvey = strSurvey + "|" + str;
				cur_survey.moveToNext();
				i++;
			}
		}
		cur_survey.close();
		Cursor cur_alloted = m_dbHelper
				.selectQuery("select * from Tbl_Allotted_Cases where CaseID = "
						+ DatabaseUtils.sqlEscapeString(caseId));
		if (cur_alloted.getCount() > 0) {
			while (!cur_alloted.isAfterLast()) {
				// The record takes eleven columns in the order 12, 13, 14, 15, 16, 0, 18, 31, 30,
				// 32, 33. It is reassigned for each row, so with several rows for the case only
				// the last one is sent, and with none an empty string is sent.
				strAlloted = cur_alloted.getString(12) + "#"
						+ cur_alloted.getString(13) + "#"
						+ cur_alloted.getString(14) + "#"
						+ cur_alloted.getString(15) + "#"
						+ cur_alloted.getString(16) + "#"
						+ cur_alloted.getString(0) + "#"
						+ cur_alloted.getString(18) + "#"
						+ cur_alloted.getString(31) + "#"
						+ cur_alloted.getString(30) + "#"
						+ cur_alloted.getString(32) + "#"
						+ cur_alloted.getString(33);
				cur_alloted.moveToNext();
			}
		}
		cur_alloted.close();
		// Calling web service to upload the current dataset on server
		Service1 service1 = new Service1();

		// count comes from the survey cursor, so it decides whether setSurvey is called at all.
		if (count > 0) {
			Object res = service1.setSurvey(strSurvey, employeeid, "123456");
			if (res.toString().equalsIgnoreCase("Exception")) {
				rt = false;
				m_dbHelper.close();
			} else {
				Object res1 = service1.setAlloted(strAlloted,signimg,custimg,houseimg,custidproofimg,locationimg,addressidproofimg,employeeid, "123456",c);
				if (res1.toString().equalsIgnoreCase("Exception")) {
					rt = false;
					m_dbHelper.close();
				}
				else {
					if (res.toString().equalsIgnoreCase("true")
							&& res1.toString().equalsIgnoreCase("true")) {
						m_dbHelper.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId="
								+ DatabaseUtils.sqlEscapeString(caseId));
						m_dbHelper
								.DeleteCases("Delete from Tbl_Survey Where CaseId="
										+ DatabaseUtils.sqlEscapeString(caseId));
						rt = true;
					} else {
						rt = false;
					}
					m_dbHelper.close();
				}
			}
		} else {
			Object res1 = service1.setAlloted(strAlloted,signimg,custimg,houseimg,custidproofimg,locationimg,addressidproofimg,employeeid, "123456",c);
			if (res1.toString().equalsIgnoreCase("Exception")) {
				rt = false;
				m_dbHelper.close();
			} else {
				if (count == 0 && res1.toString().equalsIgnoreCase("true")) {
					m_dbHelper
							.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId="
									+ DatabaseUtils.sqlEscapeString(caseId));
					rt = true;
				} else {
					rt = false;
				}
				m_dbHelper.close();
			}
		}
		return rt;
	}

	/**
	 * Sends the employee's Attendance rows and returns true only after every reply was "true" and
	 * the rows were deleted. With no rows it returns false without calling the service.
	 */
	public Boolean fillAttendance(DbManager m_dbHelper, String employeeid,String Pdadate, String lat, String lon, String loc,Context c) {
		Boolean rt = false;
		m_dbHelper.open();
		Object res1 = false;
		Service1 service1 = new Service1();
		Cursor cur_attendance = m_dbHelper
				.selectQuery("select * from Attendance where EmployeeCode = "
						+ DatabaseUtils.sqlEscapeString(employeeid));
		cur_attendance.getCount();
		if (cur_attendance.getCount() > 0) {
			while (!cur_attendance.isAfterLast()) {
				// Each attendance row (PdaDate, Latitude, Longitude, Location) is logged with
				// userLog. The first reply that isn't "true" stops the loop, and the rows are
				// deleted only when every row was logged.
				res1 = service1.userLog(employeeid, cur_attendance.getString(2), cur_attendance.getString(3),
						cur_attendance.getString(4), cur_attendance.getString(5), "123456");
				if (!res1.toString().equalsIgnoreCase("true"))
					break;
				cur_attendance.moveToNext();
			}
			cur_attendance.close();
			// res1 holds the last reply, so after a break it is the failing one. "Exception" and
			// any other reply that isn't "true" both keep the rows and return false.
			if (res1.toString().equalsIgnoreCase("Exception")) {
				m_dbHelper.close();
				return rt;

			} else {if (res1.toString().equalsIgnoreCase("true")) {
					m_dbHelper
							.DeleteCases("Delete from Attendance Where Employeecode="+ DatabaseUtils.sqlEscapeString(employeeid));
					rt = true;
					m_dbHelper.close();
					return rt;
				} else {
					m_dbHelper.close();
					return rt;
				}
			}
		} else {
			cur_attendance.close();
			m_dbHelper.close();
			return rt;
		}
	}

	/**
	 * Works like the overload above, but every image array is null and setAlloted gets a null
	 * Context. On success it clears both tables for the case, including Tbl_Survey when no survey
	 * rows were sent. The early returns close the database themselves; the other paths reach the
	 * single close at the end.
	 */
	public Boolean fillSurveyDataSet(DbManager m_dbHelper, String employeeid,String caseId) {
		int count = 0;
		Boolean rt = false;
		String strSurvey = "";
		String strAlloted = "";
		byte[] signimg = null;
		byte[] custimg = null;
		byte[] houseimg = null;
		byte[] custidproofimg = null;
		byte[] locationimg = null;
		byte[] addressidproofimg = null;
		int flag=1;
		m_dbHelper.open();
		Cursor cur_survey = m_dbHelper.selectQuery("select * from Tbl_Survey where CaseID = " + DatabaseUtils.sqlEscapeString(caseId));
		count = cur_survey.getCount();

		int i = 0;
		if (cur_survey.getCount() > 0) {
			while (!cur_survey.isAfterLast()) {
				String str = cur_survey.getString(3) + "#" + "True" + "#"
						+ cur_survey.getString(1) + "#"
						+ cur_survey.getString(0);
				if (i == 0)
					strSurvey = str;
				else
					strSurvey = strSurvey + "|" + str;
				cur_survey.moveToNext();
				i++;
			}
		}
		cur_survey.close();
		Cursor cur_alloted = m_dbHelper
				.selectQuery("select * from Tbl_Allotted_Cases where CaseID = "
						+ DatabaseUtils.sqlEscapeString(caseId));
		if (cur_alloted.getCount() > 0) {
			while (!cur_alloted.isAfterLast()) {
				strAlloted = cur_alloted.getString(12) + "#"
						+ cur_alloted.getString(13) + "#"
						+ cur_alloted.getString(14) + "#"
						+ cur_alloted.getString(15) + "#"
						+ cur_alloted.getString(16) + "#"
						+ cur_alloted.getString(0) + "#"
						+ cur_alloted.getString(18) + "#"
						+ cur_alloted.getString(31) + "#"
						+ cur_alloted.getString(30) + "#"
						+ cur_alloted.getString(32) + "#"
						+ cur_alloted.getString(33) ;
				cur_alloted.moveToNext();
			}
		}
		cur_alloted.close();
		
		Cursor cur = m_dbHelper.selectQuery("select * from Tbl_Allotted_Cases where CaseID = " + DatabaseUtils.sqlEscapeString(caseId));
		if (cur.getCount() > 0) {
			while (!cur.isAfterLast()) {
				String srt = cur.getString(14);
				if(srt.equalsIgnoreCase("Traced")){
					flag=1;
				}else if(srt.equalsIgnoreCase("HouseLock")){
					flag=1;
				}else if(srt.equalsIgnoreCase("Untraced")){
					flag=1;
				}
				cur.moveToNext();
			}
		}
		cur.close();
		// Calling web service to upload the current dataset on server
		Service1 service1 = new Service1();
		if(flag==1){
		if (count > 0) {
			// An "Exception" reply from setSurvey returns at once, before setAlloted is called.
			Object res = service1.setSurvey(strSurvey, employeeid,"123456");
			if (res.toString().equalsIgnoreCase("Exception")) {
				m_dbHelper.close();
				return false;
			}
			Object res1=service1.setAlloted(strAlloted,signimg,custimg,houseimg,custidproofimg,locationimg,addressidproofimg,employeeid, "123456",null);
			if (res1.toString().equalsIgnoreCase("Exception")) {
				m_dbHelper.close();
				return false;
			} else {
				if (res.toString().equalsIgnoreCase("true") && res1.toString().equalsIgnoreCase("true")) {
						m_dbHelper.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId="+ DatabaseUtils.sqlEscapeString(caseId));
						m_dbHelper.DeleteCases("Delete from Tbl_Survey Where CaseId="+ DatabaseUtils.sqlEscapeString(caseId));
						rt = true;
					} else {
						rt = false;
					}
				}
			}
		
		else {
			Object res1 = service1.setAlloted(strAlloted,signimg,custimg,houseimg,custidproofimg,locationimg,addressidproofimg,employeeid, "123456",null);
			if (res1.toString().equalsIgnoreCase("Exception")) {
				m_dbHelper.close();
				return false;
			} else {
				if (count == 0 && res1.toString().equalsIgnoreCase("true")) {
					m_dbHelper.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId=" + DatabaseUtils.sqlEscapeString(caseId));
					m_dbHelper.DeleteCases("Delete from Tbl_Survey Where CaseId="+ DatabaseUtils.sqlEscapeString(caseId));
					rt = true;
				} else {
					rt = false;
				}
			}
		}
		}
		m_dbHelper.close();
		return rt;
	}

	// Reports a case as deleted to the server
	public boolean deleteCasesDataSet(DbManager m_dbHelper, String caseId,
			String employeeid, Context c) {
		String strAlloted = "";
		m_dbHelper.open();
		Cursor cur_alloted = m_dbHelper
				.selectQuery("select * from Tbl_Allotted_Cases where CaseID = "
						+ DatabaseUtils.sqlEscapeString(caseId));
		if (cur_alloted.getCount() > 0) {
			while (!cur_alloted.isAfterLast()) {
				// Compared with the upload record, the slots filled from columns 12, 13, 16 and 18
				// get the current time, and the third slot gets the fixed text Deleted Case.
				// Columns 15, 0, 31, 30, 32 and 33 are kept. getCurrentDateTime is called four
				// times, so the stamps can differ if a second passes between calls.
				strAlloted = getCurrentDateTime() + "#" + getCurrentDateTime()
						+ "#Deleted Case#" + cur_alloted.getString(15) + "#"
						+ getCurrentDateTime() + "#"
						+ cur_alloted.getString(0) + "#"
						+ getCurrentDateTime() + "#"
						+ cur_alloted.getString(31) + "#"
						+ cur_alloted.getString(30) + "#"
						+ cur_alloted.getString(32) + "#"
						+ cur_alloted.getString(33);
				cur_alloted.moveToNext();
			}
		}
		cur_alloted.close();
		Service1 service1 = new Service1();

		byte[] signimg = null;
		byte[] custimg = null;
		byte[] houseimg = null;
		byte[] custidproofimg = null;
		byte[] locationimg = null;
		byte[] addressidproofimg = null;

		// No local rows are deleted here; deleteCasesLocally removes them separately. The result
		// is true only for a "true" reply.
		Object res = service1.setAlloted(strAlloted,signimg,custimg,houseimg,custidproofimg,locationimg,addressidproofimg,employeeid, "123456",c);
		if (res.toString().equalsIgnoreCase("Exception")) {
			return false;
		} else {
			if (res.toString().equalsIgnoreCase("true")) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * A missing file is ignored. A failed delete is only reported.
	 */
	private void deletefile(String filename) {
		File myFile = new File(filename);
		if (myFile.exists()) {
			boolean success = myFile.delete();
			if (!success) {
				System.out.println("Deletion failed.");
			} else {
				System.out.println("File deleted.");
			}
		}
	}

	/**
	 * Removes the case from both tables without calling open or close, unlike the upload methods.
	 */
	public void deleteCasesLocally(DbManager m_dbHelper, String caseId) {
		m_dbHelper.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId="+ DatabaseUtils.sqlEscapeString(caseId));
		m_dbHelper.DeleteCases("Delete from Tbl_Survey Where CaseId=" + DatabaseUtils.sqlEscapeString(caseId));
	}

	// Method for getting image byte array from path
	public ByteArrayBuffer getImgByteArrayBuffer(String path) {
		// Reads the file one byte at a time into a buffer that starts at 128 bytes and grows as
		// bytes are appended. If opening the file fails, the result is null. If a later read
		// fails, the bytes read so far are returned. Errors are only logged.
		ByteArrayBuffer barb = null;
		try {
			FileInputStream fis = new FileInputStream(path);
			BufferedInputStream bis = new BufferedInputStream(fis, 1070);
			barb = new ByteArrayBuffer(128);
			int current = 0;
			while ((current = bis.read()) != -1) {
				barb.append((byte) current);
			}
			if (fis != null)
				fis.close();
			if (bis != null)
				bis.close();
		} catch (Exception e) {
			Log.e("Error reading file", e.toString());
		}
		return barb;
	}

	private String getCurrentDateTime() {
		// Formats local time as day/Mon/year h:m:s AM or PM, padding only the day to two digits.
		// For example, day 5 of March at 14:07:09 gives 05/Mar/<year> 2:7:9 PM.
		String[] monthName = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
				"Aug", "Sep", "Oct", "Nov", "Dec" };

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January indexes the first name.
		String month = monthName[c.get(Calendar.MONTH)];
		int day = c.get(Calendar.DATE);
		String DATE;
		if (day < 10) {
			DATE = "0" + day;
		} else {
			DATE = Integer.toString(day);
		}
		// Calendar.HOUR is 0 at both midnight and noon, so 0 is shown as 12 and AM_PM tells the
		// two apart.
		int hour = c.get(Calendar.HOUR);
		if (hour == 0) {
			hour = 12;
		}
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		String AMPM;
		if (c.get(Calendar.AM_PM) == 0) {
			AMPM = "AM";
		} else {
			AMPM = "PM";
		}
		return DATE + "/" + month + "/" + year + " " + hour + ":" + min + ":"
				+ sec + " " + AMPM;

	}
}
