/*
 * Asks the server, through Service1.CheckUser, whether a typed FOS id is known, and only on an
 * answer of "true" in any case writes the id, name and password as one local login row. Every
 * outcome ends in a dialog, and only the success dialog closes the screen when OK is pressed, so a
 * failed attempt keeps the typed values for another try.
 */
package com.syvidex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.fentatix.helperclasses.DbManager;
import com.fentatix.helperclasses.Service1;
import com.fentatix.utils.Constants;

/**
 * Registers a user on this device: the server must know the FOS id, then the id, the user name
 * (in lower case, as getPassword looks it up) and the password are stored in tbl_user_master.
 */
public class CreateUserActivity extends Activity {

	private EditText edtFosId, edtUserName, edtPassword;
	private Button btnCreateUser;
	private DbManager dbManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_create_user);
		edtFosId = (EditText) findViewById(R.id.edt_fos_id);
		edtUserName = (EditText) findViewById(R.id.edt_new_user_name);
		edtPassword = (EditText) findViewById(R.id.edt_new_password);
		btnCreateUser = (Button) findViewById(R.id.btn_create_user);

		// createInstance must run before getInstance; it is given the application context, not
		// this activity.
		DbManager.createInstance(getApplicationContext());
		dbManager = DbManager.getInstance();

		btnCreateUser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fosId = edtFosId.getText().toString();
				String userName = edtUserName.getText().toString();
				String password = edtPassword.getText().toString();
				// Blank fields stop here, before any server call; text made only of spaces is not
				// blank under this test.
				if (fosId.equals("") || userName.equals("") || password.equals("")) {
					dialogAlertShow("Please enter FOS ID, user name and password", false);
					return;
				}
				String result = new Service1().CheckUser(fosId).toString();
				if (result.equalsIgnoreCase("true")) {
					dbManager.open();
					// The name is lower-cased for storage while the password is kept exactly as
					// typed.
					dbManager.addDataToTable(Constants.LOGIN_TABLE, fosId, userName.toLowerCase(), password);
					dbManager.close();
					dialogAlertShow("Registered", true);
				} else if (result.equalsIgnoreCase("Exception")) {
					dialogAlertShow("Unable to connect, Please Try Again Later", false);
				} else {
					dialogAlertShow("Invalid FOS ID", false);
				}
			}
		});
	}

	/**
	 * OK closes this screen when finish is true.
	 */
	void dialogAlertShow(String strMsg, final boolean finish) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so OK is the only way to dismiss it.
		builder.setMessage(strMsg).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (finish)
							finish();
					}
				});
		builder.show();
	}
}
