/*
 * Confirm button of the clear-cache dialog. It clears ImageLoader's disk cache, toasts through the
 * owning click listener's activity, then dismisses the dialog.
 */
package com.syrovan.setting;

import android.view.View;
import android.widget.Toast;

import com.syrovan.custom.AlertDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ClearCacheConfirmListener implements View.OnClickListener
{
	final ClearCacheClickListener listener;
	final AlertDialogHelper dialog;

	ClearCacheConfirmListener( ClearCacheClickListener listener, AlertDialogHelper dialog)
	{
		this.listener=listener;
		this.dialog=dialog;

	}


	/**
	 * Only the disk cache is cleared here; ImageLoader's memory cache is left as it is.
	 */
	public final void onClick(View v)
	{
		/* 清空磁盘缓存 */
        ImageLoader.getInstance().clearDiskCache();
        Toast.makeText(listener.activity, "已清空", Toast.LENGTH_SHORT).show();
		dialog.dismiss();

	}
}
