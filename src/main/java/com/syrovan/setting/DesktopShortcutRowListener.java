/*
 * Asks the home-screen launcher to add a shortcut for the app. It broadcasts the INSTALL_SHORTCUT
 * intent carrying the app name, the launcher icon resource and an ACTION_MAIN intent aimed at
 * com.syrovan.client.LauchActivity.
 */
package com.syrovan.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.deshengzhineng.client.R;

final class DesktopShortcutRowListener implements View.OnClickListener
{
	final SettingActivity activity;

	DesktopShortcutRowListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
        // duplicate set to false asks the launcher not to add a second icon when one with the same
        // name already exists.
        shortcut.putExtra("duplicate", false);
        ComponentName comp = new ComponentName(activity, "com.syrovan.client.LauchActivity");
        
        /*  Intent.ACTION_MAIN添加点击图标之后的动作  */
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,  
            new Intent(Intent.ACTION_MAIN).setComponent(comp));  
        // 快捷图片
        Parcelable icon = Intent.ShortcutIconResource.fromContext(activity,   
                R.drawable.ic_launcher);                   
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);  
        // The broadcast returns nothing, so this code never learns whether a launcher accepted it;
        // repeated clicks just send it again.
        activity.sendBroadcast(shortcut);    

	}
}
