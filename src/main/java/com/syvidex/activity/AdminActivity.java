package com.syvidex.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.Toast;

public class AdminActivity extends TabActivity {

	private String strRegister;
	private String strPassword;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_admin);
		Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Both extras come from the launching intent. strRegister decides which single tab this
		// screen holds.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			strRegister = extras.getString("strRegister");
			strPassword = extras.getString("strPassword");
		}

		// A strRegister of "1" gives this screen only the self-registration tab. Any other value
		// gives it only the users list tab.
		if(strRegister.toString().equals("1")){
			// Create an Intent to launch an Activity for the tab
			intent = new Intent().setClass(this, CreateUserActivity.class);

			// Initialize a TabSpec for the tab and add it to the TabHost
			spec = tabHost.newTabSpec("Create")
					.setIndicator("Register yourself", res.getDrawable(R.drawable.ic_tab_create_user))
					.setContent(intent);
			tabHost.addTab(spec);
			tabHost.setCurrentTab(0);
		}
		else{
			Toast.makeText(getApplicationContext(), strPassword.toString(), Toast.LENGTH_LONG).show();
			// Create an Intent to launch an Activity for the tab
			intent = new Intent().setClass(this, UsersListActivity.class);

			// Initialize a TabSpec for the tab and add it to the TabHost
			spec = tabHost.newTabSpec("Users")
					.setIndicator("Users List", res.getDrawable(R.drawable.user_list))
					.setContent(intent);
			tabHost.addTab(spec);
			tabHost.setCurrentTab(1);
		}
	}
}
