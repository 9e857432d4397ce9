/*
 * Left button of the playback choice: marks the session's playback info as local, starts
 * PlaybackFileList, and then dismisses the shared dialog.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.control.SdkEngine;
import com.syrovan.playback.PlaybackFileList;

final class MorePlaybackListListener implements View.OnClickListener {
    final MoreFragment fragment;

    MorePlaybackListListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal = true;
        this.fragment.startActivity(new Intent().setClass(this.fragment.getActivity(), PlaybackFileList.class));
        this.fragment.progressDialog.dismiss();
    }
}
