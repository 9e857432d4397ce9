/*
 * Confirms a camera whose serial and key arrive in the intent extras "sn" and "key". It shows the
 * serial, lets the user name the camera and binds it through BarAddClickListener. Bind results go
 * to BindByBarHandler, installed in setHandlers. showBindSuccessDialog offers scanning again or
 * going back to the list, and returnToMain opens the main screen.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.home.MainActivity;
import com.syrovan.utility.HMActivity;

public class BindByBarActivity extends HMActivity {
	private HMImageButton addButton = null;
	HMInput name = null;
	private TextView sn = null;
	TextView errorText = null;
	String scannedSn = "";
	String scannedKey = "";
	AlertDialogHelper dialog = null;
	LoadingDialogHelper statusDialog = null;
	
	/**
	 * The left button goes to BindByBarScanListener and the right one to BindByBarCloseListener.
	 * All texts come from string resources.
	 */
	void showBindSuccessDialog() {
		dialog.showAlertDialog(getText(R.string.sn_bind_success).toString(),
				getText(R.string.sn_bind_continue).toString(),
				getText(R.string.sn_back_to_list).toString());
		dialog.setLeftClickListener(new BindByBarScanListener(this));
		dialog.setRightClickListener(new BindByBarCloseListener(this));
	}

	// Marks the device list as changed before opening the main screen, so it shows the new camera.
	final void returnToMain() {
		SdkEngine.getInstance().getSession().deviceListChanged = true;
		Intent intent = new Intent();
		intent.setClass(BindByBarActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_by_bar_activity);
		
		sn = (TextView)findViewById(R.id.tv_bind_bar_sn_no);
		name = (HMInput)findViewById(R.id.et_bind_bar_name);
		addButton = (HMImageButton)findViewById(R.id.ib_bind_bar_add);
		errorText = (TextView)findViewById(R.id.tv_bind_bar_error);
		// Default name, so the add button works without typing.
		name.setText("ipcamera");
		addButton.setButtonClickListener(new BarAddClickListener(this));
		Intent intent = getIntent();
	    scannedSn = intent.getStringExtra("sn");
	    scannedKey = intent.getStringExtra("key");
	    sn.setText(scannedSn);
	    dialog = new AlertDialogHelper(BindByBarActivity.this);
        statusDialog = new LoadingDialogHelper(this, false);
	}
	  
	@Override
	public void setHandlers(){
		// Results of bindDeviceWithCodeAsync reach this handler.
		handlers.handler = new BindByBarHandler(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the alert whenever the screen leaves the foreground.
		dialog.dismiss();
	}
}
