/*
 * Lists the cases allotted to the user whose id is saved in shared preferences and lets the user
 * tick cases to delete. Once the user confirms, a background task sends each ticked case to the
 * server through Service1.setAlloted as a "Deleted Case" record. When the server accepts a case,
 * the task removes that case's table rows and images from the device. Shared state ties the steps
 * together: checkboxes set the selected flags in deleteCaseList, a button press copies the ticked
 * ids into caseList, and the task fills deletedCases and msgBoxFlag. onPostExecute then reads
 * those two to trim the list and pick the final message.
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
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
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
import android.widget.TableRow;
import android.widget.TextView;

import com.fentatix.data.DeleteCaseData;
import com.fentatix.data.DeleteDataCheckClass;
import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeleteCasesActivity extends Activity{

	private ListView lvDelete;
	private Button btnDeleteCases;
	private TableRow trHead;
	private String fosId, caseID;
	private int i;
	/**
	 * This adapter is replaced rather than updated, because it works from its own copy of the
	 * list.
	 */
	DeleteCaseAdapter dataAdapter = null;
	private DbManager dbManager;
	
	/**
	 * The background task writes this and onPostExecute reads it: 0 means no network, 1 means
	 * every handled case succeeded, and 2 means a server failure or an exception.
	 */
	private int msgBoxFlag;
	private ProgressDialog mProgressDialog;
	/**
	 * Its value 0 is the id that case 0 of onCreateDialog matches.
	 */
	public static int DIALOG_PROGRESS = 0;
	/**
	 * caseList holds only the ticked cases and is rebuilt on each button press. deleteCaseList
	 * holds every row on screen, and the checkboxes set its selected flags.
	 */
	private List<DeleteDataCheckClass> caseList = new ArrayList<DeleteDataCheckClass>();
	private List<DeleteCaseData> deleteCaseList = new ArrayList<DeleteCaseData>();
	/** Ids of the cases removed from the device, which leave the list when a run ends. */
	private List<String> deletedCases = new ArrayList<String>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete_case);

		btnDeleteCases = (Button) findViewById(R.id.btn_delete);
		lvDelete = (ListView) findViewById(R.id.lvDelete);

		SharedPreferences settings = getSharedPreferences("ONICRA_PDA", MODE_PRIVATE);
		fosId = settings.getString("fosID", null);
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();
		dbManager.open();
		
		Cursor cur;
		i = 1;
		// If no fosID was saved, String.valueOf turns null into the text "null", so the query then
		// matches a UserId of 'null'.
		cur = dbManager.selectQuery("select CaseID,CaseNo,CustomerName,CustomerAddress,CaseStatus from  Tbl_Allotted_Cases where UserId="+DatabaseUtils.sqlEscapeString(String.valueOf(fosId)));
		if (cur.getCount() > 0) {
			while (cur.isAfterLast() == false) {
				caseID = cur.getString(0);
				deleteCaseList.add(new DeleteCaseData(cur.getString(0), cur.getString(1), cur.getString(2),cur.getString(3), cur.getString(4), false));
				cur.moveToNext();
				i++;
			}
			
			// The adapter is built only after every row has been read, because it copies the list
			// when it is constructed.
			listviewAdapterRefresh();
			
			lvDelete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});

		} else {
			btnDeleteCases.setVisibility(View.INVISIBLE);			
			dialogAlertShowFinish("No Case to delete");
		}
		cur.close();
		// The database is closed here; deleteCasesDataSet opens it again for each case it handles.
		dbManager.close();

		btnDeleteCases.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// caseList is rebuilt from scratch on each press, so cases unticked since the last
				// press drop out.
				caseList.clear();

				for (int i = 0; i < deleteCaseList.size(); i++) {
					DeleteCaseData dd = deleteCaseList.get(i);
					if (dd.isSelected()) {
						caseList.add(new DeleteDataCheckClass(dd.getCase_id(),
								dd.isSelected()));
					}
				}
				
				// Only ticked rows enter caseList, so flag equals its size. For example, ticking 3
				// of 5 rows gives flag 3 and the prompt "Do you want to Delete these 3 Cases".
				int flag = 0;
				for (int i = 0; i < caseList.size(); i++) {
					if (caseList.get(i).isSelected()) {
						flag += 1;
					}
				}
				if (flag == 0) {				
					showAlertBOX("Please select at least one case");
					
				} else {
					dialogAlertShow("Do you want to Delete these ",flag);
				}
			}
		});
		
	}
	
	/**
	 * The dialog cannot be cancelled, and OK opens the system Settings screen so the user can turn
	 * on a network.
	 */
	public void showAlertBOXNetworkEnabled(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(
										Settings.ACTION_SETTINGS);
								startActivity(intent);
							}
						});

		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	private void showAlertBOX(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(
						"OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		AlertDialog alert = alertDialogBuilder.create();

		alert.show();
	}
	
	/**
	 * After OK the main page is started on top of this activity, which is not finished.
	 */
	void dialogAlertShow(String strMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMsg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Intent cases = new Intent(getBaseContext(),MainpageActivity.class);
						startActivity(cases);
					}
				});
		AlertDialog alert = builder.show();
	}
	
	/**
	 * showDialog in ProgressBarAsync.onPreExecute calls this method. The activity keeps the
	 * returned dialog after it is first created, so later runs reuse the same mProgressDialog
	 * until dismissDialog hides it.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0: // DIALOG_PROGRESS
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Connecting.....");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}

	}
	
	//delete all images and Cases related Tables from SQLite
	public void deleteCasesLocally(String caseId)
	{
		dbManager.DeleteCases("Delete from Tbl_Allotted_Cases Where CaseId="+DatabaseUtils.sqlEscapeString(String.valueOf(caseId)));
		dbManager.DeleteCases("Delete from Tbl_Survey Where CaseId="+DatabaseUtils.sqlEscapeString(String.valueOf(caseId)));
		
		deletefile(Environment.getExternalStorageDirectory() + "/SIGN"+caseId+".jpg");
		deletefile(Environment.getExternalStorageDirectory() + "/CUST"+caseId+".jpg");
		deletefile(Environment.getExternalStorageDirectory() + "/HOUS"+caseId+".jpg");
		deletefile(Environment.getExternalStorageDirectory() + "/CUSTID"+caseId+".jpg");
		deletefile(Environment.getExternalStorageDirectory() + "/LOC"+caseId+".jpg");
		deletefile(Environment.getExternalStorageDirectory() + "/ADDID"+caseId+".jpg");
	}
	
	//To delete the images from the SD Card
	private void deletefile(String file)
	{
		File f1 = new File(file);
		// A missing file is skipped. A file that exists but cannot be deleted is only reported.
		if (f1.exists()){
            boolean success = f1.delete();
            if (!success){
                System.out.println("Deletion failed.");
            }
            else{
                //File deleted. 
                System.out.println("File deleted.");
            }
    	}
	}
	
	/**
	 * The message is built from the count, and Yes starts a new ProgressBarAsync. No only closes
	 * the dialog and leaves the ticks as they are.
	 */
	void dialogAlertShow(String strMsg, final int strData) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to Delete these " + strData + " Cases")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								new DeleteCasesActivity.ProgressBarAsync().execute("");
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.show();
	}
	
	/**
	 * This is used when there are no cases: OK finishes the activity and returns to the previous
	 * screen.
	 */
	void dialogAlertShowFinish(String strMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMsg).setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert = builder.show();
	}
	
	/**
	 * Returns true only when the service result text equals "true", ignoring case; "Exception" or
	 * any other text gives false.
	 */
	public boolean deleteCasesDataSet(String caseId) {
		boolean result = false;

		/************* For Tbl_Alloted_Cases ***************/
		String strAlloted = "";
		byte[] signImg = null, custImg = null, houseImg = null, CustIdProofImg = null, LocImg = null, AddressIdProofImg = null;
				
		// The database is opened here and left open, which deleteCasesLocally relies on
		// afterwards.
		dbManager.open();
		Cursor cur_alloted = dbManager
				.selectQuery("select * from Tbl_Allotted_Cases where CaseID = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(caseId)));
		if (cur_alloted.getCount() > 0) {
			while (cur_alloted.isAfterLast() == false) {
				// Builds one '#'-separated record from four current timestamps, the fixed "Deleted
				// Case" marker and columns 15, 0, 31, 30, 32 and 33 of the case row, in that
				// order. If several rows share the CaseID, only the last row's record survives.
				strAlloted = getCurrentDateTime() + "#" + getCurrentDateTime()
						+ "#" + "Deleted Case" + "#"
						+ cur_alloted.getString(15) + "#" + getCurrentDateTime()
						+ "#" + cur_alloted.getString(0) + "#"
						+ getCurrentDateTime() + "#" + cur_alloted.getString(31)
						+ "#" + cur_alloted.getString(30) + "#" + cur_alloted.getString(32)
						+ "#" + cur_alloted.getString(33);

				cur_alloted.moveToNext();
			}
		}
		cur_alloted.close();
		
		Service1 service1 = new Service1();

		// Save data to Allotted cases
		Object res = service1.setAlloted(strAlloted, signImg, custImg, houseImg,
				CustIdProofImg, LocImg, AddressIdProofImg, fosId, "123456", getApplicationContext());

		String resultCase = res.toString();

		if (resultCase.equalsIgnoreCase("Exception")) {
			result = false;
		} else if (resultCase.equalsIgnoreCase("true")) {
			result = true;
		}

		return result;
	}
	
	/**
	 * Calendar.HOUR runs from 0 to 11, so 0 is shown as 12, and only the day is zero-padded. For
	 * example, day 7, hour field 0, minute 5, second 9 in the afternoon gives "07/<month>/<year>
	 * 12:5:9 PM".
	 */
	private String getCurrentDateTime() {
		String month_name = "";
		final String month_name_arr[] = { "Jan", "Feb", "Mar", "Apr", "May",
				"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		month_name = month_name_arr[calendar.get(Calendar.MONTH)];
		int date = calendar.get(Calendar.DATE);
		String strDate;
		if (date < 10)
			strDate = "0" + date;
		else
			strDate = Integer.toString(date);
		int hour = calendar.get(Calendar.HOUR);
		if (hour == 0)
			hour = 12;
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		String am_pm;
		if (calendar.get(Calendar.AM_PM) == 0)
			am_pm = "AM";
		else
			am_pm = "PM";
		return (strDate + "/" + month_name + "/" + year + " " + hour + ":" + minute + ":" + second + " " + am_pm);

	}
	
	/**
	 * Returns true when either the mobile or the Wi-Fi network reports connected. A null
	 * NetworkInfo, as on a device with no mobile radio, counts as disconnected.
	 */
	private boolean checkGPRSConnection() {
		// get Connectivity Manager object to check connection
		// check if GPRS/WIFI/other available
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mGPRS = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if ((mGPRS == null || !mGPRS.isConnected()) && (mWifi == null || !mWifi.isConnected())) {
			return false;
		} else {
			return true;
		}
	}
	
	//reset listview contents after deleting the selected cases
	private void listviewAdapterRefresh()
	{
		dataAdapter = new DeleteCaseAdapter(this,R.layout.delete_case_text, deleteCaseList);
		lvDelete.setAdapter(dataAdapter);
	}
	
	/**
	 * getView reads the adapter's own copy, so later changes to deleteCaseList show only through a
	 * new adapter. The copy holds the same DeleteCaseData objects, so checkbox changes still reach
	 * deleteCaseList.
	 */
	private class DeleteCaseAdapter extends ArrayAdapter<DeleteCaseData> {

		private ArrayList<DeleteCaseData> deletecasedata;

		public DeleteCaseAdapter(Context context, int textViewResourceId,List<DeleteCaseData> deleteCaseList) {
			super(context, textViewResourceId, deleteCaseList);
			this.deletecasedata = new ArrayList<DeleteCaseData>();
			this.deletecasedata.addAll(deleteCaseList);
		}

		private class ViewHolder {
			TextView txt_case_id, txt_unit_name, txt_address, txt_Status;
			CheckBox chk_case_no;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Log.v("ConvertView", String.valueOf(position));

			// A new row view is inflated only when none is recycled. The click listener is
			// attached once here and finds its item through the tag set on each binding, so a
			// recycled row writes to the item it currently shows.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.delete_case_text, null);

				holder = new ViewHolder();

				holder.txt_case_id = (TextView) convertView
						.findViewById(R.id.txt_case_id);
				holder.txt_unit_name = (TextView) convertView
						.findViewById(R.id.txt_unit_name);
				holder.txt_address = (TextView) convertView
						.findViewById(R.id.txt_address);
				holder.txt_Status = (TextView) convertView
						.findViewById(R.id.txt_Status);
				holder.chk_case_no = (CheckBox) convertView
						.findViewById(R.id.chk_case_no);

				convertView.setTag(holder);

				holder.chk_case_no.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						DeleteCaseData dcd = (DeleteCaseData) cb.getTag();
						dcd.setSelected(cb.isChecked());
					}
				});
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DeleteCaseData dcd = deletecasedata.get(position);
			holder.txt_case_id.setText(dcd.getCase_id());
			holder.txt_unit_name.setText(dcd.getUnit_name());
			holder.txt_address.setText(dcd.getAddress());
			holder.txt_Status.setText(dcd.getCase_status());
			holder.chk_case_no.setText(dcd.getCaseno());
			// setChecked does not fire the OnClickListener, so restoring the state here does not
			// write back to the item.
			holder.chk_case_no.setChecked(dcd.isSelected());
			holder.chk_case_no.setTag(dcd);

			return convertView;

		}

	}
	

	class ProgressBarAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected String doInBackground(String... aurl) {

			try {
				// The first 20 steps take 100 ms each and fill the bar from 1 to 20 in about two
				// seconds, before any case is handled. The later loop fills 21 to 100 in about
				// four seconds.
				for (int progress = 1; progress <= 20; progress++) {
					Thread.sleep(100);
					publishProgress("" + progress);
				}

				boolean success = false;
				// msgBoxFlag stays 1 only while every case handled succeeds; a failure sets 2.
				// Losing the network stops the loop, and cases already handled stay deleted.
				msgBoxFlag = 1;
				for (int i = 0; i < caseList.size(); i++) {
					if (caseList.get(i).isSelected()) {
						// The network is checked again before each ticked case, not once for the
						// whole run.
						if (!checkGPRSConnection()) {
							msgBoxFlag = 0;
							break;
						} else {
							// The server report comes first; local rows and images are removed
							// only when it returns true, and the id is then recorded for
							// onPostExecute.
							success = deleteCasesDataSet( caseList.get(i).getStrCaseId());
							if (success == true) {
								deleteCasesLocally(caseList.get(i).getStrCaseId());
								deletedCases.add(caseList.get(i).getStrCaseId());
							}else {
								// A failed case keeps its local data and stays in the list, and
								// the loop goes on to the next case.
								msgBoxFlag = 2;
								
							}
						}		
					}
				}

				for (int progress = 21; progress <= 100; progress++) {
					Thread.sleep(50);
					publishProgress("" + progress);
				}

			} catch (Exception e) {
				System.out.println(e);
				Log.d("Exc", String.valueOf(e));
				// An exception from the sleeps or the service marks the run as failed, and cases
				// handled before it stay deleted.
				msgBoxFlag = 2;
			}
			return null;
		}

		protected void onProgressUpdate(String... progress) {
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String unused) {

			// The list is walked from the end, so removing index i does not shift rows that are
			// still to be checked.
			for (int i = deleteCaseList.size() - 1; i >= 0; i--) {
				if (deletedCases.contains(deleteCaseList.get(i).getCase_id()))
					deleteCaseList.remove(i);
			}
			listviewAdapterRefresh();
			dismissDialog(DIALOG_PROGRESS);
			// A network break sets 0 after any earlier failure, so the network message wins over
			// the failure one.
			if(msgBoxFlag == 0) {
				showAlertBOXNetworkEnabled("No GPRS Connection Available , Please Check Wireless & Network Settings");
			}
			else if(msgBoxFlag == 1) {
				dialogAlertShow("Case Deleted");
			}
			else if(msgBoxFlag == 2) {
				dialogAlertShow("Problem in uploading cases, Probably GPRS Connection Lost OR Server Timeout");
			}
			  
		}
	}

}
