/*
 * Collects the ids of selected patrol items into one comma-separated string. If any are selected,
 * it deletes them on a worker thread through DeletePatrolTask.
 */
package com.syrovan.home;

import android.content.DialogInterface;
import android.widget.Toast;

import com.syrovan.patrol.PatrolType;

final class DeletePatrolClickListener implements DialogInterface.OnClickListener {
    /**
     * Read by DeletePatrolTask and reset to empty on each click; selected ids "3" and "7" give
     * "3,7".
     */
    String selectedIds;
    final PatrolFragment fragment;

    DeletePatrolClickListener(PatrolFragment patrolFragment) {
        fragment = patrolFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        selectedIds = "";
        for (PatrolType patrolType : PatrolFragment.getPatrolItems()) {
            if (patrolType.selected) {
                if (selectedIds.equals("")) {
                    selectedIds = patrolType.id;
                    continue;
                }
                selectedIds = (new StringBuilder()).append(selectedIds).append(",").append(patrolType.id).toString();
            }
        }

        // With nothing selected there is only a toast and no request.
        if (selectedIds.equals("")) {
            Toast.makeText(fragment.getActivity(), "\u8BF7\u9009\u62E9\u8981\u5220\u9664\u7684\u5DE1\u67E5\u9879", Toast.LENGTH_SHORT).show();
        } else {
            (new Thread(new DeletePatrolTask(this))).start();
        }
    }
}
