/*
 * Shows one read-only list chosen by the intent's "task" extra: "3" shows case details from
 * ShowCases, "2" shows FAQ entries from Instruction and "1" shows attendance from
 * AttendanceDetail. onCreate sets up the views, the user id and the shared DbManager, then calls
 * getFAQDetails once. Each branch opens the database, turns every cursor row into a data object in
 * its own list, sets the heading and hands the list to its adapter, then closes the cursor and the
 * database. An empty table shows an alert whose OK closes the activity.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.adapter.AttendanceAdapter;
import com.fentatix.adapter.CaseDetailsAdapter;
import com.fentatix.adapter.FAQAdapter;
import com.fentatix.data.CaseDetailsData;
import com.fentatix.data.FAQData;
import com.fentatix.data.GetAttendanceData;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.viewclasses.CreateTable;

import java.util.ArrayList;
import java.util.List;

public class UploadCaseActivityNew extends Activity {
	byte[] signImg = null, custImg = null, houseImg = null, CustIdProofImg = null, LocImg = null, AddressIdProofImg = null;
	private String fosId, task, userMSG;
	private DbManager dbManager;
	private int msgBoxFlag;
	/**
	 * Built from this activity and passed to every adapter for inflating rows.
	 */
	private LayoutInflater layoutInflator;
	CreateTable ct;
	/**
	 * One list per task code; getFAQDetails only appends to them.
	 */
	private List<FAQData> faqdataList 						  = new ArrayList<FAQData>();
	private List<GetAttendanceData> getAttendanceList  		  = new ArrayList<GetAttendanceData>();
	private List<CaseDetailsData> getCaseDetails  		  = new ArrayList<CaseDetailsData>();
	private ListView listViewFaq;
	private ProgressDialog mProgressDialog;
	public static int DIALOG_PROGRESS 			  		  = 0;
	private TextView tag;
	Context context = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_faq_layout);
		listViewFaq 		 = (ListView) findViewById(R.id.listViewFaq);
		tag 				 = (TextView) findViewById(R.id.tag);
		layoutInflator = LayoutInflater.from(this);
		SharedPreferences prefs = getSharedPreferences("ONICRA_PDA", MODE_PRIVATE);  
		fosId = prefs.getString("fosID", null);
		
		DbManager.createInstance(this.getApplicationContext());
		dbManager = DbManager.getInstance();

		ct 		 = new CreateTable();

		Bundle extras 	 = getIntent().getExtras();
		if (extras != null) {
			task 			 = extras.getString("task");
		}
		getFAQDetails();
	}
	
 	
 	/**
 	 * Only one branch matches a given task because the codes differ. Each branch reads columns by
 	 * position, so its table's column order must match the constructor of its data class.
 	 */
 	private void getFAQDetails(){
		int i = 1;
		Cursor cur;
		if (task.equalsIgnoreCase("3")) {
			dbManager.open();
			cur  = dbManager.selectQuery("select * from  ShowCases");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					// Columns 0 to 7 of ShowCases map in order onto the eight CaseDetailsData
					// arguments.
					getCaseDetails.add(new CaseDetailsData 
							(cur.getString(0),
									cur.getString(1),
									cur.getString(2),
									cur.getString(3),
									cur.getString(4),
									cur.getString(5),
									cur.getString(6),
									cur.getString(7)));
					cur.moveToNext();
					i++;
				}
				tag.setText("Case Details");
				listViewFaq.setAdapter(new CaseDetailsAdapter(UploadCaseActivityNew.this,listViewFaq,layoutInflator,getCaseDetails));
			} else {
				dialogAlertShow("No Record Found...!");
			}
			cur.close();
			dbManager.close();
		}

		if (task.equalsIgnoreCase("2")) {
			dbManager.open();
			cur 				= dbManager
					.selectQuery("select * from  Instruction");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					// Each Instruction row supplies two columns, taken in order as the FAQ entry's
					// two fields.
					faqdataList.add(new FAQData(cur.getString(0),cur.getString(1)));
					cur.moveToNext();
					i++;
				}
				tag.setText("FAQ Solution");  
				listViewFaq.setAdapter(new FAQAdapter(UploadCaseActivityNew.this,listViewFaq,layoutInflator,faqdataList));
			} else {
				dialogAlertShow("No Record Found...!");
			}
			cur.close();
			dbManager.close();
		}

		if (task.equalsIgnoreCase("1")) {
			dbManager.open();
			cur 				= dbManager.selectQuery("select * from  AttendanceDetail");
			if (cur.getCount() > 0) {
				while (!cur.isAfterLast()) {
					// Each AttendanceDetail row supplies six columns, passed in order.
					getAttendanceList.add(new GetAttendanceData 
							(cur.getString(0),
									cur.getString(1),
									cur.getString(2),
									cur.getString(3),
									cur.getString(4),
									cur.getString(5)));
					cur.moveToNext();
					i++;
				}
				tag.setText("Attendance Report");
				listViewFaq.setAdapter(new AttendanceAdapter(UploadCaseActivityNew.this,listViewFaq,layoutInflator,getAttendanceList));
			} else {
				dialogAlertShow("No Attendance Found...!");
			}
			cur.close();
			dbManager.close();
		}

		
	}
	 	
	 	/**
	 	 * OK finishes the activity, so an empty table closes the screen instead of leaving a blank
	 	 * list.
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
	
}
