/*
 * Lists the pending cases allotted to the user id passed in the "fosID" extra, read from the local
 * Tbl_Allotted_Cases table, and lets the user pick one by tapping a row or pressing Select. Both
 * paths record the chosen case id, then check Tbl_Survey for that case. If no survey rows exist
 * and a mobile or Wi-Fi connection is up, FillSurveyAsync downloads and stores them first. Once a
 * survey is present, moveForwardActivity stamps the case as Traced with a start time and opens the
 * questions screen. The DbManager singleton is opened and closed around each use, so each step
 * that touches it opens it itself.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.adapter.OpenCaseAdapter;
import com.fentatix.data.OpenCaseData;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.util.ArrayList;
import java.util.Calendar;

public class AllocatedCasesActivity extends Activity {
	
	private Button btnAllotedBack,btnAllotedSelect;
	ListView listViewFaq;
	private LayoutInflater layoutInflator;
	TextView tag;
	private DbManager dbManager;
	private int i;
	/**
	 * Rows shown in the list; filled once in onCreate and handed to the adapter built by showList.
	 */
	private ArrayList<OpenCaseData> getOpenCaseDetails = new ArrayList<OpenCaseData>();
	/**
	 * The last clicked case id, which the Select button relies on. It is reset each time this
	 * screen opens, so it stays null until a row of this list has been clicked.
	 */
	public static String openCaseId;
	private String fosId;
	
	
	int state = 0;
	public static int counter = 0; // Holds reference to position of the currently selected list item
	OpenCaseAdapter indexlistviewAdapter,oca;
	public String caseID;
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);			
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.open_case_layout);
		//create layout view object
		listViewFaq = (ListView) findViewById(R.id.listViewFaq);
		
		tag = (TextView) findViewById(R.id.tag);
		
		btnAllotedBack = (Button)findViewById(R.id.btn_allot_back);
		btnAllotedSelect = (Button)findViewById(R.id.btn_allot_select);
		
		layoutInflator = LayoutInflater.from(this);
		openCaseId = null;
		//received intent value 
		Bundle extras = getIntent().getExtras();
	    if (extras != null) {	                     
			 // fosId stays null when no extras arrive; sqlLiteral then writes NULL, and
			 // UserId=NULL matches no row in SQL, so the empty-list branch runs.
			 fosId  = extras.getString("fosID");
	    }
		
		//initialize database object
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();
		dbManager.open();
		i=1;
		// Only PENDING cases for this user are read; i starts at 1 and is bumped per row, so with
		// three rows it ends at 4.
		Cursor cur = dbManager.selectQuery("select CaseID,CaseNo,ClientName,CaseStatus from  Tbl_Allotted_Cases where UserId="+sqlLiteral(fosId)+" and CaseStatus='PENDING'");		
		if (cur.getCount() > 0){
			caseID = "";
		while (cur.isAfterLast() == false) {
			// Columns are taken by index from the select list: CaseID, CaseNo and ClientName;
			// CaseStatus at index 3 is not passed on, and every row is labelled "Open".
			getOpenCaseDetails.add(new OpenCaseData(cur.getString(0), cur.getString(1), cur.getString(2), "Open"));
			cur.moveToNext();
			i++;
		 }
		tag.setText("Case Details");

		// showList must run before setAdapter, because it is what assigns indexlistviewAdapter.
		showList(getOpenCaseDetails);
		listViewFaq.setAdapter(indexlistviewAdapter);
		
		//set the list item click event
		listViewFaq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,final int position, long id) {
		
				counter = position; // store position	
				listViewFaq.setAdapter(indexlistviewAdapter);
				//read the case id of the clicked item
				openCaseId = ((TextView) v.findViewById(R.id.txt_case_id_Details)).getText().toString();
				// The id just read comes from the tapped row's own case-id text view, not from the
				// data list, so it is whatever the adapter displayed at that position.
				if(openCaseId!=null){
					caseID = openCaseId;
					Log.d("CASE ID","GET JOB ID"+caseID);				
					dbManager.close();
					dbManager.open();
					// Any row here for this case means the survey was already downloaded, so the
					// screen can move on without the network.
					Cursor cur = dbManager.selectQuery("Select * From Tbl_Survey where CaseID=="+sqlLiteral(caseID));
					// the survey task opens the database itself, so it is closed before the task starts
					int surveyRows = cur.getCount();
					cur.close();
					dbManager.close();
					if(surveyRows==0){
						// Without a connection the alert's OK button opens the Wi-Fi settings
						// screen instead of retrying.
						if(checkGPRSConnection()){
							new FillSurveyAsync().execute();
						}else
							showAlertBOXIntent("No GPRS Connection Available , Please Check Wireless & Network Settings");					
					}else{
						moveForwardActivity();
					}
				}else{
					Toast.makeText(getApplicationContext(), "Please select any one case no.", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}else{
		// With no pending cases the buttons are hidden and the dialog's OK closes the screen,
		// since setCancelable(false) leaves no other way out of it.
		btnAllotedBack.setVisibility(View.INVISIBLE);
		btnAllotedSelect.setVisibility(View.INVISIBLE);
		dialogAlertShowFinish("Please Download New Case.");		
	}
		// The handlers above run later and reopen the database themselves, so it can be closed
		// here right after the list is built.
		cur.close();
		dbManager.close();
		
		
		//back button closes this screen
		btnAllotedBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}			
		});
		
		//select button opens the selected case
		btnAllotedSelect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Same steps as the row click handler; openCaseId is only set by a row click, so
				// pressing Select first shows the toast.
				if(openCaseId!=null){
					caseID = openCaseId;
					Log.d("CASE ID","GET JOB ID"+caseID);				
					dbManager.close();
					dbManager.open();
					Cursor cur = dbManager.selectQuery("Select * From Tbl_Survey where CaseID=="+sqlLiteral(caseID));
					int surveyRows = cur.getCount();
					cur.close();
					dbManager.close();
					if(surveyRows==0){
						if(checkGPRSConnection()){
							new FillSurveyAsync().execute();
						}else
							showAlertBOXIntent("No GPRS Connection Available , Please Check Wireless & Network Settings");					
					}else{
						moveForwardActivity();
					}
				}else{
					Toast.makeText(getApplicationContext(), "Please select any one case no.", Toast.LENGTH_LONG).show();
				}
			}
			
		});	
	}
	
	/**
	 * show list 
	 * @param values
	 */
	void showList(ArrayList<OpenCaseData> values)
	  {
		  // The override only delegates to OpenCaseAdapter; it is the place for per-row changes.
		  indexlistviewAdapter = new OpenCaseAdapter(this,values) {
			  @Override
	            public View getView(int position, View convertView, ViewGroup parent) 
				{
					View row = super.getView(position, convertView, parent);
					
					return row;
				}
	    	};    
	  }

	
	/**
	 * check network connection is available ot not
	 * returns true if connected
	 * returns false if not connected
	 */
	 private boolean checkGPRSConnection(){
			  ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			  NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			  NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			   
			  // Either NetworkInfo may be null on a device without that network type, hence the
			  // null checks; one connected type is enough.
			  if ((gprs != null && gprs.isConnected()) || (mWifi != null && mWifi.isConnected())) 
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
		
		// setCancelable(false) with an empty OK handler means the dialog only closes through OK
		// and nothing else follows.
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
   private void showAlertBOXIntent(String msg) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								 //Open WiFi settings
						        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
						        // Starts the system Wi-Fi settings screen; this activity stays
						        // underneath it.
						        startActivity(intent);

							}
						});
		
		builder.show();
	}
   
		/** 
		 * move to next screen for the selected case
		 */
		private void moveForwardActivity() {
			ContentValues updateValues = new ContentValues();
			// The case row gets a display-form start time from getCurrentDateTime plus VisitStatus
			// Traced before the questions screen opens with the case id and user id as extras.
			updateValues.put("StartTime",getCurrentDateTime());			
			// Opens the database itself, because both callers close it before reaching this point.
			dbManager.open();
			updateValues.put("VisitStatus","Traced");
			dbManager.updteRows("Tbl_Allotted_Cases", updateValues,"CaseID="+sqlLiteral(caseID));			
			Intent nextAct=new Intent(getBaseContext(),QuestionsDetailActivity.class);
			nextAct.putExtra("caseid", caseID);
			nextAct.putExtra("fosID", fosId);
			startActivity(nextAct);		
			dbManager.close();			
	}

		/** get current date and time according to locale timezone
		 */
		private String getCurrentDateTime() {

			
			// Builds day/month/year time text. Example: day 7, month index 2, 2 PM, minute 5,
			// second 9 gives "07/Mar/<year> 2:5:9 PM"; only the day is zero-padded, and a
			// Calendar.HOUR of 0 is shown as 12.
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
		private static String sqlLiteral(String value) {
			// Null becomes the bare SQL literal NULL; any other value is single-quoted with inner
			// quotes doubled, e.g. O'Neil becomes 'O''Neil', so ids can be joined into the query
			// text.
			return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
		}
		/**
		 * Returns 1 when reply rows were stored, 2 when the first element is "Exception", and 0
		 * for a null or empty reply.
		 */
		private int fillSurvey(){
			Service1 service1 = new Service1();
			int status = 0;
			String[] strCase = service1.GetSurvey(caseID,fosId,"123456");
			if(strCase!=null){
				if(strCase.length>0){
					if(!strCase[0].equalsIgnoreCase("Exception")){
						dbManager.open();
						for(int u=0;u<strCase.length;u++){							
							// The -1 limit keeps trailing empty fields, so "a|b|" yields three
							// values, not two, and each row keeps its column count.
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
		 * Downloads the survey off the UI thread. Only a survey that was stored moves on to the
		 * questions; an "Exception" or empty reply leaves the case as it was.
		 */
		class FillSurveyAsync extends AsyncTask<Void, Void, Integer> {
			@Override
			protected Integer doInBackground(Void... unused) {
				// Runs off the UI thread; fillSurvey opens and closes the database on its own.
				return fillSurvey();
			}

			@Override
			protected void onPostExecute(Integer status) {
				if(status==1){
					moveForwardActivity();
				}else{
					// Both status 0 and status 2 end here, so the user sees the same message for
					// an empty reply and for an "Exception" reply.
					showAlertBOX("Unable to connect, Please Try Again Later");
				}
			}
		}
		/**
		 * Used for the empty-list case; finishing only on OK keeps the message visible until it is
		 * acknowledged.
		 */
		void dialogAlertShowFinish(String strMsg){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(strMsg)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									 finish();
								}
							});	
			builder.show();
		}
	}
