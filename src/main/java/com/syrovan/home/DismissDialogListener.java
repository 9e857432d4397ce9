/*
 * Dialog button listener that dismisses whatever dialog the fragment's dialog field holds when
 * clicked.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final PatrolFragment fragment;

	DismissDialogListener(final PatrolFragment patrolFragment)
	{
		fragment = patrolFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		fragment.dialog.dismiss();
	}

}
