package com.fentatix.gpstracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context _context;
	
	public ConnectionDetector(Context context){
		this._context = context;
	}
	
	public boolean isConnectingToInternet(){
		
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		// A network type the device lacks (e.g. mobile data on a Wi-Fi-only tablet) yields null
		return ((gprs != null && gprs.isConnected()) || (mWifi != null && mWifi.isConnected()));
		
	}

}
