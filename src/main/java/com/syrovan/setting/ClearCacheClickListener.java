/*
 * Asks for confirmation before clearing cached images. Each click builds a new AlertDialogHelper
 * and hands it to both button listeners, so either button can dismiss it.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.custom.AlertDialogHelper;

final class ClearCacheClickListener implements View.OnClickListener
{
	final SettingActivity activity;

	ClearCacheClickListener( SettingActivity activity)
	{
		this.activity=activity;
	}


	public final void onClick(View v)
	{
		final AlertDialogHelper clearCacheDialog = new AlertDialogHelper(activity);
    	       
		clearCacheDialog.showAlertDialog("确定清空图片缓存吗？", "确定", "取消");
		// The left button gets the confirm listener and the right one gets cancel, matching the
		// order of the labels passed to showAlertDialog.
		clearCacheDialog.setLeftClickListener(new ClearCacheConfirmListener(this,clearCacheDialog));
		clearCacheDialog.setRightClickListener(new ClearCacheCancelListener(this,clearCacheDialog));

	}
}
