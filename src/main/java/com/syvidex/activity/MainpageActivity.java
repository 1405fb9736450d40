/*
 * Reads the FOS id saved at login and uses it for the download and the open-cases list. A download
 * first checks connectivity, fetches the allotted cases from the server as pipe-separated records,
 * inserts only those whose CaseID is not yet stored, and reports how many were new. The other
 * buttons just start their screens, the open-cases one passing the FOS id as the fosID extra.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fentatix.gpstracker.ConnectionDetector;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;
import com.fentatix.utils.Constants;
import com.fentatix.viewclasses.CreateTable;

import java.util.HashSet;
import java.util.Set;

/**
 * The main page after login: downloads the cases allotted to the logged-in FOS and opens the
 * other screens.
 */
public class MainpageActivity extends Activity {

	private Button btnDownload, btnOpenCases, btnSetup, btnShowCases, btnDeleteCases;
	private DbManager dbManager;
	private String fosId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_mainpage);
		btnDownload = (Button) findViewById(R.id.btn_download_cases);
		btnOpenCases = (Button) findViewById(R.id.btn_open_cases);
		btnSetup = (Button) findViewById(R.id.btn_setup);
		btnShowCases = (Button) findViewById(R.id.btn_show_cases);
		btnDeleteCases = (Button) findViewById(R.id.btn_admin_delete);

		// Null when no login has saved an id; it is passed on as it is.
		fosId = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).getString(Constants.PREF_FOSID, null);
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		btnDownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!new ConnectionDetector(MainpageActivity.this).isConnectingToInternet()) {
					new CreateTable().showAlertBOX("No GPRS Connection Available , Please Check Wireless & Network Settings", MainpageActivity.this);
					return;
				}
				String[] cases = new Service1().GetAllotted("", "", fosId, "123456");
				// A first entry of "Exception" marks a failed call; testing length first keeps an
				// empty reply from throwing, and such a reply reports 0 new cases.
				if (cases.length > 0 && cases[0].equalsIgnoreCase("Exception")) {
					new CreateTable().showAlertBOX("Unable to connect, Please Try Again Later", MainpageActivity.this);
					return;
				}
				dbManager.open();
				// a case already stored is not stored twice
				Set<String> stored = new HashSet<String>();
				Cursor cur = dbManager.getAllottedCases(Constants.Tbl_Allotted_Cases, fosId);
				while (cur.moveToNext()) {
					stored.add(cur.getString(cur.getColumnIndex(Constants.CaseID)));
				}
				cur.close();
				int count = 0;
				for (int i = 0; i < cases.length; i++) {
					// The -1 limit keeps trailing empty fields, so "5001|a||" gives four fields,
					// not two; value[0] is the CaseID.
					String[] value = cases[i].split("\\|", -1);
					// add returns false for an id already in the set, which also drops a case
					// listed twice in one reply: with 4001 stored and a reply of 4001, 4002, 4002,
					// one row is inserted and count ends at 1.
					if (stored.add(value[0])) {
						dbManager.insertTotbl_alloted_cases(Constants.Tbl_Allotted_Cases, value);
						count++;
					}
				}
				dbManager.close();
				new CreateTable().showAlertBOX(count + " New Case(s) Downloaded", MainpageActivity.this);
			}
		});

		btnOpenCases.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), AllocatedCasesActivity.class);
				intent.putExtra("fosID", fosId);
				startActivity(intent);
			}
		});

		btnSetup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), SetUpActivity.class));
			}
		});

		btnShowCases.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), AdminShowCasesActivity.class));
			}
		});

		btnDeleteCases.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), AdminDeleteCasesActivity.class));
			}
		});
	}
}
