/*
 * On click, calls toggleControls unless controlsLocked is set, in which case the click is ignored.
 */
package com.syrovan.client;

import android.view.View;

final class ToggleControlsClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ToggleControlsClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.controlsLocked)
            this.activity.toggleControls();

    }
}
