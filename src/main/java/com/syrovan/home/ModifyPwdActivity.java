/*
 * Password-change screen with three HMInput fields: old password, new password and confirmation.
 * Each field gets a length cap through setMaxLength, a masked password input type, and the same
 * allowed-character set. A non-cancelable-style loading dialog is prepared up front. The OK button
 * hands its click to ModifyPwdClickListener, which receives this activity.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.text.InputType;

import com.deshengzhineng.client.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

/**
 * 修改密码界面
 */
public class ModifyPwdActivity extends HMActivity {

    HMInput oldPwdInput, newPwdInput, confirmPwdInput;
	LoadingDialogHelper loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Created before setContentView, with false passed to LoadingDialogHelper.
		loadingDialog = new LoadingDialogHelper(this, false);
        setContentView(R.layout.activity_modifypwd);
        oldPwdInput = (HMInput)findViewById(R.id.et_oldpass);
        newPwdInput = (HMInput)findViewById(R.id.et_newpass);
        confirmPwdInput = (HMInput)findViewById(R.id.et_newpass2);
        oldPwdInput.setMaxLength();
        newPwdInput.setMaxLength();
        confirmPwdInput.setMaxLength();
        oldPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdInput.setInputMode(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only ASCII digits and upper- and lower-case letters are allowed. All three fields use
        // the same set, so any typed password can be repeated in the confirmation field.
        oldPwdInput.setAllowedChars("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM");
        newPwdInput.setAllowedChars("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM");
        confirmPwdInput.setAllowedChars("0123456789qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM");
        ((HMImageButton)findViewById(R.id.hib_ok)).setButtonClickListener(new ModifyPwdClickListener(this));
    }

    @Override
    public final void setHandlers() {

    }

}
