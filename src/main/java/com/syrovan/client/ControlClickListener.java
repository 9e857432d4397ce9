/*
 * Forwards every click to controlPanel.toggle, with no rapid-click guard or permission check.
 */
package com.syrovan.client;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ControlClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.controlPanel.toggle();
    }
}
