/*
 * Checkbox listener that refreshes the activity's chart on every check change, whichever button
 * changed and whatever its new state.
 */
package com.syrovan.home;

import android.widget.CompoundButton;

final class VcaOptionListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final VcaActivity activity;

	VcaOptionListener(VcaActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		VcaActivity.refreshChart(activity);
	}
}
