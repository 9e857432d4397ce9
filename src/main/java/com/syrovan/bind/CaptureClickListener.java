/*
 * Opens the zxing CaptureActivity from the bind menu. Finishing the menu removes it from the back
 * stack, so back from the scanner does not land on it.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.view.View;

import com.zxing.activity.CaptureActivity;

final class CaptureClickListener implements View.OnClickListener {
    final BindActivity activity;

    CaptureClickListener(BindActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
