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
        // Results go to the shown tab; the main screen's handler carries the teardown on to exitApp.
        SdkEngine.getInstance().getDispatcher().setCallback(this.activity.handlers);
        SdkEngine.getInstance().releaseTreeAndDisconnectAsync();
        this.activity.finish();
    }
}
