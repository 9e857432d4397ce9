/*
 * Validates a new patrol item name typed into a dialog. A name that passes is added on a worker
 * thread through AddPatrolTask, and AddPatrolResultRunnable then shows the outcome.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.syrovan.patrol.PatrolType;

final class AddPatrolClickListener implements DialogInterface.OnClickListener
{
	final EditText nameInput;
	final PatrolFragment fragment;

	AddPatrolClickListener(final PatrolFragment patrolFragment, final EditText editText)
	{
		fragment = patrolFragment;
		nameInput = editText;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int p2)
	{
		// The text is trimmed first, so "  ab " counts as the 2-character name "ab".
		String name = nameInput.getText().toString().trim();
		// The length must be 2 to 8 inclusive and containsSpecialChar must be false; any failure
		// shows the hint toast and sends no request.
		if (name.length() >= 2 && name.length() <= 8 && !PatrolFragment.containsSpecialChar(name))
		{
			for (PatrolType type:PatrolFragment.getPatrolItems())
			{
				// Exact, case-sensitive match against every existing item; a duplicate stops here
				// with a toast.
				if (type.name.equals(name))
				{
					Toast.makeText(fragment.getActivity(),"巡查项命名不能相同",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			new Thread(new AddPatrolTask(this,name)).start();
		}
		else
		{
			Toast.makeText(fragment.getActivity(),"请输入2-8个字符或汉字，不能包含特殊字符",Toast.LENGTH_SHORT).show();
		}
	}
}
