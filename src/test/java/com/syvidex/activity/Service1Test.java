/*
 * Calls Service1 methods against the server the StandIn rule starts for each test, and checks the
 * DbManager, UploadCases and ConnectionDetector helpers on the app's SQLite database. Replies come
 * back as strings or as arrays of pipe-separated rows, which the field helper splits to check
 * single columns. Several tests move data in a round trip: rows fetched with GetAllotted or
 * GetSurvey go into local tables, UploadCases sends them back, and GetShowCases or GetSurvey then
 * show what the server now holds. Stopping the server shows that the calls tried answer the string
 * Exception instead of throwing.
 */
package com.syvidex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fentatix.gpstracker.ConnectionDetector;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;
import com.fentatix.helperclasses.UploadCases;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 19: the Service1 calls against the stand-in, and the helpers that work on the database. */
@RunWith(RobolectricTestRunner.class)
public class Service1Test {

	/**
	 * Restarting the server from its seed data before every test means uploads made in one test
	 * are not seen in another.
	 */
	@Rule
	public StandIn standIn = new StandIn();
	private final Service1 service = new Service1();
	private DbManager db;

	/**
	 * createInstance runs first so that getInstance has an instance to return, and the database is
	 * opened for the helpers that take it.
	 */
	@Before
	public void openDatabase() {
		DbManager.createInstance(RuntimeEnvironment.getApplication());
		db = DbManager.getInstance();
		db.open();
	}

	/**
	 * Returns one column of a pipe-separated row; the limit of -1 keeps trailing empty columns, so
	 * "a|b|" gives three fields and index 2 is the empty last one.
	 */
	private static String field(String row, int index) {
		return row.split("\\|", -1)[index];
	}

	@Test
	public void readsUsersCasesSurveysAndReportsOfTheFosAsked() {
		// CheckUser answers an object whose text is true or false, so it is compared through
		// toString.
		assertEquals("true", service.CheckUser("101").toString());
		assertEquals("false", service.CheckUser("999").toString());

		// Both filters empty gives all four open cases of FOS 101, each with 29 fields and the BF-
		// reference in the last; a filter narrows the list, and a different fourth argument or an
		// unknown FOS gives an empty array rather than null.
		String[] open = service.GetAllotted("", "", "101", "123456");
		assertEquals(4, open.length);
		assertEquals(29, open[0].split("\\|", -1).length);
		assertEquals("BF-1001", field(open[0], 28));
		String[] ofClient52 = service.GetAllotted("52", "", "101", "123456");
		assertEquals(1, ofClient52.length);
		assertEquals("5002", field(ofClient52[0], 0));
		assertEquals(1, service.GetAllotted("", "Residence", "101", "123456").length);
		assertEquals(0, service.GetAllotted("", "", "101", "654321").length);
		assertEquals(0, service.GetAllotted("", "", "999", "123456").length);

		// GetSurvey lists the questions of one case for its own FOS only, so asking as FOS 102
		// gives nothing.
		String[] survey = service.GetSurvey("5001", "101", "123456");
		assertEquals(4, survey.length);
		assertEquals(14, survey[0].split("\\|", -1).length);
		assertEquals(0, service.GetSurvey("5001", "102", "123456").length);

		assertEquals(2, service.GetAttendance("101").length);
		assertEquals("Ravi Kumar", field(service.GetAttendance("101")[0], 1));
		assertEquals(2, service.GetInstruction("101")[0].split("\\|", -1).length);
		assertEquals(0, service.GetInstruction("999").length);

		// Bounds are MM/dd/yyyy and a case dated on a bound is included; the shown row ends in |
		// because its last column is empty.
		String[] shown = service.GetShowCases("101", "10/21/2014", "11/21/2014");
		assertEquals(4, shown.length);
		assertEquals("5001|BF-1001|Anil Mehta|12 Link Road, Andheri West, Mumbai|Trust Seal & Grading Certificate|PENDING|10/25/2014|", shown[0]);
		assertEquals(1, service.GetShowCases("101", "11/01/2014", "11/10/2014").length);

		// Month and year are passed as strings, and a month with no target gives an empty array.
		assertArrayEquals(new String[] { "101|06/02/2012|60|48|40|37|Andheri zone" }, service.GetShowTarget("101", "11", "2025"));
		assertEquals(0, service.GetShowTarget("101", "12", "2025").length);
	}

	@Test
	public void uploadsStoreAnswersAndCloseOrDeleteTheCase() {
		// Each #-separated record sets one answer, and YES lands on the first question of case
		// 5001; an empty string is accepted, while an unknown question ID (99) or a different last
		// argument makes the whole call false.
		assertEquals("true", service.setSurvey("YES#True#21#5001|4#True#22#5001", "101", "123456").toString());
		assertEquals("YES", field(service.GetSurvey("5001", "101", "123456")[0], 4));
		assertEquals("true", service.setSurvey("", "101", "123456").toString());
		assertEquals("false", service.setSurvey("YES#True#99#5001", "101", "123456").toString());
		assertEquals("false", service.setSurvey("YES#True#21#5001", "101", "000000").toString());

		// The sixth #-field names the case (5001) and the fourth is the remark that GetShowCases
		// later shows in column 7.
		String closing = "1/Nov/2014 9:0:0 AM#1/Nov/2014 9:5:0 AM#Traced#Met the applicant#1/Nov/2014 9:30:0 AM#5001#system date####";
		// The same record sent as FOS 102 is refused; sent as FOS 101 with one image byte, it
		// closes case 5001, so the open list drops from four to three.
		assertEquals("false", service.setAlloted(closing, null, null, null, null, null, null, "102", "123456", null).toString());
		assertEquals("true", service.setAlloted(closing, new byte[] { 1 }, null, null, null, null, null, "101", "123456", null).toString());
		assertEquals(3, service.GetAllotted("", "", "101", "123456").length);
		String shown = service.GetShowCases("101", "10/25/2014", "10/25/2014")[0];
		assertEquals("CLOSED", field(shown, 5));
		assertEquals("Met the applicant", field(shown, 7));

		// A third field of Deleted Case marks case 5003 DELETED rather than CLOSED, and an empty
		// record is refused.
		assertEquals("true", service.setAlloted("t#t#Deleted Case##t#5003#t####", null, null, null, null, null, null, "101", "123456", null).toString());
		assertEquals("DELETED", field(service.GetShowCases("101", "11/15/2014", "11/15/2014")[0], 5));
		assertEquals("false", service.setAlloted("", null, null, null, null, null, null, "101", "123456", null).toString());
	}

	@Test
	public void logsFilesTrackingAndVersions() {
		// userLog has two forms: the six-argument call for FOS 101 succeeds, and the two-argument
		// call for unknown 999 fails.
		assertEquals("true", service.userLog("101", "11/20/2014", "19.1", "72.8", "Andheri", "123456").toString());
		assertEquals("false", service.userLog("999", "123456").toString());
		// InsertFileName needs a known case, so case 404 is refused.
		assertEquals("true", service.InsertFileName("5001", "App_101_5001_1_End.jpg", "2048").toString());
		assertEquals("false", service.InsertFileName("404", "x.jpg", "1").toString());
		assertEquals("true", service.insertGPSTracking("101", "", "", "", "", "19.1", "72.8", "Andheri", "", "GPS", "", "", "3").toString());
		assertEquals("true", service.updateApp("2.0.9").toString());
		assertEquals("false", service.updateApp("2.1").toString());
		// getEncodedString gives standard Base64, so bytes 1, 2, 3 become AQID, and null gives an
		// empty string.
		assertEquals("AQID", service.getEncodedString(new byte[] { 1, 2, 3 }));
		assertEquals("", service.getEncodedString(null));
	}

	@Test
	public void everyCallAnswersExceptionWhenNothingListens() throws Exception {
		// Once the server is stopped, string calls answer Exception and array calls answer a
		// one-element array holding it.
		standIn.stop();
		assertEquals("Exception", service.CheckUser("101"));
		assertArrayEquals(new String[] { "Exception" }, service.GetAllotted("", "", "101", "123456"));
		assertArrayEquals(new String[] { "Exception" }, service.GetShowCases("101", "10/21/2014", "11/21/2014"));
		assertEquals("Exception", service.setSurvey("", "101", "123456"));
		// UploadCases reports the failure as false rather than throwing.
		assertFalse(new UploadCases().deleteCasesDataSet(db, "5001", "101", RuntimeEnvironment.getApplication()));
		// a failed upload answers "Exception" from a worker thread and without a context, too
		String[] reply = new String[1];
		// The reply is held in an array because the lambda can capture only effectively final
		// variables, and join waits for the thread before it is read.
		Thread worker = new Thread(() -> reply[0] = String.valueOf(service.setAlloted("", null, null, null, null,
				null, null, "101", "123456", RuntimeEnvironment.getApplication())));
		worker.start();
		worker.join();
		assertEquals("Exception", reply[0]);
		assertFalse(new UploadCases().fillSurveyDataSet(db, "101", "5001"));
	}

	@Test
	public void databaseLooksUpUsersAndTheCasesOfEachUser() {
		// getPassword matches the name whatever its case (RAVI finds ravi) and gives null for an
		// unknown name.
		assertNull(db.getPassword("ravi"));
		db.addDataToTable("tbl_user_master", "101", "ravi", "secret");
		assertEquals("secret", db.getPassword("RAVI"));
		assertNull(db.getPassword("sunita"));
		// Server rows are split with limit -1 so all 29 columns, trailing empty ones too, reach
		// the insert.
		for (String row : service.GetAllotted("", "", "101", "123456"))
			db.insertTotbl_alloted_cases("Tbl_Allotted_Cases", row.split("\\|", -1));
		// A case of FOS 102 is stored as well, so the counts of four show that both queries keep
		// only the user asked for.
		db.insertTotbl_alloted_cases("Tbl_Allotted_Cases", service.GetAllotted("", "", "102", "123456")[0].split("\\|", -1));
		Cursor cases = db.getAllottedCases("Tbl_Allotted_Cases", "101");
		assertEquals(4, cases.getCount());
		cases.close();
		// The DownLoadCases cursor is read without a move, so it comes back already on its first
		// row, case 5001.
		cases = db.DownLoadCases("101");
		assertEquals(4, cases.getCount());
		assertEquals("5001", cases.getString(0));
		cases.close();
	}

	@Test
	public void uploadCasesSendsACaseWithItsAnswersThenClearsIt() throws Exception {
		// Only case 5001 and its survey rows are stored, and the update gives question 21 a YES to
		// send.
		db.insertTotbl_alloted_cases("Tbl_Allotted_Cases", service.GetAllotted("", "", "101", "123456")[0].split("\\|", -1));
		for (String row : service.GetSurvey("5001", "101", "123456"))
			db.insertTotbl_survey("Tbl_Survey", row.split("\\|", -1));
		db.DeleteCases("update Tbl_Survey set UpdatedAnswer='YES' where QuestionId=21");
		// On success both local tables are emptied and the server then holds the YES answer and
		// the CLOSED case; the database is reopened after each UploadCases call before it is used
		// again.
		assertTrue(new UploadCases().fillSurveyDataSet(db, "101", "5001"));
		db.open();
		assertFalse(db.checkIfDataBasePresent("Tbl_Allotted_Cases"));
		assertFalse(db.checkIfDataBasePresent("Tbl_Survey"));
		assertEquals("YES", field(service.GetSurvey("5001", "101", "123456")[0], 4));
		assertEquals("CLOSED", field(service.GetShowCases("101", "10/25/2014", "10/25/2014")[0], 5));
		// a case the server refuses stays on the device
		db.insertTotbl_alloted_cases("Tbl_Allotted_Cases", service.GetAllotted("", "", "102", "123456")[0].split("\\|", -1));
		// Case 6001 comes from FOS 102's list, so uploading it under FOS 101 returns false.
		assertFalse(new UploadCases().fillSurveyDataSet(db, "101", "6001"));
		db.open();
		assertTrue(db.checkIfDataBasePresent("Tbl_Allotted_Cases"));

		// With no Attendance rows fillAttendance returns false; with one row it sends it, returns
		// true and empties the table, and the server lists it as a third row whose fifth column is
		// empty.
		assertFalse(new UploadCases().fillAttendance(db, "101", "", "", "", "", null));
		db.open();
		db.addDataToAttendance("Attendance", "101", "11/24/2014 09:40 AM", "19.1", "72.8", "Andheri");
		assertTrue(new UploadCases().fillAttendance(db, "101", "", "", "", "", null));
		db.open();
		assertFalse(db.checkIfDataBasePresent("Attendance"));
		assertEquals("101|Ravi Kumar|Present|11/24/2014 09:40 AM||Andheri", service.GetAttendance("101")[2]);

		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 5, 6, 7 });
		out.close();
		// Three bytes written to a file come back unchanged from the byte stream.
		assertArrayEquals(new byte[] { 5, 6, 7 }, new UploadCases().getImgByteArrayBuffer(photo.getPath()).toByteArray());
	}

	@Test
	public void connectionDetectorCountsMobileOrWifi() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default Robolectric network counts as connected, and marking the mobile network
		// disconnected makes the detector answer false.
		assertTrue(new ConnectionDetector(app).isConnectingToInternet());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(new ConnectionDetector(app).isConnectingToInternet());
	}
}
