package com.syrovan.home;

import android.view.View;

import com.syrovan.control.SdkEngine;

final class MainExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainExitClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Resources are released before the tree release and disconnect are started and before the activity finishes.
     */
    @Override
    public final void onClick(final View view) {
        this.activity.releaseResources();
        SdkEngine.getInstance().releaseTreeAndDisconnectAsync();
        this.activity.finish();
    }
}
