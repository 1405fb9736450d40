/*
 * Drives the case screens end to end under Robolectric: tests sign in and download cases through
 * StandIn helpers, open activities from built intents, click their views, and then assert on
 * dialogs, toasts, started intents, files on external storage and rows read back from the local
 * database. openFirstCase and capture wrap the two longer moves, reaching the questions screen of
 * the first listed case and answering a camera request with a written image. After standIn.stop()
 * the tests expect the connection-failure message, and StandIn.waitUntil polls until a condition
 * holds.
 */
package com.syvidex.activity;

import static com.syvidex.activity.StandIn.alertMessage;
import static com.syvidex.activity.StandIn.click;
import static com.syvidex.activity.StandIn.intent;
import static com.syvidex.activity.StandIn.nextStarted;
import static com.syvidex.activity.StandIn.open;
import static com.syvidex.activity.StandIn.pressOk;
import static com.syvidex.activity.StandIn.rows;
import static com.syvidex.activity.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 12: open a case, answer it, photograph its documents, close, upload or delete it. */
@RunWith(RobolectricTestRunner.class)
public class CaseWorkflowTest {

	/**
	 * As a JUnit rule it wraps every test; the tests call stop on this instance and use the
	 * class's static helpers.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Case 5001 from the open cases list to its questions screen. */
	private static QuestionsDetailActivity openFirstCase() throws Exception {
		StandIn.signInAndDownload();
		AllocatedCasesActivity cases = open(AllocatedCasesActivity.class, intent(AllocatedCasesActivity.class, "fosID", "101"));
		// Row 0 is case 5001, and open builds the questions screen from the exact intent the list
		// started.
		shadowOf((ListView) cases.findViewById(R.id.listViewFaq)).performItemClick(0);
		return open(QuestionsDetailActivity.class, StandIn.started(cases));
	}

	/** Captures a photo: the camera writes the file the screen asked for, then reports success. */
	private static File capture(ImageActivity image) throws Exception {
		click(image, R.id.btn_capture);
		// This takes the queued camera request off the list, so each capture needs its own
		// preceding click.
		Intent camera = shadowOf(image).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file comes from the EXTRA_OUTPUT Uri the screen chose, so the photo lands where the
		// screen will look for it.
		File shot = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A real 64 by 48 JPEG is written, so code that decodes the file finds valid image data.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		// RESULT_OK with no data Intent is how a camera that wrote to EXTRA_OUTPUT replies;
		// onActivityResult runs from this call.
		shadowOf(image).receiveResult(camera, Activity.RESULT_OK, null);
		return shot;
	}

	@Test
	public void openCasesListsThePendingCasesAndFetchesTheSurveyOfTheOnePicked() throws Exception {
		open(AllocatedCasesActivity.class, intent(AllocatedCasesActivity.class, "fosID", "101"));
		// With nothing downloaded yet the screen shows the download prompt.
		assertEquals("Please Download New Case.", alertMessage());

		StandIn.signInAndDownload();
		AllocatedCasesActivity cases = open(AllocatedCasesActivity.class, intent(AllocatedCasesActivity.class, "fosID", "101"));
		ListView list = (ListView) cases.findViewById(R.id.listViewFaq);
		// The download for FOS 101 stores four pending cases.
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		Intent next = StandIn.started(cases);
		assertEquals(QuestionsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("caseid"));
		assertEquals("101", next.getStringExtra("fosID"));
		// Picking the row fetched the case's four survey questions and set its VisitStatus to
		// Traced before starting the next screen.
		assertEquals(4, rows("select * from Tbl_Survey where CaseId=5001").getCount());
		assertEquals("Traced", rows("select VisitStatus from Tbl_Allotted_Cases where CaseID=5001").getString(0));

		// Select on a later visit acts only on a case picked there
		AllocatedCasesActivity again = open(AllocatedCasesActivity.class, intent(AllocatedCasesActivity.class, "fosID", "101"));
		click(again, R.id.btn_allot_select);
		assertEquals("Please select any one case no.", ShadowToast.getTextOfLatestToast());
		// null here means no intent was queued, so nothing opened.
		assertNull(nextStarted(again));

		// a survey that can't be fetched leaves the case as it was
		standIn.stop();
		// Row 1 is case 5002; after stop its VisitStatus stays empty instead of becoming Traced.
		shadowOf((ListView) again.findViewById(R.id.listViewFaq)).performItemClick(1);
		// Every wait on a server reply polls with waitUntil instead of asserting at once.
		StandIn.waitUntil(() -> "Unable to connect, Please Try Again Later".equals(alertMessage()));
		assertNull(nextStarted(again));
		assertEquals("", rows("select VisitStatus from Tbl_Allotted_Cases where CaseID=5002").getString(0));
	}

	@Test
	public void answersAreCheckedSavedAndThePhotosScreenOpens() throws Exception {
		QuestionsDetailActivity questions = openFirstCase();
		LinearLayout layout = (LinearLayout) questions.findViewById(R.id.questions_layout);
		// Children alternate label and answer, so child 1 answers the first question, child 3 the
		// second and child 7 the fourth.
		assertEquals("Was the applicant met at the address?", ((TextView) layout.getChildAt(0)).getText().toString());
		EditText met = (EditText) layout.getChildAt(1), years = (EditText) layout.getChildAt(3);
		assertEquals(InputType.TYPE_CLASS_NUMBER, years.getInputType());
		years.setText("123");
		// The question's length limit cut the typed "123" to "12".
		assertEquals("12", years.getText().toString());
		// The fourth answer is prefilled from the stored UpdatedAnswer.
		assertEquals("Trust Seal & Grading Certificate", ((EditText) layout.getChildAt(7)).getText().toString());

		click(questions, R.id.btn_save_answers);
		assertEquals("Please say whether the applicant was met", alertMessage());
		// The first question is mandatory and still blank, so its own message shows and no row is
		// marked saved.
		assertEquals(0, rows("select * from Tbl_Survey where UpdateStatus='1'").getCount());

		met.setText("YES");
		click(questions, R.id.btn_save_answers);
		// All four rows are marked, optional ones included, and question 21 keeps the YES typed
		// into child 1.
		assertEquals(4, rows("select * from Tbl_Survey where CaseId=5001 and UpdateStatus='1'").getCount());
		assertEquals("YES", rows("select UpdatedAnswer from Tbl_Survey where QuestionId=21").getString(0));
		Intent photos = nextStarted(questions);
		assertEquals(ImageActivity.class.getName(), photos.getComponent().getClassName());
		// These extras come from case 5001's row in Tbl_Allotted_Cases.
		assertEquals("31", photos.getStringExtra("strClientID"));
		assertEquals("Business", photos.getStringExtra("strCaseType"));
		assertEquals("Traced", photos.getStringExtra("visitstatus"));
	}

	@Test
	public void caseDetailShowsTheCaseAndFollowsTheVisitStatus() throws Exception {
		StandIn.signInAndDownload();
		CaseDetailActivity detail = open(CaseDetailActivity.class, intent(CaseDetailActivity.class, "caseid", "5003", "fosID", "101"));
		// Name, address and phone are read from case 5003's stored row.
		assertEquals("Meena Shah", text(detail, R.id.case_detail_name));
		assertEquals("21 S V Road, Borivali, Mumbai", text(detail, R.id.case_detail_add));
		assertEquals("9820033333", text(detail, R.id.case_detail_phone));

		click(detail, R.id.btn_detail_next);
		StandIn.waitUntil(() -> "Completed".equals(alertMessage()));
		pressOk();
		// With the default visit status, Next fetches the survey, and the questions screen opens
		// only after OK on "Completed".
		assertEquals(QuestionsDetailActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		assertEquals(4, rows("select * from Tbl_Survey where CaseId=5003").getCount());

		((RadioButton) detail.findViewById(R.id.rad_btn_locked)).setChecked(true);
		click(detail, R.id.btn_detail_next);
		Intent photos = nextStarted(detail);
		// With the locked option chosen, Next goes to the photos screen instead, and HouseLock is
		// written to the case row as well.
		assertEquals("HouseLock", photos.getStringExtra("visitstatus"));
		assertEquals("31", photos.getStringExtra("strClientID"));
		assertEquals("Residence", photos.getStringExtra("strCaseType"));
		assertEquals("HouseLock", rows("select VisitStatus from Tbl_Allotted_Cases where CaseID=5003").getString(0));
		// the product answered in question 24 decides the document types offered
		ImageActivity image = open(ImageActivity.class, photos);
		assertEquals(4, ((Spinner) image.findViewById(R.id.spinner1)).getAdapter().getCount());

		// a survey that can't be fetched opens nothing
		standIn.stop();
		// Case 5002's survey was not fetched in this test, so Next has to reach the stopped
		// server.
		CaseDetailActivity other = open(CaseDetailActivity.class, intent(CaseDetailActivity.class, "caseid", "5002", "fosID", "101"));
		click(other, R.id.btn_detail_next);
		StandIn.waitUntil(() -> "Unable to connect, Please Try Again Later".equals(alertMessage()));
		assertNull(nextStarted(other));
	}

	@Test
	public void theDocumentTypesFollowTheProductAndCertificatesGoToTheMoreFolder() throws Exception {
		// Only case 5001's survey is fetched here, so case 5003 has no survey rows.
		openFirstCase();
		// with no survey stored, the product is unknown and the shorter list is offered
		ImageActivity image = open(ImageActivity.class, intent(ImageActivity.class, "caseid", "5003", "fosID", "101",
				"visitstatus", "Traced", "strClientID", "31", "strCaseType", "Residence"));
		assertEquals(4, ((Spinner) image.findViewById(R.id.spinner1)).getAdapter().getCount());

		image = open(ImageActivity.class, intent(ImageActivity.class, "caseid", "5001", "fosID", "101",
				"visitstatus", "Traced", "strClientID", "31", "strCaseType", "Business"));
		Spinner types = (Spinner) image.findViewById(R.id.spinner1);
		// Case 5001's answers give six document types; index 3 is "Registration Copy".
		assertEquals(6, types.getAdapter().getCount());
		types.setSelection(3);
		assertEquals("Registration Copy", types.getSelectedItem());
		click(image, R.id.btn_CreateSet);
		File shot = capture(image);
		// A certificate photo goes to CAFImagesMore rather than CAFImages.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "CAFImagesMore"), shot.getParentFile());
		click(image, R.id.btn_CloseSet);
		// Closing the set renames X.jpg to X_End.jpg and leaves CreateSet enabled for the next
		// set.
		assertTrue(new File(shot.getParent(), shot.getName().replace(".jpg", "_End.jpg")).exists());
		assertTrue(image.findViewById(R.id.btn_CreateSet).isEnabled());
	}

	@Test
	public void aCapturedPhotoIsClosedIntoItsSet() throws Exception {
		StandIn.signInAndDownload();
		ImageActivity image = open(ImageActivity.class, intent(ImageActivity.class, "caseid", "5002", "fosID", "101",
				"visitstatus", "Traced", "strClientID", "52", "strCaseType", "Business"));
		click(image, R.id.btn_CreateSet);
		// With the spinner left on its first entry, CreateSet only toasts.
		assertEquals("Please Select Document Type !!", ShadowToast.getTextOfLatestToast());

		// a photo the camera roll held before this capture stays there
		File roll = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		File earlier = new File(roll, "IMG_1.jpg");
		assertTrue(roll.mkdirs() && earlier.createNewFile());
		// Dated one day (86400000 ms) back, so it predates the capture below.
		earlier.setLastModified(System.currentTimeMillis() - 86400000L);
		((Spinner) image.findViewById(R.id.spinner1)).setSelection(1);
		click(image, R.id.btn_CreateSet);
		File shot = capture(image);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "CAFImages"), shot.getParentFile());
		// The capture is recorded in FileDetail under its file name.
		assertEquals(shot.getName(), rows("select FileName from FileDetail where CaseID=5002").getString(0));
		assertTrue(earlier.exists());

		click(image, R.id.btn_CloseSet);
		File closed = new File(shot.getParent(), shot.getName().replace(".jpg", "_End.jpg"));
		assertTrue(closed.exists());
		// The set is closed by renaming, not copying: only the _End file remains, and the one
		// FileDetail row now names it.
		assertFalse(shot.exists());
		Cursor files = rows("select FileName from FileDetail where CaseID=5002");
		assertEquals(1, files.getCount());
		assertEquals(closed.getName(), files.getString(0));

		// a camera copy that can't be deleted leaves the capture recorded
		assertTrue(new File(roll, "IMG_2.jpg/part").mkdirs());
		new File(roll, "IMG_2.jpg").setLastModified(System.currentTimeMillis() + 60000L);
		((Spinner) image.findViewById(R.id.spinner1)).setSelection(1);
		click(image, R.id.btn_CreateSet);
		capture(image);
		// Both captures stay recorded.
		assertEquals(2, rows("select FileName from FileDetail where CaseID=5002").getCount());

		click(image, R.id.btn_next);
		// Next leads on to the observation screen.
		assertEquals(ObservationActivity.class.getName(), nextStarted(image).getComponent().getClassName());
	}

	@Test
	public void anObservationClosesTheCase() {
		StandIn.signInAndDownload();
		ObservationActivity observation = open(ObservationActivity.class, intent(ObservationActivity.class, "caseid", "5001", "fosID", "101", "visitstatus", "Traced"));
		click(observation, R.id.btn_submit_observation);
		assertEquals("Please enter the observation", alertMessage());
		// A blank observation leaves the case PENDING.
		assertEquals("PENDING", rows("select CaseStatus from Tbl_Allotted_Cases where CaseID=5001").getString(0));

		type(observation, R.id.edt_observation, "Applicant met at the office");
		click(observation, R.id.btn_submit_observation);
		Cursor row = rows("select Observations,ExitTime,CaseStatus from Tbl_Allotted_Cases where CaseID=5001");
		assertEquals("Applicant met at the office", row.getString(0));
		// The ExitTime must have a two-digit day, a capitalised three-letter month and unpadded
		// time parts; the failure message shows the stored value.
		assertTrue(row.getString(1), row.getString(1).matches("\\d\\d/[A-Z][a-z]{2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2} (AM|PM)"));
		assertEquals("CLOSED", row.getString(2));
		pressOk();
		// OK on "Case Closed" returns to the main page.
		assertEquals(MainpageActivity.class.getName(), nextStarted(observation).getComponent().getClassName());
	}

	@Test
	public void aClosedCaseIsUploadedAndLeavesTheDevice() throws Exception {
		// a closed case that the server no longer has, listed first
		DbManager.createInstance(RuntimeEnvironment.getApplication());
		DbManager db = DbManager.getInstance();
		db.open();
		// Copies the server's first record so every column is filled, changing only field 0, the
		// CaseID, to 4999 and field 11 to CLOSED.
		String[] gone = new Service1().GetAllotted("", "", "101", "123456")[0].split("\\|", -1);
		gone[0] = "4999";
		gone[11] = "CLOSED";
		db.insertTotbl_alloted_cases("Tbl_Allotted_Cases", gone);
		db.close();
		QuestionsDetailActivity questions = openFirstCase();
		((EditText) ((LinearLayout) questions.findViewById(R.id.questions_layout)).getChildAt(1)).setText("YES");
		click(questions, R.id.btn_save_answers);
		ObservationActivity observation = open(ObservationActivity.class, intent(ObservationActivity.class, "caseid", "5001", "fosID", "101", "visitstatus", "Traced"));
		type(observation, R.id.edt_observation, "Applicant met at the office");
		// Case 5001 now has a saved answer and an observation, which closed it.
		click(observation, R.id.btn_submit_observation);

		SetUpActivity setUp = open(SetUpActivity.class, intent(SetUpActivity.class));
		click(setUp, R.id.btn_Upload);
		UploadCaseActivity upload = open(UploadCaseActivity.class, nextStarted(setUp));
		click(upload, R.id.btn_upload);
		// Upload with nothing ticked only warns.
		assertEquals("Please select atleast one case", alertMessage());
		ListView list = (ListView) upload.findViewById(R.id.lvUploadPendingCases);
		// Only the two closed cases are listed, 4999 first, so row 1 is case 5001.
		assertEquals(2, list.getChildCount());
		list.getChildAt(1).findViewById(R.id.chk_case_no).performClick();
		click(upload, R.id.btn_upload);
		// The confirmation counts the ticked cases.
		assertEquals("Do you want to Upload these 1 Cases", alertMessage());
		pressOk();
		StandIn.waitUntil(() -> "Case Submitted".equals(alertMessage()));

		assertEquals(0, rows("select * from Tbl_Allotted_Cases where CaseID=5001").getCount());
		// A successful upload removes both the case row and its survey rows.
		assertEquals(0, rows("select * from Tbl_Survey where CaseId=5001").getCount());
		Service1 service = new Service1();
		// The server now lists the case as CLOSED with its observation, and its survey holds the
		// YES answer.
		String shown = service.GetShowCases("101", "10/25/2014", "10/25/2014")[0];
		assertTrue(shown, shown.endsWith("|CLOSED|10/25/2014|Applicant met at the office"));
		assertTrue(service.GetSurvey("5001", "101", "123456")[0].startsWith("5001|21|Was the applicant met at the address?|Yes / No|YES|"));

		// an earlier case that fails is reported, though a later one goes through
		observation = open(ObservationActivity.class, intent(ObservationActivity.class, "caseid", "5002", "fosID", "101", "visitstatus", "Traced"));
		type(observation, R.id.edt_observation, "Office shut, neighbour confirmed");
		click(observation, R.id.btn_submit_observation);
		// This time the upload screen is opened directly with task 4 rather than through SetUp.
		upload = open(UploadCaseActivity.class, intent(UploadCaseActivity.class, "task", "4"));
		list = (ListView) upload.findViewById(R.id.lvUploadPendingCases);
		list.getChildAt(0).findViewById(R.id.chk_case_no).performClick();
		// Row 0 is case 4999 and row 1 case 5002; both are ticked.
		list.getChildAt(1).findViewById(R.id.chk_case_no).performClick();
		click(upload, R.id.btn_upload);
		pressOk();
		StandIn.waitUntil(() -> "Problem in uploading cases, Probably GPRS Connection Lost OR Server Timeout".equals(alertMessage()));
		// 4999 fails and raises the error message, yet 5002 is still removed and 4999 stays
		// stored.
		assertEquals(0, rows("select * from Tbl_Allotted_Cases where CaseID=5002").getCount());
		assertEquals(1, rows("select * from Tbl_Allotted_Cases where CaseID=4999").getCount());
	}

	@Test
	public void aTickedCaseIsReportedDeletedThenRemoved() throws Exception {
		StandIn.signInAndDownload();
		StandIn.onWifiOnly();
		// an image that can't be deleted doesn't stop the rest
		File stuck = new File(Environment.getExternalStorageDirectory(), "SIGN5001.jpg");
		// SIGN5001.jpg is a non-empty folder, so deleting it fails.
		assertTrue(new File(stuck, "part").mkdirs());
		File photo = new File(Environment.getExternalStorageDirectory(), "CUST5001.jpg");
		// CUST5001.jpg is an ordinary file that has to be gone afterwards.
		assertTrue(photo.createNewFile());
		SetUpActivity setUp = open(SetUpActivity.class, intent(SetUpActivity.class));
		click(setUp, R.id.btn_delete_cases);
		DeleteCasesActivity delete = open(DeleteCasesActivity.class, nextStarted(setUp));
		ListView list = (ListView) delete.findViewById(R.id.lvDelete);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 is case 5001.
		list.getChildAt(0).findViewById(R.id.chk_case_no).performClick();
		click(delete, R.id.btn_delete);
		assertEquals("Do you want to Delete these 1 Cases", alertMessage());
		pressOk();
		StandIn.waitUntil(() -> "Case Deleted".equals(alertMessage()));

		// The list shrinks in place, and the table keeps the other three cases.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(0, rows("select * from Tbl_Allotted_Cases where CaseID=5001").getCount());
		assertEquals(3, rows("select * from Tbl_Allotted_Cases").getCount());
		// The photo is gone despite the undeletable one, and the server lists a case as DELETED.
		assertFalse(photo.exists());
		String shown = new Service1().GetShowCases("101", "10/25/2014", "10/25/2014")[0];
		assertTrue(shown, shown.contains("|DELETED|"));
	}
}
