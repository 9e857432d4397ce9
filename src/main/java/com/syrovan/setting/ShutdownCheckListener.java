/*
 * Applies the shutdown checkbox to every device. It stores 1 or 0 in activity.privacyEnabled,
 * sends all device serial numbers as one comma-separated string to setServerPrivacyAsync, adds
 * each device number to activity.selectedDevices, then starts PrivacySyncThread to set each device
 * in the background. The two branches differ only in the value stored.
 */
package com.syrovan.setting;

import android.widget.CompoundButton;

import com.syrovan.control.SdkEngine;

final class ShutdownCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingActivity activity;

	ShutdownCheckListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
        {
            //开启隐私模式
            SettingActivity.progressDialog.show();
            // privacyEnabled must be set before setServerPrivacyAsync and before the thread
            // starts, since both take the value from this field.
            activity.privacyEnabled = 1;

            /** 逐个设置设备隐私开关 */
            int deviceCount = SdkEngine.getInstance().getAllDeviceCount();
            String snStr = "";
            // Example: three devices with serials A, B and C build A,B,C, with a trailing comma,
            // which is trimmed below to A,B,C.
            for (int index = 0; index < deviceCount; index++)
            {
                int deviceNo = SdkEngine.getInstance().getAllDeviceAt(index);

                snStr += SdkEngine.getInstance().getDeviceSn(deviceNo) + ",";

                activity.selectedDevices.add(deviceNo);
            }
            // With zero devices the string stays empty and the trim is skipped, so substring is
            // never called with -1.
            if (snStr.length() > 0)
            {
                snStr = snStr.substring(0, snStr.length() - 1);    // 去掉逗号
            }

            SdkEngine.getInstance().setServerPrivacyAsync(snStr, activity.privacyEnabled);

            new PrivacySyncThread(activity).start();

            // Hidden right after the thread starts, so the dialog does not wait for the per-device
            // updates to finish.
            SettingActivity.progressDialog.hide();


        }
        else
        {
            //关闭隐私模式
            SettingActivity.progressDialog.show();
            // Same steps as the checked branch, with 0 as the value sent to the server and to each
            // device.
            activity.privacyEnabled = 0;

            /** 逐个设置设备隐私开关 */
            int deviceCount = SdkEngine.getInstance().getAllDeviceCount();
            String snStr = "";
            for (int index = 0; index < deviceCount; index++)
            {
                int deviceNo = SdkEngine.getInstance().getAllDeviceAt(index);

                snStr += SdkEngine.getInstance().getDeviceSn(deviceNo) + ",";

                activity.selectedDevices.add(deviceNo);
            }
            if (snStr.length() > 0)
            {
                snStr = snStr.substring(0, snStr.length() - 1);    // 去掉逗号
            }

            SdkEngine.getInstance().setServerPrivacyAsync(snStr, activity.privacyEnabled);

            new PrivacySyncThread(activity).start();

            SettingActivity.progressDialog.hide();
        }
	}
}
