/*
 * Audio button on the bind menu. It opens WifiConfActivity and finishes the menu only when Wi-Fi
 * is connected; otherwise it shows a toast and the menu stays.
 */
package com.syrovan.bind;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

final class WifiConfClickListener implements View.OnClickListener{
	final BindActivity activity;

    WifiConfClickListener(BindActivity activity) {
    	 this.activity = activity;
    }

    public final void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager)(activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null result is treated like a disconnected network.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
        	 Intent intent = new Intent();
             intent.setClass(activity, com.syrovan.bind.WifiConfActivity.class);
             activity.startActivity(intent);
             activity.finish();
        }else{
        	Toast.makeText(activity, "请先连接WiFi", Toast.LENGTH_SHORT).show();
        	return;
        }
    }

}
