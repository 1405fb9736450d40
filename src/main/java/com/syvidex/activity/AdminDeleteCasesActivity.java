/*
 * Lists every allotted case whose status is PENDING, joined with its user row, as a table of
 * checkbox rows, and deletes the checked cases on the server and then locally. onCreate reads the
 * fos ID from shared preferences, fills caseList by pairing each row's case ID with its CheckBox,
 * and wires the two buttons. The delete button counts checked boxes, asks for confirmation, then
 * runs ProgressBarAsync, which works through the checked entries in the background and records one
 * outcome in msgBoxFlag. onPostExecute reads that flag to pick the closing dialog.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;

import com.fentatix.helperclasses.DataStorageClass;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.UploadCases;
import com.fentatix.viewclasses.CreateTable;

import java.util.ArrayList;
import java.util.List;

public class AdminDeleteCasesActivity extends Activity {

	private ProgressDialog mProgressDialog;
	public static int DIALOG_PROGRESS = 0;
	private Button adminBtnDeleteCases;
	private Button adminBtnDeleteBack;

	private TableLayout adminDeleteCasesTable;
	/**
	 * Entries are added in cursor order, the same order as table rows 1..n; the checkbox state is
	 * the only record of which cases the user selected.
	 */
	private List<DataStorageClass> caseList=new ArrayList<DataStorageClass>();
	private DbManager dbManager;
	/**
	 * Outcome of the background run: 0 no mobile connection, 1 every checked deletion succeeded, 2
	 * a server call returned false or an exception was thrown. Only the background task writes it,
	 * and only onPostExecute reads it.
	 */
	private int msgBoxFlag;
	private UploadCases uc;
	private String fosId;
	/**
	 * Serial number shown in the SN column, counting from 1.
	 */
	private int i;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_admin_delete_cases);
		adminDeleteCasesTable = (TableLayout) findViewById(R.id.admin_deletecases_table);
		adminBtnDeleteBack = (Button) findViewById(R.id.btn_admin_deletecases_back);
		adminBtnDeleteCases = (Button) findViewById(R.id.btn_admin_deletecases_delete);

		SharedPreferences prefs = this.getSharedPreferences(
				"ONICRA_PDA", Context.MODE_PRIVATE);
		// Null when the preference was never stored; the value is passed unchanged to each server
		// delete.
		fosId = prefs.getString("fosID", null);

		// createInstance runs before getInstance so the shared manager has an application context.
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		CreateTable ct=new CreateTable();
		adminDeleteCasesTable.addView(ct.addHeadRowInTable(getApplicationContext(), "Select", "SN.", "Case No", "Applicant Name", "Address"));

		dbManager.open();
		i=1;

		// Column indexes below are positions in the joined row, tbl_user_master columns first;
		// index 3 is the value kept as the case ID for deletion.
		Cursor cur=dbManager.selectQuery("select * from tbl_user_master as a join Tbl_Allotted_Cases as b on a.userid = b.UserID where b.CaseStatus='PENDING'");
		if(cur.getCount()>0){
			while(!cur.isAfterLast()){
				CheckBox cb = new CheckBox(this);
				caseList.add(new DataStorageClass(cur.getString(3), cb));
				adminDeleteCasesTable.addView(ct.addRowInTable(getApplicationContext(),cb, Integer.toString(i), cur.getString(1), cur.getString(6), cur.getString(12), cur.getString(11), cur.getString(27),cur.getString(20)));
				cur.moveToNext();
				i++;
			}
		}else{
			// With nothing to list, this dialog's OK closes the activity.
			dialogAlertShowFinish("No Case to delete");
		}
		cur.close();
		dbManager.close();

		adminBtnDeleteBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adminBtnDeleteCases.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts checked rows for the prompt; with 3 checked it reads "Do you want to
				// Delete these 3 Cases".
				int flag = 0;
				for(int i=0;i<caseList.size();i++){
					if(caseList.get(i).getCb().isChecked()){
						flag++;
					}
				}
				if(flag==0){
					showAlertBOX("Please select atleast one case");
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							AdminDeleteCasesActivity.this);
					builder.setMessage(
							"Do you want to Delete these " + flag + " Cases")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// uc is created here, before the task starts, because
											// doInBackground calls it.
											uc =new UploadCases();
											new ProgressBarAsync().execute("");
										}
									})

									.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						});

	}

	public void showAlertBOX(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AdminDeleteCasesActivity.this);
		builder.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	void dialogAlert(String strMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AdminDeleteCasesActivity.this);
		builder.setMessage(strMsg)
		.setCancelable(false)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent intent = new Intent(getBaseContext(), MainpageActivity.class);
				startActivity(intent);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	void dialogAlertShowFinish(String strMsg){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AdminDeleteCasesActivity.this);
		builder.setMessage(strMsg)
		.setCancelable(false)
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Matches DIALOG_PROGRESS; the horizontal style with max 100 lets the task's published
		// numbers act directly as percentages.
		case 0:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Wait.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	class ProgressBarAsync extends AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		protected String doInBackground(String... aurl) {
			try {
				// Progress is paced by sleeps, not by the deletion work: 20 steps of 100 ms take
				// about 2 s to reach 20%, then 80 steps of 50 ms take about 4 s after the
				// deletions.
				for (int pb = 1; pb <= 20; pb++) {
					Thread.sleep(100);
					publishProgress(pb + "");
				}

				// Starts at 1 so a run where every checked deletion succeeds ends with the success
				// dialog.
				msgBoxFlag=1;
				for(int i=0;i<caseList.size();i++){
					if(caseList.get(i).getCb().isChecked()){
						if(checkGPRSConnection()){
							// The local copy is deleted only after the server call returns true.
							// msgBoxFlag stays 1 only while every checked case succeeds. Having no
							// mobile connection stops the loop with 0.
							if(uc.deleteCasesDataSet(dbManager, caseList.get(i).getStrCaseId(), fosId, AdminDeleteCasesActivity.this)){
								uc.deleteCasesLocally(dbManager, caseList.get(i).getStrCaseId());
							}else{
								// The loop goes on with the next checked case; a later missing
								// connection still replaces this with 0.
								msgBoxFlag=2;
							}
						}else{
							msgBoxFlag=0;
							break;
						}
					}
				}

				for (int pb = 21; pb <= 100; pb++) {
					Thread.sleep(50);
					publishProgress(pb + "");
				}
			} catch (Exception e) {
				System.out.println(e);
				Log.d("Exc", String.valueOf(e));
				// Any exception, including an interrupted sleep, is reported as outcome 2.
				msgBoxFlag=2;
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Progress travels as strings and is parsed back to an int here.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		protected void onPostExecute(String unused) {
			// The progress dialog is dismissed before the result dialog appears.
			dismissDialog(DIALOG_PROGRESS);			
			if(msgBoxFlag==0){
				showAlertBOX("No GPRS Connection Available , Please Check Wireless & Network Settings");
			}else if(msgBoxFlag==1){
				dialogAlertShowFinish("Case Deleted");
			}else if (msgBoxFlag==2){
				// This dialog's OK opens MainpageActivity instead of finishing.
				dialogAlert("Problem in uploading cases, Probably GPRS Connection Lost OR Server Timeout");
			}
		}
	}

	/**
	 * Only the mobile network type is checked, so a Wi-Fi connection alone gives false.
	 */
	private boolean checkGPRSConnection() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo can return null on a device without mobile networking, which this treats
		// as not connected.
		return gprs != null && gprs.isConnected();
	}

}
