/*
 * Checks a typed user name and password against the local login table and, on a match, saves the
 * FOS id, name and password to shared preferences before opening the main page. At start it also
 * makes the two photo folders on external storage. Registration and forgotten password both open
 * AdminActivity, told apart by the strRegister extra, "1" or "0", and the latter also passes the
 * typed password.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.utils.Constants;
import com.fentatix.viewclasses.CreateTable;

import java.io.File;

/**
 * The login screen. A user name and password stored by registration open MainpageActivity, with
 * the user's FOS id, name and password kept in the "ONICRA_PDA" preferences.
 */
public class MainTabActivity extends Activity {

	private EditText edtUserName, edtPassword;
	private Button btnLogin, btnRegister, btnForgotPwd;
	private DbManager dbManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// requestWindowFeature has to come before setContentView, which Android enforces by
		// throwing.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_login);
		edtUserName = (EditText) findViewById(R.id.edt_user_name);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnForgotPwd = (Button) findViewById(R.id.btn_forgot_pwd);

		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		// ImageActivity and the camera write the document photos into these folders
		new File(Environment.getExternalStorageDirectory(), Constants.DNAME).mkdirs();
		// mkdirs builds missing parents and just returns false when the folder already exists, so
		// this can run on every start.
		new File(Environment.getExternalStorageDirectory(), Constants.DNAME_MORE).mkdirs();

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String userName = edtUserName.getText().toString();
				String password = edtPassword.getText().toString();
				if (userName.equals("") || password.equals("")) {
					new CreateTable().showAlertBOX("Please enter user name and password", MainTabActivity.this);
					return;
				}
				dbManager.open();
				// equals is called on the typed password, which is non-empty here, so any other
				// value getPassword returns, null included, is a failed login.
				if (password.equals(dbManager.getPassword(userName))) {
					Cursor cur = dbManager.getSpecificValuesbyUsername(Constants.LOGIN_TABLE, userName.toLowerCase());
					// A new cursor sits before its first row, so it must be moved before
					// getString.
					cur.moveToFirst();
					SharedPreferences.Editor editor = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE).edit();
					// MainpageActivity reads this FOS id back to download and list cases; commit
					// below writes synchronously, so it is stored before that screen starts.
					editor.putString(Constants.PREF_FOSID, cur.getString(cur.getColumnIndex(Constants.LOGIN_USERID)));
					editor.putString(Constants.PREF_USERNAME, userName);
					editor.putString(Constants.PREF_PASSWORD, password);
					editor.commit();
					cur.close();
					dbManager.close();
					startActivity(new Intent(getBaseContext(), MainpageActivity.class));
				} else {
					dbManager.close();
					new CreateTable().showAlertBOX("Invalid user name or password", MainTabActivity.this);
				}
			}
		});

		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), AdminActivity.class);
				intent.putExtra("strRegister", "1");
				startActivity(intent);
			}
		});

		btnForgotPwd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), AdminActivity.class);
				intent.putExtra("strRegister", "0");
				intent.putExtra("strPassword", edtPassword.getText().toString());
				startActivity(intent);
			}
		});
	}
}
