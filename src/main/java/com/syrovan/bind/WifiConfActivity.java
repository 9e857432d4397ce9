/*
 * Shows the name of the connected Wi-Fi network and refills the saved password when that network
 * was the last one saved. The next button goes through WifiConfNextListener. With no connected
 * Wi-Fi it shows a toast and finishes at once, without wiring the button.
 */
package com.syrovan.bind;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.PrefsHelper;

public class WifiConfActivity extends HMActivity{

	TextView currentwifi ;
	EditText pass ;
	CheckBox nopass ;
	
	@Override
	public void setHandlers() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wifi);
		currentwifi = (TextView)findViewById(R.id.currentwifi);
		pass = (EditText)findViewById(R.id.edt_wifi_pass);
		nopass = (CheckBox)findViewById(R.id.wifi_empty_pass);
		ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo(TYPE_WIFI) can return null, which counts as not connected.
		if(info!=null&&info.isConnected()){
			WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			if(wifiinfo!=null&&wifiinfo.getSSID()!=null){
				String  ssid = wifiinfo.getSSID();
				// getSSID can wrap the name in double quotes. Each quote is stripped separately,
				// so a quoted Home becomes Home and a bare name stays as it is.
				if (ssid.startsWith("\"")) {
					ssid = ssid.substring(1);
	      		}
	      		if (ssid.endsWith("\"")) {
	          		ssid = ssid.substring(0, ssid.length() - 1);
	      		}
	      		currentwifi.setText(ssid);
	      		String previousSsid = PrefsHelper.getString("WifiConfActivity_ssid", "");
	      		// Refills the saved password only when the saved SSID is the current one,
	      		// so a different network does not get an old password.
	      		if(previousSsid.equals(ssid)){
	      			pass.setText(PrefsHelper.getString("WifiConfActivity_pwd", ""));
	      			// Puts the cursor after the refilled password.
	      			pass.setSelection(pass.getText().toString().length());
	      			nopass.setChecked(PrefsHelper.getBoolean("WifiConfActivity_no_pwd"));
	      		}
			}
			// Wired only while Wi-Fi is connected.
			findViewById(R.id.bind_audio_next).setOnClickListener(new WifiConfNextListener(this));
		}else{
				Toast.makeText(WifiConfActivity.this, "请先连接WiFi", Toast.LENGTH_SHORT).show();
				finish();
		}
		
	}

}
