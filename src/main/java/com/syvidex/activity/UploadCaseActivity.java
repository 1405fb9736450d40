/*
 * Lists the closed cases assigned to the stored user and uploads the ones the user ticks; for
 * other task codes it only checks that a local table has rows. onCreate reads the user id from
 * shared preferences and the task code from the intent, then opens the shared DbManager for one
 * query per branch and closes it again. For task "4" the rows fill uploadPendingCaseList, which
 * the adapter shows with checkboxes. The upload button copies the ticked rows into caseList and
 * asks for confirmation, and ProgressBarAsync then calls UploadCases for each case off the main
 * thread. The result code in msgBoxFlag chooses the final dialog, and a finished run restarts the
 * activity so the list is read again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.data.DeleteDataCheckClass;
import com.fentatix.data.UploadPendingCaseData;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.UploadCases;
import com.fentatix.viewclasses.CreateTable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

@SuppressWarnings("deprecation")
public class UploadCaseActivity extends Activity {
	/**
	 * Image payloads passed unchanged to every fillSurveyDataSet call; the shown code assigns none
	 * of them after their null start.
	 */
	byte[] signImg = null, custImg = null, houseImg = null, CustIdProofImg = null, LocImg = null, AddressIdProofImg = null;
	/**
	 * Cases selected for the current upload, rebuilt from uploadPendingCaseList on each button
	 * press and read by ProgressBarAsync on its worker thread.
	 */
	private List<DeleteDataCheckClass> caseList = new ArrayList<DeleteDataCheckClass>();
	private String fosId, task, userMSG;
	private ListView lvUploadPendingCases;
	private Button btnUploadCases;
	private DbManager dbManager;
	/**
	 * Result code set by ProgressBarAsync: 0 no network, 1 all cases sent, 2 a case failed or an
	 * exception occurred, 3 image check failed.
	 */
	private int msgBoxFlag;
	UploadPendingCaseAdapter dataAdapter = null;
	/**
	 * Created in the confirm dialog's Yes handler just before the task starts, so it is set
	 * whenever doInBackground uses it.
	 */
	private UploadCases uc;
	/**
	 * Every closed case loaded for task "4"; the adapter shows these same objects, so checkbox
	 * changes land here.
	 */
	private List<UploadPendingCaseData> uploadPendingCaseList 		   			  	= new ArrayList<UploadPendingCaseData>();
	private ProgressDialog mProgressDialog;
	/**
	 * Id of the managed progress dialog; onCreateDialog matches it with the literal case 0, so the
	 * two must stay equal.
	 */
	public static int DIALOG_PROGRESS 			  		  = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.upload_pending_case);
		lvUploadPendingCases 	=	(ListView) findViewById(R.id.lvUploadPendingCases);
		btnUploadCases 			= 	(Button) findViewById(R.id.btn_upload);
		
		SharedPreferences prefs = getSharedPreferences("ONICRA_PDA", MODE_PRIVATE); 
		fosId = prefs.getString("fosID", null);
		
		DbManager.createInstance(this.getApplicationContext());
		dbManager = DbManager.getInstance();

		Cursor cur;
		int i = 1;
		CreateTable ct 		= new CreateTable();

		Bundle extras 	= getIntent().getExtras();
		if (extras != null) {
			task 			= extras.getString("task");
		}
		
		// Tasks "1", "2" and "3" hide the upload button and only step through their table; an
		// empty table shows an alert whose OK closes the activity.
		if (task.equalsIgnoreCase("1")) {
			btnUploadCases.setVisibility(View.INVISIBLE);
			dbManager.open();
			cur 				= dbManager
					.selectQuery("select * from  AttendanceDetail");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					cur.moveToNext();
					i++;
				}
			} else {
				dialogAlertShow("No Attendance Found...!");
			}
			cur.close();
			dbManager.close();
		}
		
		// Task "4" is the only branch that fills the list and leaves the upload button visible; if
		// this user has no closed case, the button is hidden and the alert closes the activity.
		if (task.equalsIgnoreCase("4")) {
			dbManager.open();
			cur 				= dbManager
					.selectQuery("select CaseID,CaseNo,CaseStatus from  Tbl_Allotted_Cases where UserID='"+fosId+"' and CaseStatus='CLOSED'");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					
					// Columns are read in query order (CaseID, CaseNo, CaseStatus), and every row
					// starts unticked.
					uploadPendingCaseList.add(new UploadPendingCaseData(cur
							.getString(0), cur.getString(1), cur.getString(2), false));
					cur.moveToNext();
					i++;
				}
				listviewAdapterRefresh();
				lvUploadPendingCases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
					}
				});
			} else {
				btnUploadCases.setVisibility(View.INVISIBLE);
				dialogAlertShow("No Case to Upload");
			}
			cur.close();
			dbManager.close();
		}

		if (task.equalsIgnoreCase("2")) {
			btnUploadCases.setVisibility(View.INVISIBLE);
			dbManager.open();
			cur 				= dbManager
					.selectQuery("select * from  Instruction");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					cur.moveToNext();
					i++;
				}
			} else {
				dialogAlertShow("No Record Found");
			}
			cur.close();
			dbManager.close();
		}
		
		if (task.equalsIgnoreCase("3")) {
			btnUploadCases.setVisibility(View.INVISIBLE);
			dbManager.open();
			cur 				= dbManager
					.selectQuery("select * from  ShowCases");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					
					cur.moveToNext();
					i++;
				}
			} else {
				dialogAlertShow("No Record Found");
			}
			cur.close();
			dbManager.close();
		}
		
		btnUploadCases.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Cleared first so that cases from an earlier press are not uploaded again.
				caseList.clear();
				
				// Only ticked rows are copied; for example, three rows with only the second ticked
				// give a one-entry caseList.
				for (int i = 0; i < uploadPendingCaseList.size(); i++) {
					UploadPendingCaseData dd 			= uploadPendingCaseList.get(i);
					if (dd.isSelected()) {
						caseList.add(new DeleteDataCheckClass(dd.getCase_id(), dd.isSelected()));
					}
				}
				
				// caseList holds only selected entries, so flag ends equal to caseList.size();
				// zero means nothing was ticked.
				int flag = 0;
				for (int counter = 0; counter < caseList.size(); counter++) {
					if (caseList.get(counter).isSelected()) {
						flag++;
					}
				}
				
				if (flag == 0) {
					showAlertBOX("Please select atleast one case");
				} else {
					// The count is appended to the message; for example, 2 gives "Do you want to
					// Upload these 2 Cases".
					dialogAlertShow("Do you want to Upload these ",flag);
				}
			}
		});
				
	}

	/**
	 * Builds the progress dialog the first time showDialog(0) is called; the managed-dialog API
	 * reuses that instance on later calls, so mProgressDialog keeps pointing at it.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0: // DIALOG_PROGRESS
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Connecting.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			dialog 		= mProgressDialog;
			break;
		default:
			dialog 		= null;
		}
		return dialog;
	}

	// Image checks are disabled; every case passes.
	private boolean checkImages(String CaseId) {

		return true;
	}

	/**
	 * Reads the whole file one byte at a time through a 1070-byte buffered stream into a buffer
	 * that starts at 128 bytes and grows. If the file cannot be opened, the error is logged and
	 * null is returned, because the result is assigned only after both streams exist.
	 */
	public ByteArrayBuffer getImgByteArrayBuffer(String strPhotoPath) {
		ByteArrayBuffer byteArrayBuffer  	 	 = null;
		try {

			FileInputStream fis 	  = new FileInputStream(strPhotoPath);
			BufferedInputStream bis   = new BufferedInputStream(fis, 1070);
			ByteArrayBuffer baf 	  = new ByteArrayBuffer(128);
			// bytes read so far are returned even if reading fails
			byteArrayBuffer 		  = baf;
			int current 		   		 	 = 0;

			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			if (fis != null)
				fis.close();
			if (bis != null)
				bis.close();

			return baf;
		} catch (Exception e) {
			Log.e("Error reading file", e.toString());
		}
		return byteArrayBuffer;
	}



	/**
	 * Returns true when either the mobile or the Wi-Fi network reports connected; a network type
	 * the device lacks gives null and counts as not connected.
	 */
	private boolean checkGPRSConnection() {
		ConnectivityManager connManager 	  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi 					  = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo gprs 					  = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if ((gprs != null && gprs.isConnected()) || (mWifi != null && mWifi.isConnected()))
			return true;
		else
			return false;

	}

	public void onBackPressed() {
		  finish();
	}

	/**
	 * Builds a new adapter over the current list; the adapter copies the list's references when it
	 * is built, so rows added later need another call.
	 */
	private void listviewAdapterRefresh() {
		
		dataAdapter		  	  = new UploadPendingCaseAdapter(this,R.layout.delete_case_text,uploadPendingCaseList);
		lvUploadPendingCases.setAdapter(dataAdapter);
	}
	
	private void showAlertBOX(String alertMessage) {
		AlertDialog.Builder builder 		  = new AlertDialog.Builder(this);
		builder.setMessage(alertMessage)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});
		AlertDialog alert 							 = builder.create();
		alert.show();
	}
	
	/**
	 * OK opens the system settings screen through the "android.settings.SETTINGS" action so the
	 * user can switch on a network.
	 */
	public void showAlertBOXNetworkEnabled(String alertMessage) {
		AlertDialog.Builder builder 			 	  = new AlertDialog.Builder(this);
		builder.setMessage(alertMessage)
				.setCancelable(false)
				.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								final Intent intent 	= new Intent(
										"android.settings.SETTINGS");
								startActivity(intent);
							}
						});

		AlertDialog alert 					  = builder.create();
		alert.show();
	}
	
	/**
	 * Confirms an upload of strData cases. Yes creates the UploadCases helper and then starts
	 * ProgressBarAsync, in that order because the task uses uc; No just closes the dialog.
	 */
	void dialogAlertShow(String strMsg,int strData) {
		AlertDialog.Builder builder 		  = new AlertDialog.Builder(this);
		  builder.setMessage(strMsg+ strData+" Cases")
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   uc 		= new UploadCases();
		        	   new ProgressBarAsync().execute("");
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		  
		  
		AlertDialog alert 						 = builder.create();
		alert.show();
	  }
	
	/**
	 * Alert for empty results; its only button finishes the activity.
	 */
	void dialogAlertShow(String strMsg) {
		AlertDialog.Builder builder 		  = new AlertDialog.Builder(this);
		  builder.setMessage(strMsg)
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   finish();
		           }
		       });
		  
		AlertDialog alert 						 = builder.create();
		alert.show();
	  }
	
	/**
	 * Finishes and restarts the activity with its original intent, so the case list is rebuilt
	 * from the database after an upload attempt.
	 */
	void dialogAlertShowIntent(String strMsg) {
		AlertDialog.Builder builder 		  = new AlertDialog.Builder(this);
		  builder.setMessage(strMsg)
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   Intent intent = getIntent();  
		        		finish();  
		        		startActivity(intent);
		           }
		       });
		  
		AlertDialog alert 						 = builder.create();
		alert.show();
	  }
	
	/**
	 * onPreExecute shows the progress dialog, doInBackground sets msgBoxFlag off the main thread,
	 * and onPostExecute dismisses the dialog and reports back on the main thread.
	 */
	class ProgressBarAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {
			int progrss 					 = 0;
			int length 					 	 = caseList.size();

			try {
				// A case that fails keeps the message at 2, whatever the later cases do.
				msgBoxFlag 		   = 1;
				if (caseList != null && length > 0) {
					// Each case adds an equal integer share of 100; for example, 3 cases give 33,
					// 66 and 99, so the bar can end below 100. length is above 0 here, so there is
					// no division by zero.
					int stat 		  = 100 / length;
					for (int c = 0; c < length; c++) {
						if(caseList.get(c).isSelected()){
						// The network is checked before each case; if it is lost, the loop stops
						// at once with code 0 and the later cases stay unsent.
						if (!checkGPRSConnection()) {
							msgBoxFlag 		   = 0;
							return null;
						}

						if (checkImages(caseList.get(c).getStrCaseId())) {
							// A false return records code 2, but the loop still goes on to the
							// remaining cases.
							if (!uc.fillSurveyDataSet(dbManager, fosId, caseList.get(c).getStrCaseId(), signImg, 
									custImg, houseImg, CustIdProofImg, LocImg, AddressIdProofImg, getBaseContext())) {
								msgBoxFlag 		   = 2;
							}
						} else {
							msgBoxFlag 		   = 3;
							return null;
						}
					}
						progrss 		  = progrss + stat;
						publishProgress("" + progrss);
					}
				}
			} catch (Exception e) {
				System.out.println(e);
				Log.d("Exc", String.valueOf(e));
				msgBoxFlag 		   = 2;
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			// Progress arrives as the running total in text form, for example "66", and is parsed
			// back to an int.
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {
			
			dismissDialog(DIALOG_PROGRESS);
			// Code 3 has no branch here, so after an image failure the dialog closes with no
			// message.
			if (msgBoxFlag == 0) {
				showAlertBOXNetworkEnabled("No GPRS Connection Available , Please Check Wireless & Network Settings");
			} else if (msgBoxFlag == 1) {
				dialogAlertShowIntent("Case Submitted");
			} else if (msgBoxFlag == 2) {
				dialogAlertShowIntent("Problem in uploading cases, Probably GPRS Connection Lost OR Server Timeout");
			}
		}
	}
	
	/**
	 * Shows each case with its id, its status and a checkbox labelled with the case number;
	 * ticking a box writes straight into the shared data object.
	 */
	private class UploadPendingCaseAdapter extends ArrayAdapter<UploadPendingCaseData> {

		private ArrayList<UploadPendingCaseData> deletecasedata;

		public UploadPendingCaseAdapter(Context context, int textViewResourceId,
				List<UploadPendingCaseData> deleteCaseList) {
			super(context, textViewResourceId, deleteCaseList);
			// The list is copied, but the copy holds the same UploadPendingCaseData objects, so
			// setSelected here is seen by the button handler when it scans uploadPendingCaseList.
			this.deletecasedata 			= new ArrayList<UploadPendingCaseData>();
			this.deletecasedata.addAll(deleteCaseList);
		}

		private class ViewHolder {
			TextView txt_case_id, txt_Status;
			
			TextView txt_address,txt_unit_name;
			CheckBox chk_case_no;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder 			   = null;
			
			Log.v("ConvertView", String.valueOf(position));

			// A row is inflated only when no recycled view is passed in. The checkbox listener is
			// attached once per inflated row and finds its item through the tag, so it follows
			// whichever item the row currently shows.
			if (convertView == null) {
				LayoutInflater vi 			  = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView 				  = vi.inflate(R.layout.upload_pending_case_text,	null);
				holder 						  = new ViewHolder();
				holder.txt_case_id 			  = (TextView) convertView.findViewById(R.id.txt_case_id);
				holder.txt_Status 			  = (TextView) convertView.findViewById(R.id.txt_Status);
				holder.chk_case_no 			  = (CheckBox) convertView.findViewById(R.id.chk_case_no);
				convertView.setTag(holder);
				
				holder.chk_case_no.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb 				  = (CheckBox) v;
						UploadPendingCaseData dcd   			  = (UploadPendingCaseData)cb.getTag();
						dcd.setSelected(cb.isChecked());
					}
				});
			} else {
				holder 			= (ViewHolder) convertView.getTag();
			}

			UploadPendingCaseData dcd 			  = deletecasedata.get(position);
			holder.txt_case_id.setText(dcd.getCase_id());
			holder.txt_Status.setText(dcd.getCase_status());
			holder.chk_case_no.setText(dcd.getCaseno());
			// The tick is restored from the item on every bind because a recycled row still shows
			// the previous item's state; setChecked does not fire the click listener.
			holder.chk_case_no.setChecked(dcd.isSelected());
			// The tag is set last so the listener acts on this position's item.
			holder.chk_case_no.setTag(dcd);
			return convertView;
		}
	}

}
