/*
 * Add button on the scanned-code screen. A blank name shows an error and binds nothing; otherwise
 * it starts an async bind with the scanned serial, key and name, and shows the loading dialog.
 */
package com.syrovan.bind;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class BarAddClickListener implements View.OnClickListener {	
	final BindByBarActivity activity;
	BarAddClickListener(BindByBarActivity activity){
    	this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// Trimming makes a name of only spaces count as empty.
		String newName = activity.name.getText().toString().trim();
		if(newName.equals("")){
			activity.errorText.setText(R.string.sn_cam_no_device_name);
			activity.errorText.setVisibility(View.VISIBLE);
			return ;
		}else{
			activity.errorText.setVisibility(View.GONE);
	    	SdkEngine.getInstance().bindDeviceWithCodeAsync(activity.scannedSn, activity.scannedKey, newName);	
	    	activity.statusDialog.show();
		}
	}

}
