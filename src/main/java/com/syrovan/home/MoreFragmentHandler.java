/*
 * Handler for the More tab's progress updates; the switch has empty cases, so every message is
 * received and nothing happens.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

final class MoreFragmentHandler extends Handler {
    final MoreFragment fragment;

    MoreFragmentHandler(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            default: {}
            case 0: {}
        }
    }
}
