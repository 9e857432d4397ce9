/*
 * Reports the result that DeletePatrolTask posts through the fragment handler. On success it shows
 * a toast, refreshes the patrol grid and dismisses the dialog. On failure it only shows a toast,
 * so the dialog stays open for another try.
 */
package com.syrovan.home;

import android.widget.Toast;

final class DeletePatrolResultRunnable implements Runnable {
    final DeletePatrolTask task;
    final boolean success;

    DeletePatrolResultRunnable(DeletePatrolTask deletePatrolTask, boolean flag) {
        task = deletePatrolTask;
        success = flag;
    }

    @Override
    public final void run() {
        if (success) {
            Toast.makeText(task.listener.fragment.getActivity(), "\u5220\u9664\u6210\u529F", Toast.LENGTH_SHORT).show();
            task.listener.fragment.gridAdapter.notifyDataSetChanged();
            task.listener.fragment.dialog.dismiss();
        } else {
            Toast.makeText(task.listener.fragment.getActivity(), "\u5220\u9664\u5931\u8D25\uFF0C\u5982\u679C\u662F\u5B50\u5E10\u53F7\uFF0C\u53EF\u80FD\u56E0\u4E3A\u60A8\u6CA1\u6709\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
    }
}
