/*
 * Opens BindBySnActivity from the bind menu and finishes the menu, so the serial entry screen
 * replaces it.
 */
package com.syrovan.bind;

import android.content.Intent;
import android.view.View;

final class SnEntryClickListener implements View.OnClickListener {
    final BindActivity activity;

    SnEntryClickListener(BindActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, com.syrovan.bind.BindBySnActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
