/*
 * Shows one allotted case, looked up by the "caseid" extra, and lets the user mark the visit as
 * Traced, Locked or UnTraceable. Next checks Tbl_Survey for the case; if it is empty and mobile
 * data is connected, DownloadFileAsync fetches the survey behind a progress dialog and waits for
 * an OK before moving on. moveForwardActivity then writes the start time and visit status to
 * Tbl_Allotted_Cases. For Traced it opens the questions screen, and for the other two the image
 * screen. The database is opened and closed around each use rather than held open.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.util.Calendar;

public class CaseDetailActivity extends Activity {
	
	private TextView caseDetailName,caseDetailStartTime,caseDetailAdd,
	caseDetailVisitTime,caseDetailPhone;
	private RadioGroup caseDetailRadio;
	private RadioButton caseDetailRadBtn;
	private Button detailBackLy1,detailNextLy1;
	/**
	 * clientId and caseType are read from the case row in onCreate and only forwarded to the image
	 * screen.
	 */
	private String caseId,fosId,clientId,caseType;
	private DbManager dbManager;
	
	/** Progress dialog reference */		
	private ProgressDialog mProgressDialog;	
    /**
     * Id used by showDialog and dismissDialog; it must equal the case handled in onCreateDialog.
     */
    public static int DIALOG_PROGRESS = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_case_detail);
		caseDetailName = (TextView)findViewById(R.id.case_detail_name);
		caseDetailStartTime = (TextView) findViewById(R.id.case_detail_stTime);
		caseDetailAdd = (TextView) findViewById(R.id.case_detail_add);
		caseDetailPhone = (TextView) findViewById(R.id.case_detail_phone);
		caseDetailVisitTime = (TextView) findViewById(R.id.case_detail_visitTime);
		detailBackLy1 = (Button) findViewById(R.id.btn_detail_back);
		detailNextLy1 = (Button)findViewById(R.id.btn_detail_next);
		caseDetailRadio = (RadioGroup) findViewById(R.id.rad_btn_trace_group);
		//Received caseID and FosID	
		Bundle extras = getIntent().getExtras();
	    if (extras != null) {
			caseId = extras.getString("caseid");
			fosId  = extras.getString("fosID");
	    }
	   //db instance creation
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();
	    //open the database
		dbManager.open();
		
		// The columns are read by position from select *, so 8, 17, 10, 19 and 6 must follow the
		// table's column order.
		Cursor cur = dbManager.selectQuery("select * from  Tbl_Allotted_Cases where CaseID="+sqlLiteral(caseId));
		 // Loops over every matching row; if more than one shares the CaseID, the last row's
		 // values win.
		 while (cur.isAfterLast() == false) {
			 caseDetailName.setText(cur.getString(8));
			 caseDetailAdd.setText(cur.getString(17));
			 caseDetailPhone.setText(cur.getString(10));
			 // The start time shown is the current clock time, not a stored value; the visit time
			 // is left blank.
			 caseDetailStartTime.setText(getCurrenttime());
			 caseDetailVisitTime.setText("");
			 clientId = cur.getString(19);
			 caseType = cur.getString(6);

			 cur.moveToNext();
			 
		 }
		 cur.close();
		 dbManager.close();
		 
		detailBackLy1.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {	 
			 // This button is the way off this screen, since onBackPressed below does nothing.
			 dbManager.close();
			 finish();
		}
	
		});
		detailNextLy1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				int selectedId = caseDetailRadio.getCheckedRadioButtonId(); 
				 // Kept in a field because moveForwardActivity, which may run later from a
				 // dialog's OK, branches on its label.
				 caseDetailRadBtn = (RadioButton)findViewById(selectedId); 
				 
				 dbManager.open();	
					Cursor cur = dbManager.selectQuery("Select * From Tbl_Survey where CaseID=="+sqlLiteral(caseId));
					// the survey task opens the database itself, so it is closed before the task starts
					int surveyRows = cur.getCount();
					cur.close();
					dbManager.close();
					// Any survey row means it was downloaded earlier, so the network step is
					// skipped.
					if(surveyRows==0){
						if(checkGPRSConnection()){
							// The empty string argument is not read by doInBackground.
							new DownloadFileAsync().execute("");
							}else
								showAlertBOX("No GPRS Connection Available , Please Check Wireless & Network Settings");
						
					}else{
						moveForwardActivity();
					}
			}
		});
	}
	
	/**
	 * For filling questions answers for current case			 
	 */
	private static String sqlLiteral(String value) {
		// Null becomes the bare SQL literal NULL; other values are single-quoted with inner quotes
		// doubled, so ids can be joined into query text.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
	/**
	 * Returns 1 when reply rows were stored, 2 when the first element is "Exception", and 0 for a
	 * null or empty reply; each row is split on "|" keeping trailing empty fields.
	 */
	private int fillSurvey(){
		Service1 service1 = new Service1();
		int status = 0;
		String[] strCase = service1.GetSurvey(caseId,fosId,"123456");
		if(strCase!=null){
			if(strCase.length>0){
				if(!strCase[0].equalsIgnoreCase("Exception")){
					dbManager.open();
					for(int u=0;u<strCase.length;u++){
						String[] str = strCase[u].split("\\|",-1);
						dbManager.insertTotbl_survey("Tbl_Survey",str);
					}
					dbManager.close();
					status = 1;
				}else{
					status = 2;
				}
			}
		}
		return status;
	}
	/** 
	 * move to next screen according to the selected visit status
	 */
	private void moveForwardActivity() {
		ContentValues updateValues = new ContentValues();
		updateValues.put("StartTime",getCurrentDateTime());			
		dbManager.open();
		// The branch is chosen by the radio button's displayed text, so these strings must match
		// the layout labels; a label matching none writes nothing and starts no screen.
		if(caseDetailRadBtn.getText().equals("Traced")){
			updateValues.put("VisitStatus","Traced");
			dbManager.updteRows("Tbl_Allotted_Cases", updateValues,"CaseID="+sqlLiteral(caseId));
			Intent nextAct=new Intent(getBaseContext(),QuestionsDetailActivity.class);
			nextAct.putExtra("caseid",caseId);
			nextAct.putExtra("fosID", fosId);
			startActivity(nextAct);
		}else if(caseDetailRadBtn.getText().equals("Locked")){
			// Locked is stored as HouseLock and UnTraceable as Untraced; these stored values, not
			// the labels, go to the image screen as "visitstatus".
			updateValues.put("VisitStatus","HouseLock");
			dbManager.updteRows("Tbl_Allotted_Cases", updateValues,"CaseID="+sqlLiteral(caseId));
			Intent nextAct=new Intent(getBaseContext(),ImageActivity.class);
			nextAct.putExtra("caseid",caseId);
			nextAct.putExtra("fosID", fosId);
			nextAct.putExtra("visitstatus","HouseLock");
			nextAct.putExtra("strClientID", clientId);
			nextAct.putExtra("strCaseType", caseType);
			startActivity(nextAct);
		}else if(caseDetailRadBtn.getText().equals("UnTraceable")){
			updateValues.put("VisitStatus","Untraced");
			dbManager.updteRows("Tbl_Allotted_Cases", updateValues,"CaseID="+sqlLiteral(caseId));
			Intent nextAct=new Intent(getBaseContext(),ImageActivity.class);
			nextAct.putExtra("caseid",caseId);
			nextAct.putExtra("fosID", fosId);
			nextAct.putExtra("visitstatus","Untraced");
			nextAct.putExtra("strClientID", clientId);
			nextAct.putExtra("strCaseType", caseType);
			startActivity(nextAct);
		}
		dbManager.close();
	}
	
	/** get current time according to locale timezone
	 *return string of current time
	 */
	public String getCurrenttime( ) {
		Calendar c = Calendar.getInstance();
		// Calendar.HOUR runs 0 to 11, so 0 is shown as 12; 14:05:09 becomes "2:5:9 PM" with no
		// zero padding.
		int curHour = c.get(Calendar.HOUR);
		if(curHour==0)
			curHour=12;
		String curMinit = Integer.toString(c.get(Calendar.MINUTE));
		String curSecond = Integer.toString(c.get(Calendar.SECOND));
		String dayState;
		int dayStateConstant = c.get(Calendar.AM_PM);
		if(dayStateConstant==0){
			dayState = "AM";
			}else{
				dayState = "PM";
			}
		String myTime = Integer.toString(curHour)+":"+curMinit+":"+curSecond+" "+dayState;
		
		return myTime;
	}
	
	/** get current date and time according to locale timezone
	 */
	private String getCurrentDateTime() {
		
		// Example: day 7, month index 2, 2 PM, minute 5, second 9 gives "07/Mar/<year> 2:5:9 PM";
		// only the day is padded.
		String monthName[] = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
		Calendar calendar = Calendar.getInstance();
		int y = calendar.get(Calendar.YEAR);
		String m = monthName[calendar.get(Calendar.MONTH)];
		int date = calendar.get(Calendar.DATE);
		String d;
		if(date<10){
			d = "0"+date;
		}else{
			d = Integer.toString(date);
		}
		
		int h = calendar.get(Calendar.HOUR);
		int hour;
		if(h==0){
			hour = 12;
		}else{
			hour=h;
		}
		int minute = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);		
		String dayState;
		int dayStateConstant = calendar.get(Calendar.AM_PM);
		if(dayStateConstant==0){
			dayState = "AM";
		}else{
			dayState = "PM";
		}	
		return d+"/"+m+"/"+y+" "+hour+":"+minute+":"+seconds+" "+dayState;		
	}
	/**
	 * check network connection is available ot not
	 * returns true if connected
	 * returns false if not connected
	 */
	 private boolean checkGPRSConnection(){
			  ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			   
			  // Only mobile data counts here; a device on Wi-Fi alone gets false and the
			  // no-connection alert.
			  if (gprs != null && gprs.isConnected()) 
			    {
				  return true;
			  }else 
				 return false;
		}
 
 /**
	 * shows message of network connect or not
	 * @param msg
	 */
  private void showAlertBOX(String msg) {
		
		// Not cancelable and with an empty OK handler, so OK only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});		
		builder.show();
	}

  
	/**
 * Showing Dialog
 * */
@Override
protected Dialog onCreateDialog(int id) {
	// Case 0 is DIALOG_PROGRESS; the horizontal bar runs 0 to 100 and is filled by
	// onProgressUpdate.
	switch (id) {
	case 0:
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("Connecting.....");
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

/**
 * Background task that fetches the survey while showing progress
 * */
class DownloadFileAsync extends AsyncTask<String, String, String> {

	/**
	 * Before starting background thread Show Progress Bar Dialog
	 * */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDialog(DIALOG_PROGRESS);
	}

	/**
	 * Fetches the survey in background thread
	 * */
	@Override
	protected String doInBackground(String... aurl) {
		String status = null;
		try {
			// The bar does not follow the real download: it steps 1 to 20 at 50 ms each, about one
			// second, before the call, then 21 to 100 at 20 ms each, about 1.6 seconds, after it.
			int cont = 1;
			while (cont <= 20) {
				Thread.sleep(50);
				// Update the progress bar
				publishProgress("" + cont);
				cont++;
			}
			// Runs on the background thread, so the network call stays off the UI thread. Its
			// status goes to onPostExecute.
			status = String.valueOf(fillSurvey());
			while (cont <= 100) {
				Thread.sleep(20);
				// Update the progress bar
				publishProgress("" + cont);
				cont++;
			}
		} catch (Exception e) {
			// Reached if a sleep or the download throws; status may then still be null, which
			// onPostExecute treats as a failure.
			if (e != null)
				Log.d("Exc", "Errror" + e.getMessage());
		}
		return status;

	}

	/**
	 * Updating progress bar
	 * */
	protected void onProgressUpdate(String... progress) {
		// Set the updated progress on the dialog
		mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	}

	/**
	 * After completing background task Dismiss the progress dialog.
	 * **/
	@Override
	protected void onPostExecute(String status) {
		// The progress dialog is dismissed first; moveForwardActivity only runs once the user
		// presses OK, and only for a survey that was stored.
		dismissDialog(DIALOG_PROGRESS);
		// Null, "0" and "2" all fail here; only "1" means survey rows were written.
		if (!"1".equals(status)) {
			showAlertBOX("Unable to connect, Please Try Again Later");
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				CaseDetailActivity.this);
		builder.setMessage("Completed").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Runs on the UI thread after OK, so the saved radio choice decides the
						// next screen.
						moveForwardActivity();
					}
				});
		builder.show();
	}
}

/**
 * Empty override, so the system Back key does nothing and the screen's back button is the way out.
 */
public void onBackPressed() {		
}

	
}
