/*
 * Registers each fragment-based screen with AppManager for its lifetime, and makes its handlers
 * the SDK dispatcher's callback when it is created and again on every resume, so results go to the
 * screen in front.
 */
package com.syrovan.utility;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syrovan.app.AppManager;
import com.syrovan.control.SdkEngine;

/**
 * FragmentActivity counterpart of HMActivity.
 */
public class HMFragmentActivity extends FragmentActivity {
    public final ProgressHolder handlers = new ProgressHolder();
    public final ProgressHolder progressUpdater = new ProgressHolder();

    public void setHandlers() {
    }

    /** Cleanup before the app exits. */
    public void releaseResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        // setHandlers runs before setCallback, so the dispatcher receives holders that subclasses
        // have already filled.
        setHandlers();
        SdkEngine.getInstance().getDispatcher().setCallback(handlers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again here takes the callback back from any screen that was in front while
        // this one was paused.
        SdkEngine.getInstance().getDispatcher().setCallback(handlers);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
