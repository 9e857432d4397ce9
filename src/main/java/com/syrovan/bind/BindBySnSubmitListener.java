/*
 * Checks the three inputs of the serial-number bind screen and, only when all pass, starts an
 * asynchronous bind and shows the status dialog. Each check writes its own message into the prompt
 * text. The result comes back later as a message that BindBySnHandler turns into a return to the
 * main screen or a failure text.
 */
package com.syrovan.bind;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class BindBySnSubmitListener implements View.OnClickListener {
	final BindBySnActivity activity;
	
	BindBySnSubmitListener(BindBySnActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		// All three values are trimmed first, so surrounding spaces count neither as content nor
		// toward the length limits.
		String sn = activity.sn.getText().trim().toString();
        String password = activity.pass.getText().trim().toString();
        String deviceName = activity.nameInput.getText().trim().toString();
        
        //校验序列号、密码和设备名称
        if (sn.equals("")) {
        	// The checks run in order and only the first failing one is reported. For example, an
        	// empty serial number is reported even when the password is wrong too.
        	activity.promptText.setText(R.string.sn_cam_no_sn);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else if (sn.length() != 13) {
        	// The serial number must be exactly 13 characters long, and the password exactly 10.
        	activity.promptText.setText(R.string.sn_cam_invalid_sn);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else if (password.equals("")) {
        	activity.promptText.setText(R.string.sn_cam_no_pwd);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else if (password.length() != 10) {
        	activity.promptText.setText(R.string.sn_cam_invalid_pwd);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else if (deviceName.equals("")) {
        	activity.promptText.setText(R.string.sn_cam_no_device_name);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else if (deviceName.length() < 3 || deviceName.length() > 50) {
        	// The name may be 3 to 50 characters, both ends included; "ab" (2) fails and "abc" (3)
        	// passes.
        	activity.promptText.setText(R.string.sn_cam_invalid_device_name);
        	activity.promptText.setVisibility(View.VISIBLE);
        } else {
        	// The prompt is hidden and the status dialog is shown after the bind call.
        	// BindBySnHandler hides that dialog again when it receives the success or failure
        	// code.
        	SdkEngine.getInstance().bindDeviceWithCodeAsync(sn, password, deviceName);
        	activity.promptText.setVisibility(View.INVISIBLE);
        	activity.statusDialog.show();
        }
	}
}
