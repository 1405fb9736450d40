/*
 * Drives registration, forgotten password, login and the case download through Robolectric,
 * against the Service1 server that the StandIn rule starts for each test. Each test builds
 * screens, types into fields and clicks buttons with StandIn's helpers, which run the main looper
 * after each click so that dialogs and started intents can be checked at once. Results are read
 * back from the latest alert dialog, the next started intent, the SQLite tables, shared
 * preferences and external storage. Stopping the server or marking the mobile network disconnected
 * part-way through a test checks the error each screen shows.
 */
package com.syvidex.activity;

import static com.syvidex.activity.StandIn.alertMessage;
import static com.syvidex.activity.StandIn.click;
import static com.syvidex.activity.StandIn.nextStarted;
import static com.syvidex.activity.StandIn.open;
import static com.syvidex.activity.StandIn.pressOk;
import static com.syvidex.activity.StandIn.rows;
import static com.syvidex.activity.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;


import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 2 to 5: register, forgot password, log in, download the cases. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * As a JUnit rule it starts the server before every test and stops it after, so each test sees
	 * the same seed data and a server stopped in one test does not carry into the next.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void registerStoresAUserTheServerKnows() throws Exception {
		MainTabActivity login = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(login, R.id.btn_register);
		// The register button starts the tabbed admin screen, so the registration form is reached
		// through that intent's Create tab.
		CreateUserActivity register = StandIn.openTab(nextStarted(login), "Create");

		// With only the FOS ID filled in, the form refuses to submit and asks for all three
		// fields.
		type(register, R.id.edt_fos_id, "101");
		click(register, R.id.btn_create_user);
		assertEquals("Please enter FOS ID, user name and password", alertMessage());
		type(register, R.id.edt_new_user_name, "Ravi");
		type(register, R.id.edt_new_password, "secret");
		// The server does not know FOS 999, so the form reports it invalid, and the count that
		// follows shows no user row was written.
		type(register, R.id.edt_fos_id, "999");
		click(register, R.id.btn_create_user);
		assertEquals("Invalid FOS ID", alertMessage());
		assertEquals(0, rows("select * from tbl_user_master").getCount());

		type(register, R.id.edt_fos_id, "101");
		click(register, R.id.btn_create_user);
		assertEquals("Registered", alertMessage());
		Cursor user = rows("select * from tbl_user_master");
		// The name typed as Ravi is expected back in lower case, while the ID and password are
		// stored as typed.
		assertEquals("101|ravi|secret", user.getString(0) + "|" + user.getString(1) + "|" + user.getString(2));
		// Confirming the Registered dialog closes the registration screen.
		pressOk();
		assertTrue(register.isFinishing());

		// With the server stopped, the same valid form reports a connection failure instead of
		// registering again.
		standIn.stop();
		click(register, R.id.btn_create_user);
		assertEquals("Unable to connect, Please Try Again Later", alertMessage());
	}

	@Test
	public void forgotPasswordListsTheStoredUser() throws Exception {
		MainTabActivity login = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		type(login, R.id.edt_password, "typed");
		click(login, R.id.btn_forgot_pwd);
		Intent forgot = nextStarted(login);
		// The forgot-password intent carries a strRegister flag of "0" and whatever the password
		// field held.
		assertEquals("0", forgot.getStringExtra("strRegister"));
		assertEquals("typed", forgot.getStringExtra("strPassword"));
		// Before any user exists, the users list finds nothing and says so.
		StandIn.<UsersListActivity>openTab(forgot, "Users");
		assertEquals("No Record Found...!", alertMessage());

		// signIn adds FOS 101 as ravi to tbl_user_master, so reopening the same tab lists that one
		// row.
		StandIn.signIn();
		UsersListActivity users = StandIn.openTab(forgot, "Users");
		assertEquals("101", ((TextView) users.findViewById(R.id.txt_emp_code)).getText().toString());
		assertEquals("ravi", ((TextView) users.findViewById(R.id.txt_user_name_)).getText().toString());
		assertEquals("secret", ((TextView) users.findViewById(R.id.txt_user_pwd)).getText().toString());
	}

	@Test
	public void loginKeepsTheUserInPreferencesAndOpensTheMainPage() {
		// The typed name Ravi is accepted against the stored lower-case ravi, and the main page is
		// started.
		MainTabActivity login = StandIn.signIn();
		assertEquals(MainpageActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		// Preferences keep the name as typed (Ravi), not as it is stored.
		SharedPreferences prefs = login.getSharedPreferences("ONICRA_PDA", Context.MODE_PRIVATE);
		assertEquals("101", prefs.getString("fosID", null));
		assertEquals("Ravi", prefs.getString("username", null));
		assertEquals("secret", prefs.getString("password", null));
		// Login also creates the two image folders under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CAFImages").isDirectory());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CAFImagesMore").isDirectory());

		// The name field still holds Ravi, so only the password is wrong, and no screen is
		// started.
		type(login, R.id.edt_password, "wrong");
		click(login, R.id.btn_login);
		assertEquals("Invalid user name or password", alertMessage());
		assertNull(nextStarted(login));
		type(login, R.id.edt_user_name, "");
		click(login, R.id.btn_login);
		assertEquals("Please enter user name and password", alertMessage());
	}

	@Test
	public void downloadStoresEachNewCaseOnce() {
		// After signInAndDownload the four pending cases of FOS 101 from the seed data are in
		// Tbl_Allotted_Cases.
		MainpageActivity main = StandIn.signInAndDownload();
		assertEquals(4, rows("select * from Tbl_Allotted_Cases where UserID=101 and CaseStatus='PENDING'").getCount());
		// A second download finds every case already stored, so it adds none and the table stays
		// at four rows.
		click(main, R.id.btn_download_cases);
		assertEquals("0 New Case(s) Downloaded", alertMessage());
		assertEquals(4, rows("select * from Tbl_Allotted_Cases").getCount());

		// With the mobile network marked disconnected, the download stops and reports that no GPRS
		// connection is available.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		click(main, R.id.btn_download_cases);
		assertEquals("No GPRS Connection Available , Please Check Wireless & Network Settings", alertMessage());
	}
}
