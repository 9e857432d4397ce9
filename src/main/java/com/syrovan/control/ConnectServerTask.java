/*
 * Runnable that connects to the server through the SdkEngine singleton and reports the outcome to
 * the owner's primary handler. On success it also queries patrol permissions and resets several
 * session flags.
 */
package com.syrovan.control;

import android.os.Handler;
import android.util.Log;

import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolWebService;

final class ConnectServerTask implements Runnable {
    final MessageDispatcher owner;

    ConnectServerTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        Handler handler = this.owner.callback.handler;
        // Here null means success. A non-null string is the error text, and it travels with
        // message 201.
        String error = SdkEngine.getInstance().connectServer();
        if(error != null) {
            Log.e("see1000", "Connect server fail.");
            MessageDispatcher.sendMessage(handler, 201, error);
        } else {
            Log.i("see1000", "Connect server success.");
            // Message 101 is sent before the patrol checks and flag assignments below, so those
            // values are written after the handler has been notified.
            MessageDispatcher.sendMessage(handler, 101);
            PatrolFragment.hasPatrolPower = PatrolWebService.checkPatrolPower();
            // Patrol items are loaded only when the permission check returns true; otherwise the
            // static flag is simply left false.
            if (PatrolFragment.hasPatrolPower) {
                PatrolFragment.loadPatrolItems();
            }
            SdkEngine.getInstance().getSession().hasVcaRight=PatrolWebService.hasPowerFlag();
            // These four assignments set the flags back to the same values SessionState starts
            // with.
            SdkEngine.getInstance().getSession().isVideoEnabled=true;
            SdkEngine.getInstance().getSession().isNetworkReady=true;
            SdkEngine.getInstance().getSession().isLanSearching=false;
            SdkEngine.getInstance().getSession().isAutoLogin=true;
        }

    }
}
