/*
 * Right button of the playback choice: opens the remote recording list only when the session has
 * the remote playback right.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovan.app.YunApplication;
import com.syrovan.control.SdkEngine;
import com.syrovan.playback.RemotePlaybackList;

final class MoreRemotePlaybackListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreRemotePlaybackListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Without the right, a long toast is shown instead. The shared dialog is dismissed on both
        // paths, and isLocal is set to false before RemotePlaybackList starts.
        if (!SdkEngine.getInstance().getSession().hasRemotePlaybackRight) {
            Toast.makeText(YunApplication.appContext, "\u4f60\u6ca1\u6709\u6743\u9650\u67e5\u770b\u8fdc\u7a0b\u5f55\u50cf", Toast.LENGTH_LONG).show();
            this.fragment.progressDialog.dismiss();
        }
        else {
            SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal = false;
            this.fragment.startActivity(new Intent().setClass(this.fragment.getActivity(), RemotePlaybackList.class));
            this.fragment.progressDialog.dismiss();
        }
    }
}
