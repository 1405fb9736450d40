package com.syvidex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.fentatix.helperclasses.DbManager;
import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.Service1Server;

/**
 * Starts the Service1 stand-in of stubs/server, fresh from its seed data, on the port of the
 * service1.url setting for each test, and holds the steps that the screen tests share.
 */
public class StandIn extends ExternalResource {

	private static final String SEED = "stubs/server/seed.txt";
	private HttpServer server;

	@Override
	protected void before() throws Exception {
		server = Service1Server.start(new URL(System.getProperty("service1.url")).getPort(), SEED);
	}

	/** Restarts the stand-in on its seed data and these further records. */
	void restartWith(String... records) throws Exception {
		List<String> seed = new ArrayList<String>(Files.readAllLines(Paths.get(SEED)));
		seed.addAll(Arrays.asList(records));
		Path data = Files.createTempFile("seed", ".txt");
		Files.write(data, seed);
		stop();
		server = Service1Server.start(new URL(System.getProperty("service1.url")).getPort(), data.toString());
	}

	@Override
	protected void after() {
		stop();
	}

	void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** Registers FOS 101 as ravi and logs in on the login screen. */
	static MainTabActivity signIn() {
		MainTabActivity login = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		DbManager db = DbManager.getInstance();
		db.open();
		db.addDataToTable("tbl_user_master", "101", "ravi", "secret");
		db.close();
		type(login, R.id.edt_user_name, "Ravi");
		type(login, R.id.edt_password, "secret");
		click(login, R.id.btn_login);
		return login;
	}

	/**
	 * Signs in and downloads the cases of FOS 101 on the main page, then forgets the screens started
	 * so far, so that the next one started is the test's own.
	 */
	static MainpageActivity signInAndDownload() {
		signIn();
		MainpageActivity main = Robolectric.buildActivity(MainpageActivity.class).setup().get();
		click(main, R.id.btn_download_cases);
		pressOk();
		while (nextStarted(main) != null)
			;
		return main;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens AdminActivity and the screen of its tab, which Robolectric's TabHost does not start. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T openTab(Intent admin, String tag) throws ClassNotFoundException {
		TabHost tabs = open(AdminActivity.class, admin).getTabHost();
		Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
		return open((Class<T>) Class.forName(content.getComponent().getClassName()), content);
	}

	static Cursor rows(String query) {
		DbManager db = DbManager.getInstance();
		db.open();
		return db.selectQuery(query);
	}

	static Intent intent(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return intent;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static Intent nextStarted(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits for the screen to start the next one, as its background task does. */
	static Intent started(Activity screen) throws Exception {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = nextStarted(screen)) != null);
		return next[0];
	}

	/** A device with no mobile radio, connected through Wi-Fi. */
	static void onWifiOnly() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
	}

	static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for what an AsyncTask does in the background. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			idle();
			if (condition.call())
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/** The texts a user sees on a screen, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			texts.add(String.valueOf(text.getText().length() > 0 || text.getHint() == null ? text.getText() : text.getHint()));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
