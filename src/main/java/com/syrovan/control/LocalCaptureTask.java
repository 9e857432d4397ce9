/*
 * Runnable that grabs a frame through the SdkEngine singleton and saves it as a PNG at the device
 * state's capturePath. It posts 137 with the frame bytes to the secondary handler only when both
 * steps succeed.
 */
package com.syrovan.control;

import android.util.Log;

final class LocalCaptureTask implements Runnable {
    final MessageDispatcher owner;

    LocalCaptureTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        byte[] frame = SdkEngine.getInstance().localCapture();
        // A null frame skips the save entirely.
        if(frame == null) {
            Log.e("see1000", "Local capture fail.");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 237);
        } else if(AppUtils.saveBitmapAsPng(frame, SdkEngine.getInstance().getSession().getDeviceState().capturePath)) {
            Log.i("see1000", "Local capture success.");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 137, frame);
        } else {
            Log.e("see1000", "Local capture fail.");
            MessageDispatcher.sendMessage(this.owner.callback.secondaryHandler, 237);
        }

    }
}
