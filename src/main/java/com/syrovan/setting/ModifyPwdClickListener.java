/*
 * Opens ModifyPwdActivity for a result. With request code 9527, SettingActivity.onActivityResult
 * closes the settings screen with RESULT_OK once that activity returns RESULT_OK.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;

import com.syrovan.home.ModifyPwdActivity;

/*跳转修改密码界面*/
final class ModifyPwdClickListener implements View.OnClickListener
{
    final SettingActivity activity;

    ModifyPwdClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        /** 启动修改密码的Activity */
        Intent intent = new Intent();
        intent.setClass(activity, ModifyPwdActivity.class);
        activity.startActivityForResult(intent,9527); 
    }
}
