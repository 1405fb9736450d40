/*
 * Shows a menu screen whose buttons either open other screens directly or, when a mobile or Wi-Fi
 * connection is up, start a background task that pulls attendance, instruction or case records
 * from the web service into local tables. The task shows dialog 0 from onCreateDialog, steps its
 * progress to 40 before the fetch and on to 100 after a successful one, and records the outcome in
 * msgBoxFlag. onPostExecute reads that flag on the UI thread and then opens UploadCaseActivityNew
 * with a task code or shows a timeout alert. The FOS id read from preferences in onCreate is
 * passed to each of the three service calls.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SetUpActivity extends Activity{

	/**
	 * Holds the dialog most recently built by onCreateDialog; onProgressUpdate writes to it, so it
	 * must be created before the task publishes progress.
	 */
	private ProgressDialog mProgressDialog;
	private Button btn_upload_cases,btn_case_detail,btn_target_cases,btn_delete_cases,btn_upload,btn_faq;
	private DbManager dbManager;
	/**
	 * Read once in onCreate; it is null when the preference key is absent.
	 */
	private String fosId;
	/**
	 * Dialog id passed to showDialog and removeDialog; each network button resets it to 0 before
	 * starting a task, and being static it is shared by every instance.
	 */
	public static int DIALOG_PROGRESS=0;
	/**
	 * Written on the background thread and read in onPostExecute: 0 attendance, 1 instruction, 2
	 * cases, 4 when the fetch returned no rows or threw.
	 */
	private  int msgBoxFlag;
	
	         
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// requestWindowFeature has to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_setup);
		
		btn_upload_cases=(Button)findViewById(R.id.btn_upload_cases);
		btn_case_detail=(Button)findViewById(R.id.btn_case_detail);
		btn_delete_cases=(Button)findViewById(R.id.btn_delete_cases);
		btn_target_cases=(Button)findViewById(R.id.btn_target_cases);
		btn_upload=(Button)findViewById(R.id.btn_Upload);
		btn_faq=(Button)findViewById(R.id.btn_faq);
		
		
		dbManager=DbManager.getInstance();
		SharedPreferences loginSP = getSharedPreferences("ONICRA_PDA", MODE_PRIVATE);
		fosId = loginSP.getString("fosID", null);
		
		btn_upload_cases.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The task starts only with a live connection; otherwise the alert's OK button
				// sends the user to system settings.
				if(checkGPRSConnection()){
					DIALOG_PROGRESS=0;
					// "fos" selects the attendance branch of doInBackground, which on success
					// leads to task "1".
					new DownloadFileAsync().execute("fos");
				}else{
					showAlertBOXNetworkEnabled("No GPRS Connection Available , Please Check Wireless & Network Settings");
				}
				
			}
		});
		
		btn_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent i = new Intent(getBaseContext(),UploadCaseActivity.class);
				// Local screen, so no connection check; it receives task "4".
				i.putExtra("task","4");
				startActivity(i);
				
			}
		});
		
		btn_target_cases.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getBaseContext(),TargetCaseActivity.class);
				i.putExtra("task","4");
				startActivity(i);
				
			}
		});
		
		btn_case_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkGPRSConnection()){
					DIALOG_PROGRESS=0;
				// "showcases" selects the ShowCases branch, which on success leads to task "3".
				new DownloadFileAsync().execute("showcases");
				}else{
				showAlertBOXNetworkEnabled("No GPRS Connection Available , Please Check Wireless & Network Settings");
				}
				
			}
		});
		
		btn_faq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(checkGPRSConnection()){
					DIALOG_PROGRESS=0;
					// "instruction" selects the GetInstruction branch, which on success leads to
					// task "2".
					new DownloadFileAsync().execute("instruction");
				}else{
					showAlertBOXNetworkEnabled("No GPRS Connection Available , Please Check Wireless & Network Settings");
				}
			}
		});
		
		btn_delete_cases.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i= new Intent(getBaseContext(),DeleteCasesActivity.class);
				startActivity(i);
				
			}
		});
	
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 keeps the default spinner style, so published progress draws no bar; ids 1 and 2
		// use a horizontal bar out of 100.
		switch (id) {
		case 0:

			// Progress Dialog For Connecting To GPRS
			mProgressDialog = new ProgressDialog(SetUpActivity.this);
			mProgressDialog.setMessage("Please Wait");
			mProgressDialog.setTitle("Connecting.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		case 1:

			// Progress Dialog For Downloading
			mProgressDialog = new ProgressDialog(SetUpActivity.this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;

		case 2:
			// Progress Dialog For Updating

			mProgressDialog = new ProgressDialog(SetUpActivity.this);
			mProgressDialog.setMessage("Updating.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;

		default:
			// Unknown ids return null, so showDialog with them shows nothing.
			return null;
		}
	}
	/**
	 * Nothing to prepare; the dialogs are fully set up in
	 * onCreateDialog(int).
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	}
	// Downloads data from the server in the background while showing progress
	class DownloadFileAsync extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so mProgressDialog exists by the time
			// progress arrives.
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			// Only aurl[0] is read, and each branch follows one pattern. Ticks 1 to 40 at 50 ms
			// each take about 2 s, then the fetch runs, then ticks 41 to 100 take about 3 s more
			// on success. A key matching no branch leaves msgBoxFlag as it was.
			if (aurl[0].equals("fos")) {
				int i;
				try {
					for (i = 1; i <= 40; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					// On false the bar stays at 40 and the flag becomes 4.
					if(fosAttendance()){
						
					for (; i <= 100; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					
					msgBoxFlag=0;
					}else{
						
						msgBoxFlag=4;
					}
				} catch (Exception e) {
					// An interrupted sleep or any other exception is only logged, and
					// onPostExecute still runs.
					Log.d("Progress Bar Fos", e.getMessage());
				}

			}

			if (aurl[0].equals("instruction")) {
				int i;
				try {
					for (i = 1; i <= 40; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					if(GetInstruction()){
					for (; i <= 100; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					
					msgBoxFlag=1;
					}else{
						
						msgBoxFlag=4;
					}
				} catch (Exception e) {
					Log.d("Progress Bar Fos", e.getMessage());
				}

			}
			if (aurl[0].equals("showcases")) {
				int i;
				try {
					for (i = 1; i <= 40; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					if(ShowCases()){
					for (; i <= 100; i++) {
						Thread.sleep(50);
						publishProgress(i);
					}
					
					msgBoxFlag=2;
					}else{
						
						msgBoxFlag=4;
					}
				} catch (Exception e) {
					Log.d("Progress Bar Fos", e.getMessage());
				}

			}
			// The result is unused; the outcome travels through msgBoxFlag.
			return null;
		}

		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Runs on the UI thread with each value published by doInBackground.
			mProgressDialog.setProgress(progress[0]);
		}

		// Opens the screen matching the finished download, or reports a timeout
		@Override
		protected void onPostExecute(String unused) {
			// removeDialog drops the cached dialog, so the next showDialog rebuilds it through
			// onCreateDialog.
			removeDialog(DIALOG_PROGRESS);

			if (msgBoxFlag== 0) {
				Intent i = new Intent(getBaseContext(),UploadCaseActivityNew.class);
				i.putExtra("task","1");
				startActivity(i);
			}
			
			else if (msgBoxFlag== 1) {
				Intent i = new Intent(getBaseContext(),UploadCaseActivityNew.class);
				i.putExtra("task","2");
				startActivity(i);
			} 
			
			else if (msgBoxFlag== 2) {
				Intent i = new Intent(getBaseContext(),UploadCaseActivityNew.class);
				i.putExtra("task","3");
				startActivity(i);
			}  else if (msgBoxFlag== 4) {
				
			

				// Flag 4 covers both an empty result and an exception inside the fetch methods.
				showAlertBOX("Server Timeout, Please Try Again Later");
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();

	}
	/**
	 * Clears AttendanceDetail, fetches rows for fosId, splits each on a literal pipe and inserts
	 * it. It returns true only when at least one row came back and no exception was thrown. The -1
	 * limit keeps trailing empty fields: "a|b||" gives four fields, not two, so the field count
	 * stays fixed.
	 */
	private boolean fosAttendance() {
		boolean bl = false;
		try {
			// The delete runs before the fetch, so an empty result or a failure leaves the table
			// empty.
			dbManager.open();
			dbManager.DeleteCases("Delete from AttendanceDetail");
			Service1 s = new Service1();
			bl=false;
			int i;
			String[] attendanceDataArr = s.GetAttendance(fosId);
			if (attendanceDataArr.length > 0) {
				for (i = 0; i < attendanceDataArr.length; i++) {
					String[] eachCaseDetailDataArr = attendanceDataArr[i]
							.split("\\" + "|", -1);
					dbManager.insertToAttendanceDetail("AttendanceDetail",
							eachCaseDetailDataArr);
				}
				bl=true;
			}
			// The database is closed on both the success and the exception path.
			dbManager.close();
		} catch (Exception caseDetailDataEx) {
			dbManager.close();
			bl=false;
		}
		if (bl==true) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Same steps as fosAttendance, applied to the Instruction table.
	 */
	private boolean GetInstruction() {
		boolean bl = false;
		try {
			dbManager.open();
			dbManager.DeleteCases("Delete from Instruction");
			Service1 s = new Service1();
			bl=false;
			int i;
			String[] instructionDataArr = s.GetInstruction(fosId);
			if (instructionDataArr.length > 0) {
				for (i = 0; i < instructionDataArr.length; i++) {
					String[] eachCaseDetailDataArr = instructionDataArr[i]
							.split("\\" + "|", -1);
					dbManager.insertToInstruction("Instruction",
							eachCaseDetailDataArr);
				}
				bl=true;
			}
			dbManager.close();
		} catch (Exception caseDetailDataEx) {
			dbManager.close();
			bl=false;
		}
		if (bl==true) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Same steps as fosAttendance, applied to the ShowCases table, with a date range sent to the
	 * service.
	 */
	private boolean ShowCases() {
		boolean bl = false;
		try {
			dbManager.open();
			dbManager.DeleteCases("Delete from ShowCases");
			Service1 s = new Service1();
			bl=false;
			int i;
			// the cases of the month up to today
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			Calendar date = Calendar.getInstance();
			String toDate = dateFormat.format(date.getTime());
			// The range runs from one month before today to today in MM/dd/yyyy; Calendar.add
			// clamps the day, so the 31st becomes the 30th when the previous month has 30 days.
			date.add(Calendar.MONTH, -1);
			String[] showCaseArr = s.GetShowCases(fosId,dateFormat.format(date.getTime()),toDate);
			if (showCaseArr.length > 0) {
				for (i = 0; i < showCaseArr.length; i++) {
					String[] eachCaseDetailDataArr = showCaseArr[i]
							.split("\\" + "|", -1);
					dbManager.insertToShowCases("ShowCases",
							eachCaseDetailDataArr);
				}
				bl=true;
			}
			dbManager.close();
		} catch (Exception caseDetailDataEx) {
			dbManager.close();
			bl=false;
		}
		if (bl==true) {
			return true;
		} else {
			return false;
		}
	}
	/*
	 * checkGPRSConnection() Method For Checking Whether A Mobile Or Wifi
	 * Network Connection Is Up
	 */

	private boolean checkGPRSConnection() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo gprs = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null when the device has no such network type, hence the null
		// checks.
		if ((gprs != null && gprs.isConnected()) || (mWifi != null && mWifi.isConnected())) {
			return true;
		} else {
			return false;
		}

	}
	/*
	 * showAlertBOXNetworkEnabled(String msz) Method Shows An Alert Box With
	 * The Given Message; Pressing OK Opens The Device Settings
	 */
	public void showAlertBOXNetworkEnabled(String msz) {
		// Not cancelable, so the dialog only closes through OK.
		final AlertDialog.Builder userReportAlertBOX = new AlertDialog.Builder(
				SetUpActivity.this);
		userReportAlertBOX
				.setMessage(msz)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							
							public void onClick(DialogInterface arg0, int arg1) {
								Intent in = new Intent(
										Settings.ACTION_SETTINGS);
								// Opens the main system settings screen.
								startActivity(in);
							}
						});

		userReportAlertBOX.show();
	}

	// Method to show alert box
	public void showAlertBOX(String msz) {
		final AlertDialog.Builder userReportAlertBOX = new AlertDialog.Builder(
				SetUpActivity.this);
		userReportAlertBOX.setMessage(msz).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					// Empty listener; pressing OK only dismisses the dialog.
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		userReportAlertBOX.show();
	}
	

}
