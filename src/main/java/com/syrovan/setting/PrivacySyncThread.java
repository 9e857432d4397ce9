/*
 * Worker thread that applies activity.privacyEnabled to each device number in
 * activity.selectedDevices, one after another. For each device it points the shared SdkEngine
 * session at that device, logs in, writes the login handle and privacy value into the session,
 * sends the setting and logs out. setDevicePrivacy takes no arguments and is called right after
 * privacyDeviceId and privacyValue are written to the session, so those writes must come first.
 */
package com.syrovan.setting;

import android.util.Log;

import com.syrovan.control.SdkEngine;

final class PrivacySyncThread extends Thread
{
	final SettingActivity activity;

	PrivacySyncThread( SettingActivity activity)
	{
		super();
		this.activity=activity;
	}


	/**
	 * The list holds boxed Integer device numbers added by ShutdownCheckListener. A device whose
	 * loginEx(4) returns nonzero is only logged and skipped, and logout is attempted only after a
	 * successful login.
	 */
	public final void run()
	{
		/** 逐个设置设备隐私开关 */
        for (int i = 0; i < activity.selectedDevices.size(); i++)
        {
            /** 设置当前设备信息 */
            SdkEngine.getInstance().getSession().deviceNodeId = (Integer)activity.selectedDevices.get(i);

            /** 登录当前设备 */
            /** 判断设备登录是否成功 */
            if(SdkEngine.getInstance().loginEx(4) == 0) 
            {
                Log.i("see1000", "[Priacy] login success.");

                /** 设置是否开启隐私模式 */
                SdkEngine.getInstance().getSession().privacyDeviceId = SdkEngine.getInstance().getSession().getDeviceState().loginHandle;
                // privacyEnabled is read from the activity at this moment, so it carries whatever
                // value ShutdownCheckListener last stored.
                SdkEngine.getInstance().getSession().privacyValue = activity.privacyEnabled;
                
                /** 发送信令设置参数 */
                if (SdkEngine.getInstance().setDevicePrivacy() == 0)
                {
                    Log.i("see1000", "[Priacy] Set device privacy success.");
                }
                else
                {
                    Log.e("see1000", "[Priacy] Set device privacy fail.");
                }

                /** 设置完成退出登录 */
                if (SdkEngine.getInstance().logout() == 0)
                {
                    Log.i("see1000", "[Priacy] logout success.");
                }
                else
                {
                    Log.e("see1000", "[Priacy] logout fail.");
                }
            }
            else
            {
                Log.e("see1000", "[Priacy] login fail.");
            }
        }
	}
}
