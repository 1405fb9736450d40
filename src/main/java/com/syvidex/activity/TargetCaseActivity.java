/*
 * Shows a field officer's target figures for a chosen month and year, fetched from a remote
 * service and cached in a local TargetDetail table. onCreate fills the month spinner, reads the
 * officer id from shared preferences and prepares the shared DbManager. The Show button checks the
 * month, the year range and connectivity, then starts DownloadFileAsync. On a worker thread it
 * animates a progress dialog, calls ShowTarget to replace the table's rows with the service
 * result, and records the outcome in msgBoxFlag. onPostExecute reads that flag on the UI thread
 * and either fills the result panel from the table or shows an alert.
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
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.adapter.CustomMonthAdapter;
import com.fentatix.data.GetCustomMonthDetail;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.util.ArrayList;
import java.util.Calendar;

public class TargetCaseActivity extends Activity{

	Calendar cDate;
	/**
	 * The current year, read once in onCreate; a requested year must lie between sYear-5 and
	 * sYear.
	 */
	int sYear;
	private Activity context;
	private EditText txtYear;
	private DbManager dbManager;
	private String fosId;
	private Button btnshow;
	private Spinner monthSpn;
	private String strMonth;
	private ProgressDialog mProgressDialog;
	/**
	 * Id passed to showDialog and removeDialog; onCreateDialog builds a progress dialog for ids 0,
	 * 1 and 2.
	 */
	public static int DIALOG_PROGRESS = 0;
/**
 * Outcome code written by the background task and read by onPostExecute: 1 after a successful
 * fetch, 4 after a failed one; a 0 branch in onPostExecute opens UploadCaseActivityNew instead.
 */
private int msgBoxFlag;
LinearLayout llayout;
TextView txt_empCode;
TextView txt_joining_data;
TextView txt_target;
TextView txt_source;
TextView txt_billed;
TextView txt_approved;
TextView txt_other_details;
byte[] signImg = null;
byte[] custImg = null;
byte[] houseImg = null;
byte[] CustIdProofImg = null;
byte[] LocImg = null;
byte[] AddressIdProofImg = null;
/**
 * Two-digit month code of the last real month chosen, e.g. "03" for March; copied into strMonth
 * when Show is pressed.
 */
String monthID;
String month_NAME;
/**
 * Spinner backing list: index 0 is the "Month" placeholder and indexes 1 to 12 hold the months in
 * order, so a spinner position equals its month number.
 */
ArrayList<GetCustomMonthDetail> cDetails = new ArrayList<GetCustomMonthDetail>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Requesting the no-title feature has to happen before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_target_new);	
		btnshow=(Button)findViewById(R.id.btn_show);
		txtYear = (EditText)findViewById(R.id.txtYear);
		monthSpn = (Spinner) findViewById(R.id.spinnerDate);
		txt_empCode = (TextView)findViewById(R.id.txt_emp_code);
		txt_joining_data  = (TextView)findViewById(R.id.txt_joining_data);
		txt_target  = (TextView)findViewById(R.id.txt_target);
		txt_source  = (TextView)findViewById(R.id.txt_source);
		txt_billed  = (TextView)findViewById(R.id.txt_billed);
		txt_approved  = (TextView)findViewById(R.id.txt_approved);
		txt_other_details  = (TextView)findViewById(R.id.txt_other_details);
		llayout = (LinearLayout)findViewById(R.id.llayout);
		new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT);
		// The result panel stays hidden until a fetch returns rows.
		llayout.setVisibility(View.GONE);
			
		cDate = Calendar.getInstance();
		sYear = cDate.get(Calendar.YEAR);
		txtYear.setText(Integer.toString(sYear));
		this.addMonths();
		
		SharedPreferences sharedPref = getSharedPreferences("ONICRA_PDA", MODE_PRIVATE);
		// Officer id sent with each service request; null when the preference has never been
		// stored.
		fosId = sharedPref.getString("fosID", null);
		
		// createInstance must run before getInstance so the singleton has a context.
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();
		
		monthSpn.setAdapter(new CustomMonthAdapter(this, android.R.layout.simple_spinner_dropdown_item, cDetails));
		monthSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				month_NAME = parent.getItemAtPosition(position).toString();
				// Choosing the placeholder leaves monthID at its previous value; the Show handler
				// rejects position 0 separately.
				if (!month_NAME.equalsIgnoreCase("Month")) {
					monthID = parent.getItemAtPosition(position).toString();
					GetCustomMonthDetail detail = cDetails.get(position);
					// The adapter wraps cDetails, so the same position gives the entry's code,
					// which replaces the display text set just above.
					monthID = detail.getIntMonth();
				}
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		btnshow.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				int pos = monthSpn.getSelectedItemPosition();
				// Position 0 is the "Month" placeholder.
				if(pos!=0){
					strMonth = monthID; 

					if(txtYear.getText().toString().equalsIgnoreCase("")){
						Toast.makeText(getApplicationContext(), "Enter Year", Toast.LENGTH_SHORT).show();
					}else{
					int myNum = Integer.parseInt(txtYear.getText().toString());
					// With sYear = N, year N+1 fails this check, N-6 fails the next one, and N-5
					// through N are accepted.
					if(myNum>sYear){
						Toast.makeText(TargetCaseActivity.this, "Year should be less than or equal to current year !!", Toast.LENGTH_LONG).show();
					}else{
						if(myNum<(sYear-5)){
							Toast.makeText(TargetCaseActivity.this, "Year should be equal to current year !!", Toast.LENGTH_LONG).show();
						}else{
							// The request is made only if mobile data or Wi-Fi is connected;
							// otherwise the alert's OK button opens system settings.
							if(checkGPRSConnection()){
								DIALOG_PROGRESS=0;
								new DownloadFileAsync().execute("showcases");
							}else{
								showAlertBOXIntent("No GPRS Connection Available , Please Check Wireless & Network Settings");
							}
						}
					}
					
				}
				   
				}else{
					Toast.makeText(TargetCaseActivity.this, "Please Select Month !!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	 /**
	  * Called by showDialog with DIALOG_PROGRESS. Each case stores the new dialog in
	  * mProgressDialog so onProgressUpdate can move its bar, and shows it right away.
	  */
	 protected Dialog onCreateDialog(int id) {
	     switch (id) {
	     case 0:
	         mProgressDialog = new ProgressDialog(TargetCaseActivity.this);
	         mProgressDialog.setMessage("Connecting.....");
	         mProgressDialog.setIndeterminate(false);
	         mProgressDialog.setCancelable(true);
	         mProgressDialog.show();
	         return mProgressDialog;
	     case 1:
	         mProgressDialog = new ProgressDialog(TargetCaseActivity.this);
	         mProgressDialog.setMessage("Connecting.....");
	         mProgressDialog.setIndeterminate(false);
	         mProgressDialog.setMax(100);
	         mProgressDialog.setCancelable(true);
	         mProgressDialog.show();
	         return mProgressDialog;
	     case 2:
	         mProgressDialog = new ProgressDialog(TargetCaseActivity.this);
	         mProgressDialog.setMessage("Connecting.....");
	         mProgressDialog.setIndeterminate(false);
	         mProgressDialog.setMax(100);
	         mProgressDialog.setCancelable(true);
	         mProgressDialog.show();
	         return mProgressDialog;
	     default:
	         return null;
	     }
	    }
	
	/**
	 * Runs the fetch off the UI thread. Progress is simulated around the real work: 40 ticks
	 * before ShowTarget and, only on success, ticks 41 to 100 after it.
	 */
	class DownloadFileAsync extends AsyncTask<String, Integer, String> {
	
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}
		
		@Override
		protected String doInBackground(String... strings) {
		    int count;
		    // Only the "showcases" argument does any work; any other value returns with msgBoxFlag
		    // unchanged.
		    boolean isShowCases = strings[0].equals("showcases");
		    boolean b_showTarget;
		        try {
		        	
		        	//ProcessBar for show file
		        	if(isShowCases)
		        	{
		        		 int j=1;
		        		 // 40 ticks of 50 ms each, about two seconds, before the network call; j
		        		 // ends at 40.
		        		 for(count = 1; count <= 40 ; count ++)
		        		 {
		        			 Thread.sleep(50);
		        			 publishProgress(count);
		        			 j=count;
		        		 }
		        		 
		        		 
		        		 // Network access and database writes happen here, on the worker thread.
		        		 b_showTarget = ShowTarget();
		        			if (b_showTarget){
		        				// Continues at 41 so the bar runs on to 100 without repeating a
		        				// value: 60 more ticks, about three seconds.
		        				j=j+1;
			        			for(count = j; count <= 100; count ++)
			        			 {
			        				 Thread.sleep(50);
			        				 publishProgress(count);
			        			 }
			        			msgBoxFlag = 1;
			        		}else{
			        			msgBoxFlag = 4;
			        		}
		        		
		        	}
		        	
		        } catch (Exception e) {
		            // An exception is only logged; msgBoxFlag keeps whatever value it had before
		            // this run.
		            Log.d("Progress Bar Fos", e.getMessage());
		        }
			return null;
		    
		}
	
		protected void onProgressUpdate(Integer... progress) {
		     // Runs on the UI thread and updates the dialog made in onCreateDialog.
		     mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String unused) {
			// removeDialog discards the dialog, so the next showDialog builds a fresh one.
			removeDialog(DIALOG_PROGRESS);
			if(msgBoxFlag==0){
				Intent myIntent = new Intent(getBaseContext(), UploadCaseActivityNew.class);
		    	myIntent.putExtra("task", "1");
		    	startActivity(myIntent);
			}
			else if(msgBoxFlag==1){
				 Cursor cursor;
				 dbManager.open();
				 // Reads back the rows ShowTarget just stored; columns 0 to 6 map in order onto
				 // the seven text views.
				 cursor = dbManager.selectQuery("select * from  TargetDetail");
				 if(cursor.getCount() > 0){
					 llayout.setVisibility(View.VISIBLE);
					 int count_ = 1;
					 // Every row writes to the same views, so when several rows exist the last one
					 // stays on screen.
					 while(cursor.isAfterLast()==false)
			         {
						 txt_empCode.setText(cursor.getString(0)); 
						 txt_joining_data.setText(cursor.getString(1)); 
						 txt_target.setText(cursor.getString(2)); 
						 txt_source.setText(cursor.getString(3)); 
						 txt_billed.setText(cursor.getString(4)); 
						 txt_approved.setText(cursor.getString(5));
						 txt_other_details.setText(cursor.getString(6));

			                cursor.moveToNext();
			                count_ = count_ + 1;
			         }
				}else{
					// Pressing OK on this alert closes the activity.
					dialogAlertShow("No Record Found");
				}
				cursor.close();
				dbManager.close();
			}else if(msgBoxFlag==2){
			}else if(msgBoxFlag==4){
				// Failed or empty fetch: the panel is hidden again so values from an earlier query
				// are no longer shown.
				showAlertBOX("No Record found,try later !");
				llayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Non-cancelable alert whose OK button opens the system settings screen.
	 */
	private void showAlertBOXIntent(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivity(intent);					
						}
				});
		AlertDialog alert = builder.create();    
		alert.show();
	}
	
	/**
	 * Non-cancelable notice; OK only dismisses it.
	 */
	private void showAlertBOX(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = builder.create();    
		alert.show();
	}
	
	/**
	 * Returns true when either mobile data or Wi-Fi is connected.
	 */
	private boolean checkGPRSConnection() {
		boolean gprsCon = false;
		ConnectivityManager connManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Either network type may be missing on a device
		gprsCon = ((gprs != null && gprs.isConnected()) || (mWifi != null && mWifi.isConnected()));
		return gprsCon;
	}
	
	
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Clears TargetDetail, asks the service for targets by officer id, month code and year text,
	 * and inserts one table row per returned string. Returns true only if the service returned at
	 * least one string and no exception occurred; an empty array or any exception gives false.
	 */
	private boolean ShowTarget(){
		boolean b_return = true;
	    int returnValue = 0;
	    Service1 service;
	    String[] sDetail;
	    String[] targetDataArr;
		try{
			dbManager.open();
			dbManager.DeleteCases("Delete from TargetDetail");
			service = new Service1();
			targetDataArr = service.GetShowTarget(fosId,strMonth,txtYear.getText().toString());
			if((targetDataArr.length)>0){
			    for(int m=0; m<targetDataArr.length; m++)
			    {
			        // The limit of -1 keeps trailing empty fields, so "a|b||" splits into four
			        // values, "a", "b", "" and "", and each row keeps its column count.
			        sDetail = targetDataArr[m].split("\\|", -1);
			        dbManager.insertToTargetCases("TargetDetail", sDetail);
			    }
			    returnValue = 1;
			}
			dbManager.close();
		}catch (Exception e) {
			// Closes the database on failure too; returnValue stays 0, so the method returns
			// false.
			dbManager.close();
		}
		if(returnValue==1){
			b_return = true;
		}else{
			b_return = false;
		}
	    return b_return;
	}
	
	/**
	 * Non-cancelable alert whose OK button finishes the activity.
	 */
	private void dialogAlertShow(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						 finish();
						}
				});
		AlertDialog alert = builder.create();    
		alert.show();
	}
	
	private void addMonths() {
		// The order of these entries sets the spinner positions that onCreate and the Show handler
		// rely on.
		cDetails.add(new GetCustomMonthDetail("Month", "00"));
	    cDetails.add(new GetCustomMonthDetail("January", "01"));
	    cDetails.add(new GetCustomMonthDetail("February", "02"));
	    cDetails.add(new GetCustomMonthDetail("March", "03"));
	    cDetails.add(new GetCustomMonthDetail("April", "04"));
	    cDetails.add(new GetCustomMonthDetail("May", "05"));
	    cDetails.add(new GetCustomMonthDetail("June", "06"));
	    cDetails.add(new GetCustomMonthDetail("July", "07"));
	    cDetails.add(new GetCustomMonthDetail("August", "08"));
	    cDetails.add(new GetCustomMonthDetail("September", "09"));
	    cDetails.add(new GetCustomMonthDetail("October", "10"));
	    cDetails.add(new GetCustomMonthDetail("November", "11"));
	    cDetails.add(new GetCustomMonthDetail("December", "12"));
	}

}
