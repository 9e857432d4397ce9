/*
 * Shows the outcome of an add. A non-null patrol type refreshes the grid and closes the add
 * dialog, while null leaves the dialog open and shows a failure toast.
 */
package com.syrovan.home;

import android.widget.Toast;

final class AddPatrolResultRunnable implements Runnable
{
	final Object patrolType;
	final AddPatrolTask task;

	AddPatrolResultRunnable(final AddPatrolTask addPatrolTask, final Object obj)
	{
		task = addPatrolTask;
		patrolType = obj;
	}

	@Override
	public final void run()
	{
		if (patrolType != null)
		{
			task.listener.fragment.gridAdapter.notifyDataSetChanged();
			task.listener.fragment.dialog.dismiss();
		}
		else
		{
			Toast.makeText(task.listener.fragment.getActivity()
				,"添加失败，请检查输入后重试，如果是子帐号，可能因为您没有权限"
				,Toast.LENGTH_SHORT).show();
		}
	}
}
