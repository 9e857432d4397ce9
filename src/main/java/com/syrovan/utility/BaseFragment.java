package com.syrovan.utility;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.syrovan.control.SdkEngine;

/**
 * Base of the main screen's tabs: the shown tab's handlers receive the SDK results.
 */
public class BaseFragment extends Fragment {
    public final ProgressHolder handlers = new ProgressHolder();
    public final ProgressHolder progressUpdater = new ProgressHolder();

    public void setHandlers() {
    }

    /** Called each time the main screen selects this tab. */
    public void onTabShown() {
        SdkEngine.getInstance().getDispatcher().setCallback(handlers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the handlers before any tab can register them with the dispatcher.
        setHandlers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs are resumed with the others, so only the shown tab takes the callback.
        // onTabShown covers later tab switches.
        if (!isHidden()) {
            SdkEngine.getInstance().getDispatcher().setCallback(handlers);
        }
    }
}
