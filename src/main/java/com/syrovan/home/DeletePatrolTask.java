package com.syrovan.home;

import com.syrovan.patrol.PatrolWebService;

final class DeletePatrolTask implements Runnable {
    final DeletePatrolClickListener listener;

    DeletePatrolTask(DeletePatrolClickListener deletePatrolClickListener) {
        listener = deletePatrolClickListener;
    }

    @Override
    public final void run() {
        // Reads selectedIds from the listener, so it must not be reset while this thread runs.
        boolean flag = PatrolWebService.removePatrolType(listener.selectedIds);
        // Reloads the list regardless of the result so the grid matches the server.
        PatrolFragment.loadPatrolItems();
        listener.fragment.handler.post(new DeletePatrolResultRunnable(this, flag));
    }
}
