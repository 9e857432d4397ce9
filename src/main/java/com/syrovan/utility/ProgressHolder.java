package com.syrovan.utility;

import android.os.Handler;

/**
 * The handlers a screen hands to the SDK dispatcher: task results go to handler, arm / disarm /
 * capture results to secondaryHandler.
 */
public class ProgressHolder {
    /**
     * Both fields stay null until the owning screen sets them.
     */
    public Handler handler = null;
    public Handler secondaryHandler = null;
}
