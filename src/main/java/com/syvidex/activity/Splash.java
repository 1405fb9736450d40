/*
 * Shows a splash layout for about five seconds on a worker thread, then opens MainTabActivity.
 * onDestroy interrupts that thread, so an early exit ends the wait without opening the next
 * screen. The finally block finishes the activity on both the normal and the interrupted path.
 */
package com.syvidex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class Splash extends Activity {

	private Thread logoTimer;

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_splash);

		// Thread for displaying the SplashScreen
		logoTimer = new Thread() {
			public void run() {
				try {
					// This local counter shadows the thread field; 50 sleeps of 100 ms reach 5000.
					int logoTimer = 0;
					while (logoTimer < 5000) {
						sleep(100);
						logoTimer = logoTimer + 100;
					}
					Intent i = new Intent(getBaseContext(),
							MainTabActivity.class);
					// Reached only if no interrupt arrived during the wait.
					startActivity(i);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					finish();
				}
			};
		};
		logoTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Leaving the splash early, as back does, stops the timer before it opens the main screen.
		logoTimer.interrupt();
		super.onDestroy();
	}

	private boolean checkGPRSConnection() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo gprs = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Returns true when either the mobile or the Wi-Fi network reports a connection.
		if (gprs.isConnected() || mWifi.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
