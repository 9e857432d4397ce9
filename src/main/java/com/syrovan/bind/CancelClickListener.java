/*
 * Right button of the leave confirmation: it closes only the dialog and leaves the bind running.
 */
package com.syrovan.bind;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;
    CancelClickListener(BindByAudioActivity activity){
    	this.activity = activity;
    }

    public final void onClick(View view) {
         activity.dialog.dismiss();
    }
}
