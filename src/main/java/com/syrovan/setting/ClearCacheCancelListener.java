/*
 * Cancel button of the clear-cache confirmation dialog. Clicking it just dismisses that dialog and
 * leaves the image cache as it is.
 */
package com.syrovan.setting;

import android.view.View;

import com.syrovan.custom.AlertDialogHelper;

final class ClearCacheCancelListener implements View.OnClickListener
{
	final ClearCacheClickListener listener;
	final AlertDialogHelper dialog;

	ClearCacheCancelListener( ClearCacheClickListener listener, AlertDialogHelper dialog)
	{
		this.listener=listener;
		this.dialog=dialog;

	}


	public final void onClick(View v)
	{

		dialog.dismiss();

	}
}
