/*
 * Reads every row of tbl_user_master and shows its first three columns in three text views, or
 * shows an alert that closes the screen when the table is empty.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentatix.helperclasses.DbManager;

public class UsersListActivity extends Activity {
	private DbManager dbManager;
	private TextView txt_emp_code, txt_user_name, txt_user_pwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_forgot_pwd_new);

		txt_emp_code = (TextView) findViewById(R.id.txt_emp_code);
		txt_user_name = (TextView) findViewById(R.id.txt_user_name_);
		txt_user_pwd = (TextView) findViewById(R.id.txt_user_pwd);

		DbManager.createInstance(this.getApplicationContext());// creation of
																// DbManager
																// object
		dbManager = DbManager.getInstance();
		Cursor cur;
		dbManager.open();
		cur = dbManager.selectQuery("select * from  tbl_user_master");
		int i = 1;
		// Each row overwrites the same three views, so the last row read is the one left on
		// screen; columns 0 and 1 are also written to the verbose log.
		if (cur.getCount() > 0) {
			while (!cur.isAfterLast()) {
				Log.v("Employee Code: ", cur.getString(0));
				Log.v("Employee: Id", cur.getString(1));

				txt_emp_code.setText(cur.getString(0));
				txt_user_name.setText(cur.getString(1));
				txt_user_pwd.setText(cur.getString(2));
				cur.moveToNext();
				i++;
			}
		} else {
			dialogAlertShow("No Record Found...!");
		}
		cur.close();
		dbManager.close();
	}

	/**
	 * The single OK button finishes the activity, so an empty table closes the screen.
	 */
	void dialogAlertShow(String strMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strMsg).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
