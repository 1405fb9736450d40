/*
 * Takes the observation for the case named by the caseid extra, rejects one that is blank, and
 * saves it with the current exit time and the CLOSED status in a single update of that case's row.
 * OK on the success dialog returns to the main page; OK after a rejection only dismisses the
 * dialog.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Closes a case: the observation typed here, the exit time and the status CLOSED are written to
 * its row, which UploadCaseActivity then offers for upload.
 */
public class ObservationActivity extends Activity {

	private EditText edtObservation;
	private Button btnSubmit;
	private DbManager dbManager;
	private String caseId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_observation);
		edtObservation = (EditText) findViewById(R.id.edt_observation);
		btnSubmit = (Button) findViewById(R.id.btn_submit_observation);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			caseId = extras.getString("caseid");
		}
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String observation = edtObservation.getText().toString();
				// trim makes text of only spaces count as empty, but the untrimmed text is what
				// gets stored.
				if (observation.trim().equals("")) {
					showAlertBOX("Please enter the observation", false);
					return;
				}
				// All three values go in one ContentValues so a single update changes them
				// together; the time parts are unpadded, so nine hours, seven minutes and three
				// seconds in the morning reads 9:7:3 AM.
				ContentValues values = new ContentValues();
				values.put(Constants.Observations, observation);
				// the "dd/Mon/yyyy h:m:s AM" form the other screens write
				values.put(Constants.ExitTime, new SimpleDateFormat("dd/MMM/yyyy h:m:s a", Locale.US).format(new Date()));
				values.put(Constants.CaseStatus, "CLOSED");
				dbManager.open();
				// The match is on CaseID alone, so every row holding that id is changed.
				dbManager.updteRows(Constants.Tbl_Allotted_Cases, values, "CaseID=?", new String[] { caseId });
				dbManager.close();
				showAlertBOX("Case Closed", true);
			}
		});
	}

	/**
	 * OK opens MainpageActivity when toMainpage is true.
	 */
	private void showAlertBOX(String msg, final boolean toMainpage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (toMainpage)
							startActivity(new Intent(getBaseContext(), MainpageActivity.class));
					}
				});
		builder.show();
	}
}
