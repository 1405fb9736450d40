/*
 * Wraps one SQLiteDatabase behind static references: createInstance must run first to build the
 * manager and its DbHelper, then open() fetches a writable database that every query and insert
 * uses until close(). Callers name the target table and pass values as strings or string arrays;
 * the insert helpers map array positions to column names in a ContentValues and hand it to
 * insertRows. Query methods return live cursors that the caller must close, except
 * checkIfDataBasePresent and getPassword, which close their own. Calling any data method before
 * open() leaves myDatabase null and throws NullPointerException.
 */
package com.fentatix.helperclasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {

	/**
	 * Set by createInstance and null until then, so getInstance returns null before setup.
	 */
	private static DbManager dbManager = null;

	/**
	 * Static, so a later createInstance swaps the helper that open() and close() use on every
	 * manager, including one a caller obtained earlier.
	 */
	private static DbHelper dbHelper;

	/**
	 * Null until open() runs; every read and write goes through this handle.
	 */
	private SQLiteDatabase myDatabase;

	/**
	 * The context is not kept; the database comes from the static helper instead.
	 */
	private DbManager(Context context) {

	}

	/**
	 * Each call replaces both static references with new objects.
	 */
	public static void createInstance(Context context) {

		dbManager = new DbManager(context);
		dbHelper = new DbHelper(context);
	}

	/**
	 * Returns null when createInstance has not run, so callers must check the result before use.
	 */
	public static DbManager getInstance() {
		if (dbManager != null) {
			return dbManager;
		} else {
			return null;
		}
	}

	public static DbHelper getInstanceOfDbHelper() {
		if (dbHelper != null) {
			return dbHelper;
		} else {
			return null;
		}
	}

	/**
	 * The first call may run DbHelper.onCreate or onUpgrade, and throws SQLiteException, a
	 * subclass of SQLException, when the database cannot be opened.
	 */
	public void open() throws SQLException {

		myDatabase = dbHelper.getWritableDatabase();
	}

	/**
	 * Closes the helper's database; myDatabase still refers to the closed handle, so open() must
	 * be called again before any further query or insert.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row, for example when a NOT NULL
	 * column has no value.
	 */
	public long insertRows(ContentValues values, String TABLENAME) {
		long val = myDatabase.insert(TABLENAME, null, values);
		return val;
	}

	/**
	 * Passes null whereArgs, so any values must be written into whereClause itself; a null
	 * whereClause updates every row.
	 */
	public int updteRows(String TABLENAME, ContentValues values,
			String whereClause) {
		return updteRows(TABLENAME, values, whereClause, null);
	}

	/**
	 * Selects every column of every row with no ordering.
	 */
	public Cursor getAllValues(String TABLENAME) {
		Cursor myResult = myDatabase.query(TABLENAME, null, null, null, null,
				null, null, null);
		return myResult;

	}

	public Cursor selectQuery(String query) throws SQLException {
		return selectQuery(query, null);
	}

	/**
	 * Moves to the first row before returning, so a caller can read row 0 straight away, but a
	 * loop that starts with moveToNext would skip it; on an empty result moveToFirst returns false
	 * and the cursor stays before the first row.
	 */
	public Cursor selectQuery(String query, String[] selectionArgs) throws SQLException {
		Cursor mCursor = myDatabase.rawQuery(query, selectionArgs);
		mCursor.moveToFirst();
		return mCursor;
	}

	public int updteRows(String TABLENAME, ContentValues values,
			String whereClause, String[] whereArgs) {
		return myDatabase.update(TABLENAME, values, whereClause, whereArgs);
	}

	/**
	 * Runs whatever single statement it is given, as long as it returns no rows.
	 */
	public void DeleteCases(String query) {
		myDatabase.execSQL(query);
	}

	/**
	 * Matches username exactly, so the name must be lower-cased first, as getPassword does.
	 */
	public Cursor getSpecificValuesbyUsername(String TABLENAME, String uname) {
		String[] selectionArgs = { uname };
		Cursor myResult = myDatabase.query(TABLENAME, null, "username=?",
				selectionArgs, null, null, null, null);
		return myResult;

	}

	/**
	 * Compares uname with the UserID column, not with a username.
	 */
	public Cursor getAllottedCases(String TABLENAME, String uname) {
		String[] selectionArgs = { uname };
		Cursor myResult = myDatabase.query(TABLENAME, null, "UserID=?",
				selectionArgs, null, null, null, null);
		return myResult;

	}

	/*
	 * Returns true if the table holds at least one row; errors count as empty
	 */
	public boolean checkIfDataBasePresent(String TABLENAME) {
		Cursor cursor = null;
		boolean checkInserted = false;
		int rowCount = 0;
		try {

			cursor = getAllValues(TABLENAME);
			rowCount = cursor.getCount();

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Zero rows and a failed query both yield false; for example a missing table makes the
		// query throw, rowCount stays 0 and the result is false.
		if (rowCount <= 0) {
			checkInserted = false;
		} else {

			checkInserted = true;
		}
		return checkInserted;
	}

	/*
	 * return the password of a particular user
	 */
	public String getPassword(String loginid) {

		// Null is returned when the user table is empty or no row matches; loginid is lower-cased
		// before the lookup, so a stored username with capitals never matches, and a null loginid
		// throws NullPointerException.
		String myPassword = null;
		Cursor myCurr = null;
		if (checkIfDataBasePresent("tbl_user_master")) {
			myCurr = getSpecificValuesbyUsername("tbl_user_master",
					loginid.toLowerCase());
			if (myCurr.getCount() > 0) {
				myCurr.moveToFirst();
				// With several rows under the same username, the first row's password is returned.
				myPassword = (myCurr.getString(myCurr
						.getColumnIndex("password")));
			}
			myCurr.close();
		}
		return myPassword;
	}

	/*
	 * Queries the cases allotted to a user; the caller reads and closes the cursor
	 */
	public Cursor DownLoadCases(String UserId) {
		Cursor cursor = null;
		// Only the user table is checked, not the cases table; when tbl_user_master is empty the
		// method returns null, so callers must handle a null cursor.
		if (checkIfDataBasePresent("tbl_user_master")) {
			cursor = getAllottedCases("Tbl_Allotted_Cases", UserId);
			cursor.moveToFirst();
		}
		return cursor;
	}

	/*
	 * Insert user id, login name and password into the given table
	 */
	public void addDataToTable(String tableName, String userid,
			String username, String password) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("userid", userid);
		initialValues.put("username", username);
		initialValues.put("password", password);

		// The row id from insertRows is not passed back to the caller.
		insertRows(initialValues, tableName);
	}

	public void addDataToFileDetail(String tableName, String CaseID,
			String FileName, String FileLength) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("CaseID", CaseID);
		initialValues.put("FileName", FileName);
		initialValues.put("FileLength", FileLength);

		insertRows(initialValues, tableName);
	}

	public void addDataToAttendance(String tableName, String EmployeeCode,
			String PdaDate, String Latitude, String Longitude, String Location) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("EmployeeCode", EmployeeCode);
		initialValues.put("PdaDate", PdaDate);
		initialValues.put("Latitude", Latitude);
		initialValues.put("Longitude", Longitude);
		initialValues.put("Location", Location);

		insertRows(initialValues, tableName);
	}

	public void addDataToGPSTracking(String tableName, String EmployeeCode,
			String IMEINumber, String MobileNumber, String Operator,
			String ModelNumber, String Latitude, String Longitude,
			String Location, String Weather, String CapturedBy,
			String CaptureTime, String SIMNumber, String KM) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("EmployeeCode", EmployeeCode);
		initialValues.put("IMEINumber", IMEINumber);
		initialValues.put("MobileNumber", MobileNumber);
		initialValues.put("Operator", Operator);
		initialValues.put("ModelNumber", ModelNumber);
		initialValues.put("Latitude", Latitude);
		initialValues.put("Longitude", Longitude);
		initialValues.put("Location", Location);
		initialValues.put("Weather", Weather);
		initialValues.put("CapturedBy", CapturedBy);
		initialValues.put("CaptureTime", CaptureTime);
		initialValues.put("SIMNumber", SIMNumber);
		initialValues.put("KM", KM);

		insertRows(initialValues, tableName);
	}

	public void addDataToLastLocation(String tableName, String Latitude,
			String Longitude, String CaptureTime) {

		ContentValues initialValues = new ContentValues();

		initialValues.put("Latitude", Latitude);
		initialValues.put("Longitude", Longitude);
		initialValues.put("CaptureTime", CaptureTime);

		insertRows(initialValues, tableName);
	}

	/*
	 * Insert given data to Tbl_Allotted_Cases; fields not taken from the
	 * array are stored as "" (blank)
	 */
	public void insertTotbl_alloted_cases(String tablename, String[] value) {

		// value must have at least 29 elements, since value[28] is read, or an
		// ArrayIndexOutOfBoundsException is thrown before any insert; positions 12, 13, 16, 18 to
		// 21 and 24 to 27 are not read.
		ContentValues dataToInsert = new ContentValues();

		dataToInsert.put("CaseID", value[0]);
		dataToInsert.put("UserID", value[1]);
		dataToInsert.put("CustomerID", value[2]);
		dataToInsert.put("ClientName", value[3]);
		dataToInsert.put("TAT", value[4]);
		dataToInsert.put("CaseDate", value[5]);
		dataToInsert.put("CaseType", value[6]);
		dataToInsert.put("ServiceType", value[7]);
		dataToInsert.put("CustomerName", value[8]);
		dataToInsert.put("CustomerLocation", value[9]);

		dataToInsert.put("CustPhoneNumber", value[10]);
		dataToInsert.put("CaseStatus", value[11]);

		dataToInsert.put("StartTime", "");
		dataToInsert.put("VisitTime", "");
		dataToInsert.put("VisitStatus", value[14]);
		dataToInsert.put("Observations", value[15]);
		dataToInsert.put("ExitTime", "");

		dataToInsert.put("CustomerAddress", value[17]);
		dataToInsert.put("CreatedDate", "system date");
		dataToInsert.put("ClientID", value[22]);
		dataToInsert.put("BranchID", value[23]);
		dataToInsert.put("SignImagePath", "");
		dataToInsert.put("CustomerImagePath", "");
		dataToInsert.put("HouseImagePath", "");
		dataToInsert.put("CaseNo", value[28]);
		dataToInsert.put("UpdateStatus", "");
		dataToInsert.put("AuditRemarks", "");

		// Empty strings fill the NOT NULL image, location and weather columns, which would
		// otherwise make SQLite reject the row.
		dataToInsert.put("Sign", "");
		dataToInsert.put("CustomerImage", "");
		dataToInsert.put("HouseImage", "");
		dataToInsert.put("Latitude", "");
		dataToInsert.put("Longitude", "");
		dataToInsert.put("Location", "");
		dataToInsert.put("WeatherCondition", "");

		insertRows(dataToInsert, tablename);
	}

	/*
	 * Insert given data to Tbl_Survey; UpdateStatus always starts as "0"
	 */
	public void insertTotbl_survey(String tablename, String[] value) {

		// value must have at least 14 elements; value[5] is not read because UpdateStatus is set
		// to "0" here.
		ContentValues dataToInsert = new ContentValues();

		dataToInsert.put("CaseId", value[0]);
		dataToInsert.put("QuestionId", value[1]);
		dataToInsert.put("QuestionDesc", value[2]);
		dataToInsert.put("AnswerDesc", value[3]);
		dataToInsert.put("UpdatedAnswer", value[4]);
		dataToInsert.put("UpdateStatus", "0");
		dataToInsert.put("SerialNo", value[6]);
		dataToInsert.put("CreatedDate", value[7]);
		dataToInsert.put("CustomerID", value[8]);
		dataToInsert.put("IsMandatory", value[9]);
		dataToInsert.put("ErrorMessage", value[10]);
		dataToInsert.put("AnswerFieldType", value[11]);
		dataToInsert.put("TextType", value[12]);
		dataToInsert.put("TextLength", value[13]);

		insertRows(dataToInsert, tablename);
	}

	/**
	 * Attendance detail: EmployeeCode = value[0], EmpName = value[1],
	 * Status = value[2], PunchInDate = value[3], PunchOutDate = value[4],
	 * OtherDetail = value[5]
	 */
	public void insertToAttendanceDetail(String tableName, String[] value) {
		// Needs at least 6 elements in value, otherwise an ArrayIndexOutOfBoundsException is
		// thrown before any insert.
		ContentValues initialValues = new ContentValues();
		initialValues.put("EmployeeCode", value[0]);
		initialValues.put("EmpName", value[1]);
		initialValues.put("Status", value[2]);
		initialValues.put("PunchInDate", value[3]);
		initialValues.put("PunchOutDate", value[4]);
		initialValues.put("OtherDetail", value[5]);

		insertRows(initialValues, tableName);
	}

	/**
	 * Instruction: Related = value[0], Inst = value[1]
	 */
	public void insertToInstruction(String tableName, String[] value) {
		// Needs at least 2 elements in value.
		ContentValues initialValues = new ContentValues();
		initialValues.put("Related", value[0]);
		initialValues.put("Inst", value[1]);

		insertRows(initialValues, tableName);
	}

	/**
	 * Show cases: CaseID = value[0], CaseNo = value[1], CustomerName =
	 * value[2], CustomerAddress = value[3], ProductType = value[4],
	 * Status = value[5], SourceDate = value[6], OtherDetail = value[7]
	 */
	public void insertToShowCases(String tableName, String[] value) {
		// Needs at least 8 elements in value; extra elements are ignored.
		ContentValues initialValues = new ContentValues();
		initialValues.put("CaseID", value[0]);
		initialValues.put("CaseNo", value[1]);
		initialValues.put("CustomerName", value[2]);
		initialValues.put("CustomerAddress", value[3]);
		initialValues.put("ProductType", value[4]);
		initialValues.put("Status", value[5]);
		initialValues.put("SourceDate", value[6]);
		initialValues.put("OtherDetail", value[7]);

		insertRows(initialValues, tableName);
	}

	/**
	 * Target/case detail: EmployeeCode = value[0], Doj = value[1],
	 * Target = value[2], SourceCase = value[3], BilledCase = value[4],
	 * ApprovedCase = value[5], OtherDetail = value[6]
	 */
	public void insertToTargetCases(String tableName, String[] value) {
		// Needs at least 7 elements in value; extra elements are ignored.
		ContentValues initialValues = new ContentValues();
		initialValues.put("EmployeeCode", value[0]);
		initialValues.put("Doj", value[1]);
		initialValues.put("Target", value[2]);
		initialValues.put("SourceCase", value[3]);
		initialValues.put("BilledCase", value[4]);
		initialValues.put("ApprovedCase", value[5]);
		initialValues.put("OtherDetail", value[6]);

		insertRows(initialValues, tableName);
	}

}
