/*
 * Shows the fragment's progress view and runs MarkAllReadTask on a new thread; HideLoadingRunnable
 * hides the view once that task finishes.
 */
package com.syrovan.home;

import android.view.View;

final class ReadAllClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    ReadAllClickListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.progressView.setVisibility(View.VISIBLE);
        new Thread(new MarkAllReadTask(this)).start();
    }
}
