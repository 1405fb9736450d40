/*
 * Lists all allotted cases joined with their user rows; a tap selects a row, a long press shows
 * its details, and the select button opens CaseDetailActivity for a selected PENDING case. A tap
 * copies that row's values into the static fields caseId, fosId and caseStatus and highlights the
 * row, and the select button reads those fields. A long press opens a dialog listing the columns
 * of that case from Tbl_Allotted_Cases. The back key is ignored, so only the back button closes
 * the screen.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.viewclasses.CreateTable;

public class AdminShowCasesActivity extends Activity {

	private TableLayout showCasesTable;
	private Button btnShowCasesBack;
	private Button btnShowCasesSelect;
	private DbManager dbManager;
	/**
	 * Static, so the fields are shared by every instance and hold the most recently tapped row.
	 */
	private static String caseId;
	private static String fosId;
	private static String caseStatus;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_admin_show_cases);
		// the select button acts only on a row tapped on this visit
		caseStatus = null;
		showCasesTable = (TableLayout) findViewById(R.id.admin_showcases_table);
		btnShowCasesBack = (Button) findViewById(R.id.btn_admin_showcases_back);
		btnShowCasesSelect = (Button) findViewById(R.id.btn_admin_showcases_select);

		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();
		int i;
		CreateTable ct=new CreateTable();
		showCasesTable.addView(ct.addHeadRowInTable(
				getApplicationContext(), "SN.", "Fos", "Client", "Location","Applicant Name", "Case Status","Address"));
		dbManager.open();
		i=1;
		Cursor cur=dbManager.selectQuery("select * from tbl_user_master as a join Tbl_Allotted_Cases as b on a.userid = b.UserID");
		if(cur.getCount()>0){
			caseId=cur.getString(0);
			while(!cur.isAfterLast()){
				TableRow tr=ct.addRowInTable(getApplicationContext(), Integer.toString(i), cur.getString(1), cur.getString(6), cur.getString(12), cur.getString(11), cur.getString(14),cur.getString(20));
				// Arguments come from column 3 as the case ID, column 0 as the fos ID, and column
				// 14, the column shown as Case Status.
				rowClickListener(tr, cur.getString(3),cur.getString(0),cur.getString(14));
				showCasesTable.addView(tr);
				cur.moveToNext();
				i++;
			}
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AdminShowCasesActivity.this);
			builder.setMessage("No case alloted")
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
		cur.close();
		dbManager.close();

		btnShowCasesBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnShowCasesSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(caseStatus != null && caseStatus.equalsIgnoreCase("PENDING")){
					Intent intent = new Intent(getBaseContext(), CaseDetailActivity.class);
					intent.putExtra("caseid", caseId);
					intent.putExtra("fosID", fosId);
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "Wrong Selection", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * The parameters shadow the static fields, so the listener assigns them through
	 * AdminShowCasesActivity.this.
	 */
	private void rowClickListener(final TableRow tr,final String caseId,
			final String fosId, final String caseStatus) {
		tr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdminShowCasesActivity.this.caseId=caseId;
				AdminShowCasesActivity.this.fosId=fosId;
				AdminShowCasesActivity.this.caseStatus=caseStatus;
				// The header row sits at child index 0, so the loop starts at 1 and resets every
				// other data row without touching the header.
				int selRowIndex = showCasesTable.indexOfChild(v);
				tr.setBackgroundDrawable(getResources().getDrawable( R.drawable.row_shape));
				for (int i = 1; i < showCasesTable.getChildCount(); i++) {
					if(i != selRowIndex)
						showCasesTable.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_shape));
				}
			}
		});

		tr.setOnLongClickListener(new View.OnLongClickListener(){
			@Override
			public boolean onLongClick(View view) {

				Dialog dialog = new Dialog(AdminShowCasesActivity.this);
				dialog.setContentView(R.layout.case_info_dialog);
				dialog.setTitle("  Records of CaseID: "+caseId+"   ");
				dialog.setCancelable(true);

				TableLayout tbl=(TableLayout)dialog.findViewById(R.id.case_info_table);
				// Column values are read from the database again on each long press.
				addViewaInTable(tbl,caseId);
				dialog.show();
				return true;
			}         
		});
	}

	private void addViewaInTable(TableLayout tbl, String caseId) {
		dbManager.open();
		int i=1;
		// Only the first returned row is shown.
		Cursor cur=dbManager.selectQuery("select * from Tbl_Allotted_Cases where CaseID='"+caseId+"'");
		if(cur.getCount()>0){
			// Starting at 1 skips column 0; with 10 columns the dialog gets rows for columns 1 to
			// 9.
			while(i<cur.getColumnCount()){
				TableRow tr=new TableRow(this);
				TextView t1=new TextView(this);
				TextView t2=new TextView(this);
				t1.setText(cur.getColumnName(i));
				t1.setTextColor(Color.BLACK);
				t2.setText(cur.getString(i));
				t2.setTextColor(Color.BLACK);
				tr.addView(t1);
				tr.addView(t2);
				tbl.addView(tr);
				i++;
			}
		}
		cur.close();
		dbManager.close();
	}

	/**
	 * The empty body makes the hardware back key do nothing; btnShowCasesBack is the way out.
	 */
	@Override
	public void onBackPressed() {
		
	}
}
