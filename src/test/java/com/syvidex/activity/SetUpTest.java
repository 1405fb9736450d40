/*
 * Checks the reports opened from the set-up screen, the monthly target screen and the two admin
 * case lists, each driven through Robolectric against a server restarted from seed data for every
 * test. The report helper signs in, opens SetUpActivity, clicks one of its buttons and waits until
 * the background download starts UploadCaseActivityNew, which it then opens with that intent.
 * Screens are read by flattening the visible texts of a view tree into a list, so each assertion
 * compares one row's shown columns in layout order. Admin screens need the cases downloaded first,
 * and the delete test checks both the local table and what the server reports.
 */
package com.syvidex.activity;

import static com.syvidex.activity.StandIn.alertMessage;
import static com.syvidex.activity.StandIn.click;
import static com.syvidex.activity.StandIn.intent;
import static com.syvidex.activity.StandIn.nextStarted;
import static com.syvidex.activity.StandIn.open;
import static com.syvidex.activity.StandIn.pressOk;
import static com.syvidex.activity.StandIn.texts;
import static com.syvidex.activity.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 18: the reports of the set-up screen and the admin screens. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest {

	@Rule
	public StandIn standIn = new StandIn();

	/** Clicks a set-up button and waits for its download to open the report. */
	private static UploadCaseActivityNew report(int button) throws Exception {
		// Taking the main page's intent off the queue leaves the report as the next screen
		// started.
		nextStarted(StandIn.signIn()); // the main page it opened
		SetUpActivity setUp = open(SetUpActivity.class, intent(SetUpActivity.class));
		click(setUp, button);
		return open(UploadCaseActivityNew.class, StandIn.started(setUp));
	}

	/**
	 * Gives the visible texts under one view as a bracketed list, such as [Attendance Report].
	 */
	private static String shown(Activity screen, int id) {
		return texts(screen.findViewById(id)).toString();
	}

	@Test
	public void attendanceReportListsTheDaysOfTheFos() throws Exception {
		// The upload-cases button opens the attendance report, listing both seed days of FOS 101.
		UploadCaseActivityNew report = report(R.id.btn_upload_cases);
		assertEquals("[Attendance Report]", shown(report, R.id.tag));
		ListView list = (ListView) report.findViewById(R.id.listViewFaq);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("[101, Ravi Kumar, Present, 11/20/2014 09:32 AM, 11/20/2014 06:41 PM, Andheri]", texts(list.getChildAt(0)).toString());
	}

	@Test
	public void caseReportListsTheCasesOfTheLastMonth() throws Exception {
		// The two extra cases are dated 5 and 40 days before today, and only the first is expected
		// in the case report.
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -5);
		String recent = format.format(day.getTime());
		day.add(Calendar.DATE, -35);
		// The first argument fills the second field and, through %1$s, the BF- reference at the
		// end; the second fills the seventh field, the date.
		String record = "case|%s|101|9201|Bharat Finance|2|%s|Business|Field Verification|Asha Pillai|Powai|9820088888|PENDING||||||5 Lake Road, Powai|||||31|7|||||BF-%1$s";
		// restartWith stops the seeded server and starts one whose data also holds these two
		// cases.
		standIn.restartWith(String.format(record, "7001", recent), String.format(record, "7002", format.format(day.getTime())));
		UploadCaseActivityNew report = report(R.id.btn_case_detail);
		assertEquals("[Case Details]", shown(report, R.id.tag));
		ListView list = (ListView) report.findViewById(R.id.listViewFaq);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("[7001, BF-7001, Asha Pillai, 5 Lake Road, Powai, , PENDING, " + recent + ", ]", texts(list.getChildAt(0)).toString());
	}

	@Test
	public void faqListsTheInstructionsOrReportsTheServerDown() throws Exception {
		// The FAQ report works over Wi-Fi alone, while the admin delete below refuses to run
		// without the mobile network.
		StandIn.onWifiOnly();
		UploadCaseActivityNew report = report(R.id.btn_faq);
		assertEquals("[FAQ Solution]", shown(report, R.id.tag));
		ListView list = (ListView) report.findViewById(R.id.listViewFaq);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("[Photographs, Photograph the application form first, then the other documents]", texts(list.getChildAt(0)).toString());

		// With the server stopped, the FAQ button ends in a timeout alert, which comes from a
		// background task and so is waited for.
		standIn.stop();
		SetUpActivity setUp = open(SetUpActivity.class, intent(SetUpActivity.class));
		click(setUp, R.id.btn_faq);
		StandIn.waitUntil(() -> "Server Timeout, Please Try Again Later".equals(alertMessage()));
	}

	@Test
	public void targetReportShowsTheMonthAskedFor() throws Exception {
		StandIn.signIn();
		TargetCaseActivity target = open(TargetCaseActivity.class, intent(TargetCaseActivity.class));
		// Show with no month picked only raises a toast.
		click(target, R.id.btn_show);
		assertEquals("Please Select Month !!", ShadowToast.getTextOfLatestToast());

		Spinner months = (Spinner) target.findViewById(R.id.spinnerDate);
		// idle lets the spinner's posted selection run before the year is checked.
		months.setSelection(11);
		StandIn.idle();
		// A year after the current one is refused; 2025 matches the seed target, and the details
		// panel turns visible once the reply arrives.
		type(target, R.id.txtYear, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
		click(target, R.id.btn_show);
		assertEquals("Year should be less than or equal to current year !!", ShadowToast.getTextOfLatestToast());

		type(target, R.id.txtYear, "2025");
		click(target, R.id.btn_show);
		View details = target.findViewById(R.id.llayout);
		StandIn.waitUntil(() -> details.getVisibility() == View.VISIBLE);
		assertEquals("[101, 06/02/2012, 60, 48, 40, 37, Andheri zone]", texts(details).toString());
	}

	@Test
	public void adminListSelectsOnlyPendingCases() {
		StandIn.signInAndDownload();
		// The observation Closed on case 5002 makes its row show CLOSED in the admin list.
		ObservationActivity observation = open(ObservationActivity.class, intent(ObservationActivity.class, "caseid", "5002"));
		type(observation, R.id.edt_observation, "Closed");
		click(observation, R.id.btn_submit_observation);

		AdminShowCasesActivity admin = open(AdminShowCasesActivity.class, intent(AdminShowCasesActivity.class));
		TableLayout table = (TableLayout) admin.findViewById(R.id.admin_showcases_table);
		// The table holds one row above the cases and one row per case, so four cases give five
		// children.
		assertEquals(5, table.getChildCount());
		assertEquals("[2, ravi, Trust Mark Ltd, Dadar, Kiran Traders, CLOSED, 4 Ranade Road, Dadar, Mumbai]", texts(table.getChildAt(2)).toString());
		// Selecting the CLOSED case is refused with a toast.
		table.getChildAt(2).performClick();
		click(admin, R.id.btn_admin_showcases_select);
		assertEquals("Wrong Selection", ShadowToast.getTextOfLatestToast());

		// Row 1 is pending case 5001, and the detail intent carries its case ID and the FOS ID.
		table.getChildAt(1).performClick();
		click(admin, R.id.btn_admin_showcases_select);
		Intent detail = nextStarted(admin);
		assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("caseid"));
		assertEquals("101", detail.getStringExtra("fosID"));
		// Select on a later visit acts only on a row picked there
		AdminShowCasesActivity again = open(AdminShowCasesActivity.class, intent(AdminShowCasesActivity.class));
		// The fresh screen has no row picked, so Select starts nothing.
		click(again, R.id.btn_admin_showcases_select);
		assertNull(nextStarted(again));

		// A long click opens a dialog listing each column name with its value, 33 rows starting
		// with UserID.
		table.getChildAt(1).performLongClick();
		TableLayout columns = (TableLayout) ShadowDialog.getLatestDialog().findViewById(R.id.case_info_table);
		assertEquals(33, columns.getChildCount());
		assertEquals("[UserID, 101]", texts(columns.getChildAt(0)).toString());
	}

	@Test
	public void adminDeletesTheTickedCases() throws Exception {
		StandIn.signInAndDownload();
		AdminDeleteCasesActivity admin = open(AdminDeleteCasesActivity.class, intent(AdminDeleteCasesActivity.class));
		TableLayout table = (TableLayout) admin.findViewById(R.id.admin_deletecases_table);
		assertEquals(5, table.getChildCount());
		// Delete with nothing ticked asks for a selection; ticking the first case row then asks to
		// confirm one case.
		click(admin, R.id.btn_admin_deletecases_delete);
		assertEquals("Please select atleast one case", alertMessage());

		((CheckBox) ((TableRow) table.getChildAt(1)).getChildAt(0)).setChecked(true);
		click(admin, R.id.btn_admin_deletecases_delete);
		assertEquals("Do you want to Delete these 1 Cases", alertMessage());
		pressOk();
		// The deletion runs in the background, so the test waits for its alert.
		StandIn.waitUntil(() -> "Case Deleted".equals(alertMessage()));

		DbManager db = DbManager.getInstance();
		db.open();
		// Three cases remain locally, 5001 is gone, and the server lists it as DELETED for its
		// date.
		assertEquals(3, db.selectQuery("select * from Tbl_Allotted_Cases").getCount());
		assertEquals(0, db.selectQuery("select * from Tbl_Allotted_Cases where CaseID=5001").getCount());
		String shown = new Service1().GetShowCases("101", "10/25/2014", "10/25/2014")[0];
		assertTrue(shown, shown.contains("|DELETED|"));

		// with no mobile radio, the delete stops and says so
		StandIn.onWifiOnly();
		((CheckBox) ((TableRow) table.getChildAt(2)).getChildAt(0)).setChecked(true);
		// With only Wi-Fi, the confirmed delete of case 5002 ends in the GPRS alert and its row
		// stays.
		click(admin, R.id.btn_admin_deletecases_delete);
		pressOk();
		StandIn.waitUntil(() -> "No GPRS Connection Available , Please Check Wireless & Network Settings".equals(alertMessage()));
		assertEquals(1, db.selectQuery("select * from Tbl_Allotted_Cases where CaseID=5002").getCount());
	}
}
