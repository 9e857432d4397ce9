/*
 * Binds a camera from a typed serial, password and name. BindBySnSubmitListener handles the add
 * button, and BindBySnHandler, installed in setHandlers, receives the results. On success
 * showBindSuccessDialog lets the user clear the form for another camera (BindBySnClearListener) or
 * close (BindBySnCloseListener). Both returnToMain and the back key flag the session's device list
 * as changed.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.home.MainActivity;
import com.syrovan.utility.HMActivity;

public class BindBySnActivity extends HMActivity {
    /**
     * Read by BindBySnSubmitListener along with the password and name fields.
     */
    HMInput sn = null;//输入框sn码
    HMInput pass = null;//密码
    HMInput nameInput = null;//摄像机名
    private HMImageButton addButton = null;//添加摄像机按钮
    TextView promptText = null;
    AlertDialogHelper dialog = null;//弹出窗口
    LoadingDialogHelper statusDialog = null;
    
    void showBindSuccessDialog() {
    	dialog.showAlertDialog(getText(R.string.sn_bind_success).toString(),
    			getText(R.string.sn_bind_continue).toString(),
    			getText(R.string.sn_back_to_list).toString());
    	dialog.setLeftClickListener(new BindBySnClearListener(this));
    	dialog.setRightClickListener(new BindBySnCloseListener(this));
    }

    // Marks the device list as changed before opening the main screen, so it shows the new camera.
    final void returnToMain() {
    	SdkEngine.getInstance().getSession().deviceListChanged = true;
    	Intent intent = new Intent();
    	intent.setClass(BindBySnActivity.this, MainActivity.class);
    	startActivity(intent);
    	finish();
    }
    
    @Override 
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.bind_by_sn_activity);
    	sn = (HMInput)findViewById(R.id.et_sn);
    	pass = (HMInput)findViewById(R.id.et_sn_pwd);
    	nameInput = (HMInput)findViewById(R.id.et_sn_name);
    	addButton = (HMImageButton) findViewById(R.id.ib_sn_add);
    	promptText = (TextView) findViewById(R.id.tv_sn_prompt);
    	// Default name, so only serial and password need typing.
    	nameInput.setText("ipcamera");
    	// Masks the password as it is typed.
    	pass.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    	addButton.setButtonClickListener(new BindBySnSubmitListener(this));
	    dialog = new AlertDialogHelper(BindBySnActivity.this);
        statusDialog = new LoadingDialogHelper(this, false);
    }
    
    @Override
	public void setHandlers(){
		handlers.handler = new BindBySnHandler(this);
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and flags the device list as changed, then still passes the key
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			SdkEngine.getInstance().getSession().deviceListChanged = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the alert whenever the screen leaves the foreground.
		dialog.dismiss();
	}
	
	
	
}
