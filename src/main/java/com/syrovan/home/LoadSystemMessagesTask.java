/*
 * Fetches one page of system messages and delivers it through a prepared Message with what 1, the
 * list in obj and the page in arg2; the caller's Message must carry its target handler.
 */
package com.syrovan.home;

import android.os.Message;

import com.syrovan.patrol.PatrolWebService;
import com.syrovan.patrol.SystemMessage;

import java.util.ArrayList;

final class LoadSystemMessagesTask implements Runnable {
    final MessageFragment fragment;
    final boolean refresh;
    final Message message;

    LoadSystemMessagesTask(MessageFragment messageFragment, boolean refresh, Message message) {
        fragment = messageFragment;
        this.refresh = refresh;
        this.message = message;
    }

    @Override
    public final void run() {
        int page;
        // A refresh fetches page 1; otherwise fragment.systemPage plus one.
        if (refresh) {
            page = 1;
        } else {
            page = fragment.systemPage + 1;
        }
        ArrayList<SystemMessage> systemMessages = PatrolWebService.getSystemMessages(page);
        message.what = 1;
        message.obj = systemMessages;
        message.arg2 = page;
        message.sendToTarget();
    }
}
