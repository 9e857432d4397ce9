/*
 * Redraws SelectCamera's list when message 142 arrives, so the rows show the current contents of
 * the activity's camera list; other codes are ignored.
 */
package com.syrovan.setting;

import android.os.Handler;
import android.os.Message;

final class SelectCameraRefreshHandler extends Handler {
    final SelectCamera activity;

    SelectCameraRefreshHandler(SelectCamera activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 142:
                this.activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
