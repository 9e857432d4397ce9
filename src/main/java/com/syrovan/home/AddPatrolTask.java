/*
 * Runs on a worker thread: asks the web service to add the named patrol type, reloads the shared
 * patrol item list, then posts the result to the fragment's handler.
 */
package com.syrovan.home;

import com.syrovan.patrol.PatrolType;
import com.syrovan.patrol.PatrolWebService;

final class AddPatrolTask implements Runnable
{
	final String name;
	final AddPatrolClickListener listener;

	AddPatrolTask(final AddPatrolClickListener clickListener, final String s)
	{
		listener = clickListener;
		name = s;
	}

	@Override
	public final void run()
	{
		PatrolType patrolType = PatrolWebService.addPatrolType(name);
		// The list is reloaded whatever the add returned, including null.
		PatrolFragment.loadPatrolItems();
		listener.fragment.handler.post(new AddPatrolResultRunnable(this,patrolType));
	}
}
