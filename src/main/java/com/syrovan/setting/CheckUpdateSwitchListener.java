/*
 * Click handler for the update-check switch button, doing the same steps as the row listener: show
 * the progress dialog, then either toast that the app is current or (re)start DownloadService.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.upgrade.ServiceUtils;

final class CheckUpdateSwitchListener implements View.OnClickListener
{
	final SettingActivity activity;

	CheckUpdateSwitchListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		SettingActivity.progressDialog.show();
		SettingActivity.progressDialog.sendProgressMessage(100, R.string.progress_check_update);
		
		// A null upgradeInfo hides the dialog and shows the app_is_new toast; the service is not
		// touched.
		if(SdkEngine.getInstance().getSession().upgradeInfo == null)
		{
			SettingActivity.progressDialog.hide();
			Toast.makeText(activity.getApplicationContext(), R.string.app_is_new, Toast.LENGTH_SHORT).show();
		}else{
			Intent downIntent = new Intent(activity, DownloadService.class);
			downIntent.putExtra("isMain", false); // 检查而来
			// Stopping a running DownloadService first means startService gets a fresh start with
			// isMain false.
			if(ServiceUtils.isServiceRunning(activity, "com.syrovan.upgrade.DownloadService"))
			{
				activity.stopService(downIntent);
			}
			activity.startService(downIntent);
		}

	}
}
