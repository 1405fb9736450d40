/*
 * Defines the SQLite schema for the tracker's local database and lets SQLiteOpenHelper create or
 * rebuild it. On first open, onCreate runs each CREATE TABLE string in turn. When
 * Constants.DB_VERSION is raised above the version stored on the device, onUpgrade drops every
 * table and calls onCreate again, so stored rows are discarded rather than migrated. DbManager
 * creates the helper and opens the database through it.
 */
package com.fentatix.helperclasses;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fentatix.utils.Constants;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * File name handed to SQLiteOpenHelper; changing it makes the app open a separate, empty
	 * database under the new name instead of upgrading the existing one.
	 */
	private static final String DATABASE_NAME = "onicrausermaster.db";

	/**
	 * User table read by DbManager.getPassword through the username column; no column has a key or
	 * uniqueness constraint, so the same username can be stored more than once.
	 */
	private static final String DATABASE_CREATE_TABLE_CALL = " create table tbl_user_master (userid text not null,username text not null,password text not null);";

	/**
	 * Every column is NOT NULL, so each insert must supply a value for all of them;
	 * DbManager.insertTotbl_alloted_cases puts an empty string into the columns it takes no data
	 * for.
	 */
	private static final String DATABASE_CREATE_Tbl_Allotted_Cases = " create table Tbl_Allotted_Cases(CaseID INTEGER not null,UserID INTEGER not null,CustomerID INTEGER not null,ClientName text not null,TAT INTEGER not null,CaseDate datetime not null,CaseType text not null,ServiceType text not null,CustomerName text not null,CustomerLocation text not null,CustPhoneNumber text not null,CaseStatus text not null,StartTime datetime not null,VisitTime datetime not null,VisitStatus text not null,Observations text not null,ExitTime datetime not null,CustomerAddress text not null,CreatedDate datetime not null,ClientID text not null,BranchID text not null,SignImagePath text not null,CustomerImagePath text not null,HouseImagePath text not null,CaseNo text not null,UpdateStatus text not null,AuditRemarks text not null,Sign BLOB not null,CustomerImage BLOB not null,HouseImage BLOB not null,Latitude float not null,Longitude float not null,Location text not null,WeatherCondition text not null);";

	/**
	 * Only CaseId, QuestionId and QuestionDesc are NOT NULL, so the answer, status and display
	 * columns may be left out at insert time.
	 */
	private static final String DATABASE_CREATE_Tbl_Survey = " create table Tbl_Survey (CaseId integer not null,QuestionId integer not null,QuestionDesc text not null,UpdatedAnswer text,UpdateStatus boolean,SerialNo integer,CreatedDate text,CustomerID text,IsMandatory text,ErrorMessage text,AnswerFieldType text,AnswerDesc text,TextType text,TextLength text);";

	/**
	 * idt is an autoincrement key, so inserts omit it and SQLite assigns the next id; coordinates
	 * are kept as text, not numbers.
	 */
	private static final String DATABASE_CREATE_Attendance = " create table Attendance("
			+ "idt INTEGER PRIMARY KEY AUTOINCREMENT not null,"
			+ "EmployeeCode INTEGER not null," + "PdaDate text,"
			+ "Latitude text," + "Longitude text," + "Location text);";

	private static final String DATABASE_CREATE_LastLocation = " create table LastLocation("
			+ "Latitude text," + "Longitude text," + "CaptureTime text);";

	/**
	 * One autoincrement row per captured position with device details; every column besides idt is
	 * nullable text, so a partly filled capture still inserts.
	 */
	private static final String DATABASE_CREATE_GPSTracking = " create table GPSTracking("
			+ "idt INTEGER PRIMARY KEY AUTOINCREMENT not null,"
			+ "EmployeeCode text,"
			+ "IMEINumber text,"
			+ "MobileNumber text,"
			+ "Operator text,"
			+ "ModelNumber text,"
			+ "Latitude text,"
			+ "Longitude text,"
			+ "Location text,"
			+ "Weather text,"
			+ "CapturedBy text,"
			+ "CaptureTime text,"
			+ "SIMNumber text," + "KM text" + ");";

	private static final String DATABASE_CREATE_AttendanceDetail = " create table AttendanceDetail("
			+ "EmployeeCode text," + "EmpName text," + "Status text,"
			+ "PunchInDate text," + "PunchOutDate text," + "OtherDetail text"
			+ ");";

	private static final String DATABASE_CREATE_Instruction = " create table Instruction("
			+ "Related text," + "Inst text" + ");";

	private static final String DATABASE_CREATE_ShowCases = " create table ShowCases("
			+ "CaseID text," + "CaseNo text," + "CustomerName text,"
			+ "CustomerAddress text," + "ProductType text," + "Status text,"
			+ "SourceDate text," + "OtherDetail text" + ");";

	private static final String DATABASE_CREATE_TargetDetail = " create table TargetDetail("
			+ "EmployeeCode text,"
			+ "Doj text,"
			+ "Target text,"
			+ "SourceCase text,"
			+ "BilledCase text,"
			+ "ApprovedCase text,"
			+ "OtherDetail text" + ");";

	/**
	 * idt is assigned by SQLite; the case id and file length are stored as text.
	 */
	private static final String DATABASE_CREATE_FileDetail = " create table FileDetail("
			+ "idt INTEGER PRIMARY KEY AUTOINCREMENT not null,"
			+ "CaseID text,"
			+ "FileName text,"
			+ "FileLength text" + ");";

	/**
	 * Passes a null CursorFactory so the default cursor is used; comparing Constants.DB_VERSION
	 * with the stored version decides whether onCreate, onUpgrade or neither runs when the
	 * database is first opened.
	 */
	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, Constants.DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// SQLiteOpenHelper runs onCreate inside a transaction, so if any statement fails none of
		// the tables are kept and creation is retried on the next open.
		db.execSQL(DATABASE_CREATE_TABLE_CALL);
		db.execSQL(DATABASE_CREATE_Tbl_Allotted_Cases);
		db.execSQL(DATABASE_CREATE_Tbl_Survey);

		db.execSQL(DATABASE_CREATE_Attendance);
		db.execSQL(DATABASE_CREATE_LastLocation);
		db.execSQL(DATABASE_CREATE_GPSTracking);
		db.execSQL(DATABASE_CREATE_AttendanceDetail);
		db.execSQL(DATABASE_CREATE_Instruction);
		db.execSQL(DATABASE_CREATE_ShowCases);
		db.execSQL(DATABASE_CREATE_TargetDetail);
		db.execSQL(DATABASE_CREATE_FileDetail);

	}

	/**
	 * Runs only when the stored version is lower than Constants.DB_VERSION.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.w(DbHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS lets the upgrade succeed even when an older schema lacked some of these
		// tables; this list must name every table onCreate creates, or the re-create would fail
		// with a table-already-exists error.
		db.execSQL("DROP TABLE IF EXISTS tbl_user_master");
		db.execSQL("DROP TABLE IF EXISTS Tbl_Allotted_Cases");
		db.execSQL("DROP TABLE IF EXISTS Tbl_Survey");

		db.execSQL("DROP TABLE IF EXISTS Attendance");
		db.execSQL("DROP TABLE IF EXISTS LastLocation");
		db.execSQL("DROP TABLE IF EXISTS GPSTracking");
		db.execSQL("DROP TABLE IF EXISTS AttendanceDetail");
		db.execSQL("DROP TABLE IF EXISTS Instruction");
		db.execSQL("DROP TABLE IF EXISTS ShowCases");
		db.execSQL("DROP TABLE IF EXISTS TargetDetail");
		db.execSQL("DROP TABLE IF EXISTS FileDetail");

		// Rebuilds the full schema empty; for example moving from version 1 to 2 leaves all eleven
		// tables with zero rows.
		onCreate(db);

	}

}
