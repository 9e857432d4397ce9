package com.syrovan.utility;

import android.app.Activity;
import android.os.Bundle;

import com.syrovan.app.AppManager;
import com.syrovan.control.SdkEngine;

/**
 * Base of the app's activities: handlers holds the handlers for SDK results, progressUpdater the
 * screen's own message handler; both are set in setHandlers(). While the screen is in front its
 * handlers receive the SDK results.
 */
public class HMActivity extends Activity {
    public final ProgressHolder handlers = new ProgressHolder();
    public final ProgressHolder progressUpdater = new ProgressHolder();

    public void setHandlers() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
        setHandlers();
        // Registers in onCreate as well, so results that arrive between create and resume already
        // reach this screen.
        SdkEngine.getInstance().getDispatcher().setCallback(handlers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on return, because a screen opened meanwhile may have taken the
        // dispatcher's callback.
        SdkEngine.getInstance().getDispatcher().setCallback(handlers);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
